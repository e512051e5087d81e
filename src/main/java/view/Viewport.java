package view;

/**
 * The vertex-buffer viewport that sprites and text are created with. Rendering is a stand-in
 * here, so it only keeps what the code hands it.
 */
public class Viewport {
}
