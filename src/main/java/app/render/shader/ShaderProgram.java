package app.render.shader;

/** Stand-in for a GL shader program: it keeps whether it is bound. */
public class ShaderProgram {
    public final String name;
    public boolean bound;

    public ShaderProgram(String name) {
        this.name = name;
    }

    public void bind() {
        bound = true;
    }

    public void unbind() {
        bound = false;
    }
}
