package render;

/** The renderer's model-view matrix stack: 4x4 matrices of 16 floats, top is the current one's offset. */
public class MatrixStack {
    public static final int MATRIX_SIZE = 16;
    public static final int MAX_DEPTH = 32;

    public final float[] matrices = new float[MATRIX_SIZE * MAX_DEPTH];
    public int top;

    public MatrixStack() {
        android.opengl.Matrix.setIdentityM(matrices, 0);
    }

    /** Copies the current matrix onto a new top. */
    public void push() {
        if (top + MATRIX_SIZE >= matrices.length) {
            throw new OverflowException();
        }
        System.arraycopy(matrices, top, matrices, top + MATRIX_SIZE, MATRIX_SIZE);
        top += MATRIX_SIZE;
    }

    public void translate(float x, float y) {
        android.opengl.Matrix.translateM(matrices, top, x, y, 0f);
    }

    /** Thrown when more matrices are popped than pushed. */
    public static class UnderflowException extends RuntimeException {
        public UnderflowException() {
        }
    }

    /** Thrown when the stack is full. */
    public static class OverflowException extends RuntimeException {
        public OverflowException() {
        }
    }
}
