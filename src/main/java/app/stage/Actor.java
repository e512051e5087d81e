package app.stage;

import java.util.ArrayList;
import java.util.List;

import actions.ActionSystem;
import camera.Camera;
import input.InputEvent;
import listeners.StepListener;
import render.Renderer;
import timer.TimedAction;

/**
 * The base node of the scene tree: position (its centre), size, scale, rotation, colour and alpha,
 * visibility, children, and the actions, timers and step listeners that run on it each frame.
 */
public class Actor implements ActionTarget {
    public float x;
    public float y;
    public float width;
    public float height;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
    public float alpha = 1f;
    public Tint color = Tint.WHITE;
    public boolean visible = true;
    public boolean removed;
    /** Drawing order among siblings (higher is drawn later). */
    public int zIndex;
    /** Culling: when set, the actor is not drawn while outside the camera. */
    public boolean enabled;
    public boolean touchable = true;
    /** Rotation and scale centre, from the lower left corner. */
    public float rotationCenterX;
    public float rotationCenterY;
    /** Raised when scale or transform fields are written directly. */
    public boolean scaleDirty;
    public boolean transformDirty;
    /** The fill painted over the actor's rectangle, if any (textures are plain colours here). */
    public Tint texture;
    /** Whether the actor is in play (an effect sprite is active until its move ends). */
    public boolean active;
    public Actor parent;
    public final List<Actor> children = new ArrayList<>();
    public final List<ActionSystem> actions = new ArrayList<>();
    public final List<TimedAction> timers = new ArrayList<>();
    public final List<StepListener> stepListeners = new ArrayList<>();

    public Actor() {
    }

    public Actor(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Actor(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotationCenterX = width / 2f;
        this.rotationCenterY = height / 2f;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        this.rotationCenterX = width / 2f;
        this.rotationCenterY = height / 2f;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        this.color = new Tint(color.red, color.green, color.blue, alpha);
    }

    public void setColor(float red, float green, float blue) {
        this.color = new Tint(red, green, blue, alpha);
    }

    public void setColor(Tint color) {
        setColor(color.red, color.green, color.blue);
    }

    public void setTexture(Tint texture) {
        this.texture = texture;
    }

    public void attachChild(Actor child) {
        if (child.parent != null) {
            child.parent.detachChild(child);
        }
        child.parent = this;
        children.add(child);
    }

    public boolean detachChild(Actor child) {
        if (children.remove(child)) {
            child.parent = null;
            return true;
        }
        return false;
    }

    public void clearChildren() {
        for (Actor child : children) {
            child.parent = null;
        }
        children.clear();
    }

    /** Detaches this actor from its parent. */
    public void detachSelf() {
        if (parent != null) {
            parent.detachChild(this);
        }
    }

    @Override
    public void finish() {
        clearActions();
    }

    @Override
    public void remove() {
        removed = true;
        detachSelf();
    }

    public void addAction(ActionSystem action) {
        actions.add(action);
    }

    public void clearActions() {
        actions.clear();
    }

    /** Stops every update handler: the timers and the step listeners (a dead boss's phase script ends here). */
    public void stopUpdates() {
        clearTimers();
        clearListeners();
    }

    public void addTimer(TimedAction timer) {
        timers.add(timer);
    }

    public void clearTimers() {
        timers.clear();
    }

    public void addStepListener(StepListener listener) {
        stepListeners.add(listener);
    }

    public void clearListeners() {
        stepListeners.clear();
    }

    /** One frame; subclasses override it under one of the names the code uses (update, updateFrame, act, onUpdate). */
    public void update(float dt) {
        updateFrame(dt);
    }

    public void updateFrame(float dt) {
        act(dt);
    }

    public void act(float dt) {
        onUpdate(dt);
    }

    /**
     * Timers, actions and step listeners on this actor, then the children. The step listeners see
     * where this frame's actions put the actor (the kind 6 boss copies its path position into its body).
     */
    public void onUpdate(float dt) {
        for (TimedAction timer : new ArrayList<>(timers)) {
            timer.update(dt);
            if (timer.finished) {
                timers.remove(timer);
            }
        }
        for (ActionSystem action : new ArrayList<>(actions)) {
            action.update(dt, this);
            if (action.isFinished()) {
                actions.remove(action);
            }
        }
        for (StepListener listener : new ArrayList<>(stepListeners)) {
            listener.step(dt);
        }
        for (Actor child : new ArrayList<>(children)) {
            child.update(dt);
        }
    }

    public void draw(Renderer renderer, Camera camera) {
        render(renderer, camera);
    }

    /** Draws this actor (onDraw) and then its children, when visible (draw's body, under the name app.castle.Player overrides). */
    public void render(Renderer renderer, Camera camera) {
        if (!visible || (enabled && camera != null && isOutOfView(camera))) {
            return;
        }
        onDraw(renderer, camera);
        for (Actor child : new ArrayList<>(children)) {
            child.draw(renderer, camera);
        }
    }

    /** Draws this actor alone; the renderer is a stand-in, so nothing shows. */
    protected void onDraw(Renderer renderer, Camera camera) {
    }

    /** Touch hook for a registered touch area; x and y are relative to this actor's lower left. */
    public boolean onTouch(InputEvent event, float x, float y) {
        return onAreaTouched(event, x, y);
    }

    public boolean onAreaTouched(InputEvent event, float x, float y) {
        return false;
    }

    /** Whether this actor lies wholly outside the camera's view. */
    public boolean isOutOfView(Camera camera) {
        float halfW = width * Math.abs(scaleX) / 2f;
        float halfH = height * Math.abs(scaleY) / 2f;
        return x + halfW < camera.getCenterX() - camera.getWidth() / 2f
                || x - halfW > camera.getCenterX() + camera.getWidth() / 2f
                || y + halfH < camera.getCenterY() - camera.getHeight() / 2f
                || y - halfH > camera.getCenterY() + camera.getHeight() / 2f;
    }

    /** Whether the scaled bounds of this actor and other overlap (each scaled about its scale centre). */
    public boolean overlaps(Actor other) {
        return Math.abs(scaledCenterX() - other.scaledCenterX()) * 2f < width * Math.abs(scaleX) + other.width * Math.abs(other.scaleX)
                && Math.abs(scaledCenterY() - other.scaledCenterY()) * 2f < height * Math.abs(scaleY) + other.height * Math.abs(other.scaleY);
    }

    /** The centre of the scaled bounds: the scale centre (rotationCenterX/Y) stays where it is. */
    public float scaledCenterX() {
        return x + (rotationCenterX - width / 2f) * (1f - scaleX);
    }

    public float scaledCenterY() {
        return y + (rotationCenterY - height / 2f) * (1f - scaleY);
    }
}
