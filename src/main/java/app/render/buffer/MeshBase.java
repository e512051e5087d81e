package app.render.buffer;

import app.render.shader.ShaderProgram;
import render.Renderer;

/** A mesh that can be rendered with a shader; the stand-in binds the shader, uploads nothing, draws nothing. */
public abstract class MeshBase extends MeshData {
    public int renderCount;

    public void render(Renderer renderer, ShaderProgram program) {
        program.bind();
        renderCount++;
    }
}
