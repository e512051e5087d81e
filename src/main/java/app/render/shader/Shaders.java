package app.render.shader;

/** The shared shader programs. */
public final class Shaders {
    private static final ShaderProgram DEFAULT = new ShaderProgram("position_color_texture");

    private Shaders() {
    }

    /** The program that draws textured, coloured vertices. */
    public static ShaderProgram defaultProgram() {
        return DEFAULT;
    }
}
