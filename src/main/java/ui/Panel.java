package ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.stage.Actor;
import camera.Camera;
import input.InputEvent;
import render.Renderer;

/** A scene: an Actor with touch areas, a child scene (an overlay shown over it) and a background. */
public class Panel extends Actor {
    /** Actors that take touches, in registration order; the last registered is tried first. */
    public final List<Actor> touchAreas = new ArrayList<>();
    public Panel childScene;
    /** The scene this one is shown over as its child scene. */
    public Panel parentScene;
    /** While the child scene is shown: whether this scene stops updating / stops taking touches. */
    public boolean childModalUpdate;
    public boolean childModalTouch;
    public boolean backgroundEnabled = true;
    public boolean clipping = true;
    /** When set, the touch area that took a press also gets that pointer's moves and release. */
    public boolean touchAreaBinding;
    private Actor boundArea;
    private int boundPointer;

    public Panel() {
    }

    public void registerTouchArea(Actor area) {
        touchAreas.add(area);
    }

    /** Shows child over this scene; while it is shown this scene skips updates / touches as the flags say. */
    public void showScreen(Panel child, boolean modalUpdate, boolean modalTouch) {
        clearChildScene();
        childScene = child;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
        if (child != null) {
            child.parentScene = this;
        }
    }

    public void clearChildScene() {
        if (childScene != null && childScene.parentScene == this) {
            childScene.parentScene = null;
        }
        childScene = null;
    }

    /** Puts the children in draw order by zIndex (stable for equal ones). */
    public void refreshScene() {
        children.sort(Comparator.comparingInt(child -> child.zIndex));
    }

    /** Places the panel's items; a plain panel keeps them where they are. */
    public void layout() {
    }

    /** Lets the panel be dragged: a touch area keeps the pointer it took until release. */
    public void setupScroller() {
        touchAreaBinding = true;
    }

    @Override
    public void update(float dt) {
        if (childScene == null || !childModalUpdate) {
            super.update(dt);
        }
        if (childScene != null) {
            childScene.update(dt);
        }
    }

    @Override
    public void draw(Renderer renderer, Camera camera) {
        super.draw(renderer, camera);
        if (visible && childScene != null) {
            childScene.draw(renderer, camera);
        }
    }

    /**
     * The engine's entry for a touch in view coordinates (0..width, 0..height of the camera): the
     * child scene first, then the camera's HUD, then this scene's own onInput, in scene coordinates.
     */
    public boolean onSceneTouch(InputEvent event, Camera camera) {
        InputEvent sceneEvent = event;
        if (camera != null) {
            sceneEvent = new InputEvent(event.type, event.x + camera.getCenterX() - camera.getWidth() / 2f,
                    event.y + camera.getCenterY() - camera.getHeight() / 2f, event.pointerId);
        }
        if (childScene != null) {
            if (childScene.onSceneTouch(sceneEvent, null)) {
                return true;
            }
            if (childModalTouch) {
                return false;
            }
        }
        if (camera != null && camera.hud != null && camera.hud != this && camera.hud.onSceneTouch(event, null)) {
            return true;
        }
        return touchable && onInput(sceneEvent);
    }

    /** A touch in scene coordinates: offered to the touch areas under it, the top-most first. */
    public boolean onInput(InputEvent event) {
        if (boundArea != null && event.pointerId == boundPointer && !event.isPress()) {
            Actor area = boundArea;
            if (event.type != InputEvent.ACTION_MOVE) {
                boundArea = null;
            }
            float[] local = toLocal(area, event.x, event.y);
            touchArea(area, event, local[0], local[1]);
            return true;
        }
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            Actor area = touchAreas.get(i);
            if (area == null || !isShown(area)) {
                continue;
            }
            float[] local = toLocal(area, event.x, event.y);
            if (local[0] >= 0f && local[0] <= area.width && local[1] >= 0f && local[1] <= area.height
                    && touchArea(area, event, local[0], local[1])) {
                if (touchAreaBinding && event.isPress()) {
                    boundArea = area;
                    boundPointer = event.pointerId;
                }
                return true;
            }
        }
        return false;
    }

    /** Hands a touch to one touch area; x and y are relative to the area's lower left. */
    protected boolean touchArea(Actor area, InputEvent event, float x, float y) {
        return area.onTouch(event, x, y);
    }

    private static boolean isShown(Actor actor) {
        for (Actor a = actor; a != null; a = a.parent) {
            if (!a.visible) {
                return false;
            }
        }
        return true;
    }

    /**
     * A scene point in the actor's own coordinates (from its lower left, unscaled): a child's
     * position is its centre, measured from its parent's lower left.
     */
    private static float[] toLocal(Actor actor, float sceneX, float sceneY) {
        List<Actor> chain = new ArrayList<>();
        for (Actor a = actor; a != null; a = a.parent) {
            chain.add(a);
        }
        float px = sceneX;
        float py = sceneY;
        for (int i = chain.size() - 1; i >= 0; i--) {
            Actor a = chain.get(i);
            px = (px - a.x) / (a.scaleX == 0f ? 1f : a.scaleX) + a.width / 2f;
            py = (py - a.y) / (a.scaleY == 0f ? 1f : a.scaleY) + a.height / 2f;
        }
        return new float[] {px, py};
    }
}
