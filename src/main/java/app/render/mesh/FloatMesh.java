package app.render.mesh;

import app.render.vertex.VertexLayout;
import view.Viewport;

/** A mesh whose vertices are a float array of a fixed length. */
public class FloatMesh extends Mesh {
    public final float[] vertices;

    public FloatMesh(Viewport viewport, int floatCount, VertexLayout layout) {
        super(viewport, layout);
        vertices = new float[floatCount];
    }
}
