package camera;

/** The scrolling camera: a 1200 x 704 window onto the scene, with bounds, a chase target and a HUD. */
public class Camera {
    public float centerX;
    public float centerY;
    public float width;
    public float height;

    public Camera(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
        this.centerX = x + width / 2f;
        this.centerY = y + height / 2f;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
