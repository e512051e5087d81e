package app.render.mesh;

import app.render.buffer.MeshBase;
import app.render.vertex.VertexLayout;
import view.Viewport;

/** A mesh of a vertex layout, created in a viewport (the vertex-buffer manager). */
public abstract class Mesh extends MeshBase {
    public final Viewport viewport;
    public final VertexLayout layout;
    public boolean dirty = true;

    protected Mesh(Viewport viewport, VertexLayout layout) {
        this.viewport = viewport;
        this.layout = layout;
    }
}
