package textures;

import app.stage.Tint;

/** The game's fill colours for plain rectangles, lines and overlays. */
public final class Textures {
    /** Dims what is behind an overlay (with the overlay's alpha). */
    public static final Tint shadeColor = new Tint(0f, 0f, 0f, 1f);
    public static final Tint panelColor = new Tint(0f, 0f, 0f, 1f);
    public static final Tint fill = new Tint(0f, 0f, 0f, 1f);
    public static final Tint overlayTexture = new Tint(0f, 0f, 0f, 1f);
    public static final Tint backdrop = new Tint(0f, 0f, 0f, 1f);
    /** The countdown's top and bottom bars. */
    public static final Tint ground = new Tint(0.45f, 0.3f, 0.15f, 1f);
    /** A store item's panel. */
    public static final Tint button = new Tint(0.2f, 0.45f, 0.8f, 1f);
    /** The links of a rotating platform's chain. */
    public static final Tint chain = new Tint(0.5f, 0.5f, 0.5f, 1f);

    private Textures() {
    }
}
