/*
 * Records vertex attributes in parallel arrays through chained attribute() calls, adding each
 * one's byte size to the stride; build() then hands those arrays and the stride to a VertexLayout.
 */
package app.render.attribute;

import android.opengl.GLES20;

import app.render.vertex.VertexLayout;

/** Builds a VertexLayout from its attributes in order. */
public class VertexLayoutBuilder {
    private final int[] indices;
    private final int[] sizes;
    private final int[] glTypes;
    private final boolean[] normalized;
    private int count;
    private int stride;

    public VertexLayoutBuilder(int capacity) {
        indices = new int[capacity];
        sizes = new int[capacity];
        glTypes = new int[capacity];
        normalized = new boolean[capacity];
    }

    /**
     * At most capacity calls fit, since each call fills slot count of the arrays.
     */
    public VertexLayoutBuilder attribute(int index, int size, int glType, boolean normalize) {
        indices[count] = index;
        sizes[count] = size;
        glTypes[count] = glType;
        normalized[count] = normalize;
        count++;
        // GL_FLOAT components count 4 bytes and any other type 1; three floats then four bytes
        // give 12 + 4 = 16.
        stride += size * (glType == GLES20.GL_FLOAT ? 4 : 1);
        return this;
    }

    public VertexLayout build() {
        return new VertexLayout(indices, sizes, glTypes, normalized, stride);
    }
}
