package app.graphics;

import render.Renderer;

/** A texture of a fixed size and pixel format; load() and unload() register it with the manager. */
public class TextureBuffer {
    public final TextureManager manager;
    public final int width;
    public final int height;
    public final PixelFormat format;
    public final int id;

    public TextureBuffer(TextureManager manager, int width, int height, PixelFormat format) {
        this.manager = manager;
        this.width = width;
        this.height = height;
        this.format = format;
        this.id = manager != null ? manager.newId() : 0;
    }

    public boolean isLoaded() {
        return manager != null && manager.loaded.contains(this);
    }

    public void load() {
        if (manager != null && !isLoaded()) {
            manager.loaded.add(this);
        }
    }

    public void unload() {
        if (manager != null) {
            manager.loaded.remove(this);
        }
    }

    /** Makes this the renderer's current texture. */
    public void bind(Renderer renderer) {
        renderer.boundTexture = id;
    }
}
