package app.render.vertex;

/** The attributes of one vertex (index, float or byte components, normalized) and its size in bytes. */
public class VertexLayout {
    public final int[] indices;
    public final int[] sizes;
    public final int[] glTypes;
    public final boolean[] normalized;
    public final int stride;

    public VertexLayout(int[] indices, int[] sizes, int[] glTypes, boolean[] normalized, int stride) {
        this.indices = indices;
        this.sizes = sizes;
        this.glTypes = glTypes;
        this.normalized = normalized;
        this.stride = stride;
    }
}
