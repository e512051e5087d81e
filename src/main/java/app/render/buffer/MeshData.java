package app.render.buffer;

/** Vertex data that a drawn object hands to the renderer. */
public abstract class MeshData {
}
