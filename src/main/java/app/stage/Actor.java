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
    public float red = 1f;
    public float green = 1f;
    public float blue = 1f;
    public float alpha = 1f;
    public boolean visible = true;
    public boolean removed;
    public Actor parent;
    public Object userData;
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
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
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

    public void detachChildren() {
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

    public void addAction(ActionSystem action) {
        actions.add(action);
    }

    public void clearActions() {
        actions.clear();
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

    public void clearStepListeners() {
        stepListeners.clear();
    }

    /** One frame: timers, step listeners and actions on this actor, then the children. */
    public void update(float dt) {
        for (TimedAction timer : new ArrayList<>(timers)) {
            timer.update(dt);
            if (timer.finished) {
                timers.remove(timer);
            }
        }
        for (StepListener listener : new ArrayList<>(stepListeners)) {
            listener.step(dt);
        }
        for (ActionSystem action : new ArrayList<>(actions)) {
            action.update(dt, this);
            if (action.isFinished()) {
                actions.remove(action);
            }
        }
        for (Actor child : new ArrayList<>(children)) {
            child.update(dt);
        }
    }

    /** Draws this actor (onDraw) and then its children, when visible. */
    public void draw(Renderer renderer, Camera camera) {
        if (!visible) {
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
        return false;
    }

    /** Whether the point (in the parent's coordinates) lies inside this actor's scaled bounds. */
    public boolean contains(float px, float py) {
        return Math.abs(px - x) <= width * Math.abs(scaleX) / 2f && Math.abs(py - y) <= height * Math.abs(scaleY) / 2f;
    }

    /** Whether the scaled bounds of this actor and other overlap. */
    public boolean overlaps(Actor other) {
        return Math.abs(x - other.x) * 2f < width * Math.abs(scaleX) + other.width * Math.abs(other.scaleX)
                && Math.abs(y - other.y) * 2f < height * Math.abs(scaleY) + other.height * Math.abs(other.scaleY);
    }
}
