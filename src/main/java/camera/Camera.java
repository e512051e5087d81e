package camera;

import app.stage.Actor;
import ui.Panel;

/** The scrolling camera: a 1200 x 704 window onto the scene, with limits, a chase target and a HUD. */
public class Camera {
    /** The centre of the view. */
    public float x;
    public float y;
    public float width;
    public float height;
    /** Limits the chase keeps the view inside: x from left to right, y from top to bottom. */
    public float left;
    public float right;
    public float top;
    public float bottom;
    /** The actor the view follows each update; null leaves the view where it is. */
    public Actor target;
    /** Drawn over the scene in view coordinates and touched first after the child scenes. */
    public Panel hud;
    /** Speed of moveTo in px per second; 0 or less moves at once. */
    public float speed;

    private boolean moving;
    private float moveX;
    private float moveY;
    private float moveSpeed;

    public Camera(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
        this.x = x + width / 2f;
        this.y = y + height / 2f;
        this.left = x;
        this.right = x + width;
        this.top = y;
        this.bottom = y + height;
    }

    public float getCenterX() {
        return x;
    }

    public float getCenterY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setCenter(float x, float y) {
        this.x = x;
        this.y = y;
        moving = false;
    }

    /** Sets the limits: x from left to right, y from 0 to bottom. */
    public void setLimits(float left, float right, float bottom) {
        this.left = left;
        this.right = right;
        this.top = 0f;
        this.bottom = bottom;
    }

    /** Sets the centre x. */
    public void setScrollX(float x) {
        this.x = x;
        moving = false;
    }

    public void setTarget(Actor target) {
        this.target = target;
    }

    public void setHud(Panel hud) {
        this.hud = hud;
    }

    /** Moves the centre to (x, y) at the given speed over the next updates (at once if speed <= 0). */
    public void moveTo(float x, float y, float speed) {
        if (speed <= 0f) {
            setCenter(x, y);
            return;
        }
        moving = true;
        moveX = x;
        moveY = y;
        moveSpeed = speed;
    }

    /** One frame: a pending moveTo, else the chase of the target kept inside the limits. */
    public void update(float dt) {
        if (moving) {
            float dx = moveX - x;
            float dy = moveY - y;
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            float step = moveSpeed * dt;
            if (distance <= step) {
                x = moveX;
                y = moveY;
                moving = false;
            } else {
                x += dx / distance * step;
                y += dy / distance * step;
            }
        } else if (target != null) {
            x = clamp(target.x, Math.min(left, right), Math.max(left, right), width);
            y = clamp(target.y, Math.min(top, bottom), Math.max(top, bottom), height);
        }
    }

    private static float clamp(float centre, float min, float max, float size) {
        if (max - min <= size) {
            return (min + max) / 2f;
        }
        return Math.max(min + size / 2f, Math.min(max - size / 2f, centre));
    }
}
