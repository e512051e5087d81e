package app.graphics;

import java.util.ArrayList;
import java.util.List;

/** Keeps the textures that are loaded (stand-in for the GPU side: nothing is uploaded). */
public class TextureManager {
    public final List<TextureBuffer> loaded = new ArrayList<>();
    private int nextId = 1;

    int newId() {
        return nextId++;
    }
}
