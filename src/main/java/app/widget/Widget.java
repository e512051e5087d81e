package app.widget;

import app.graphics.TextureBuffer;
import app.render.buffer.MeshData;
import app.render.shader.ShaderProgram;
import app.stage.Actor;
import camera.Camera;
import render.Renderer;

/**
 * An actor drawn from its own mesh with a shader (text). The mesh is rebuilt on the next draw after
 * the bounds change; colour changes rewrite the vertex colours at once.
 */
public abstract class Widget extends Actor {
    public ShaderProgram shader;
    public boolean blending;
    public boolean meshDirty;
    /** The texture the mesh samples (a font's glyph atlas). */
    public TextureBuffer fontTexture;
    /** The sound the level HUD plays when a pickup is counted (TimedPickup reads scene.hud.sound). */
    public audio.SoundEffect sound;

    protected Widget(float x, float y, ShaderProgram shader) {
        super(x, y);
        this.shader = shader;
    }

    public abstract MeshData getMesh();

    /** Writes the vertex positions of the mesh. */
    public abstract void rebuildMesh();

    /** Writes the vertex colours of the mesh from color. */
    public abstract void updateColors();

    /** Issues the draw call for the mesh. */
    public abstract void drawMesh(Camera camera);

    /** Undoes the state that drawing set. */
    public abstract void finishDraw(Renderer renderer, Camera camera);

    public void setFontTexture(TextureBuffer texture) {
        this.fontTexture = texture;
    }

    /** Sets the size and marks the mesh for a rebuild. */
    public void setBounds(float width, float height) {
        setSize(width, height);
        meshDirty = true;
    }

    @Override
    public void setColor(float red, float green, float blue) {
        super.setColor(red, green, blue);
        updateColors();
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        updateColors();
    }

    @Override
    protected void onDraw(Renderer renderer, Camera camera) {
        if (meshDirty) {
            meshDirty = false;
            rebuildMesh();
        }
        if (shader != null) {
            shader.bind();
        }
        drawMesh(camera);
        finishDraw(renderer, camera);
    }
}
