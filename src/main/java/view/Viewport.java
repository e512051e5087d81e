package view;

/**
 * The vertex-buffer viewport that sprites and text are created with. Rendering is a stand-in
 * (design.md 2), so it only keeps what the code hands it.
 */
public class Viewport {
}
