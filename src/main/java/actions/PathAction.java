/*
 * Moves an actor along a polyline at even speed by turning the action's progress into a distance
 * along the path, then finding the segment that holds it.
 */
package actions;

import app.stage.Actor;

/** Moves an actor along a polyline of points at an even speed, in 2 s. */
public class PathAction extends ActionSystem {

    /** The points of a path, added in order. */
    public static class PathBuilder {
        public final float[] xs;
        public final float[] ys;
        private int size;

        public PathBuilder(int capacity) {
            xs = new float[capacity];
            ys = new float[capacity];
        }

        /**
         * There is no bounds check, so adding more points than capacity throws.
         */
        public PathBuilder add(float x, float y) {
            xs[size] = x;
            ys[size] = y;
            size++;
            return this;
        }
    }

    public final PathBuilder path;

    public PathAction(PathBuilder path, ActionListener listener) {
        super(2f, listener);
        this.path = path;
    }

    @Override
    protected void apply(Actor target, float progress) {
        int n = path.size;
        // With no points the actor stays where it is.
        if (n == 0) {
            return;
        }
        float total = 0;
        for (int i = 1; i < n; i++) {
            total += segment(i);
        }
        // For example, with points (0,0), (30,40) and (30,100) the segments are 50 and 60, the
        // total is 110, and progress 0.5 gives 55. Past the first segment 5 is left, so the actor
        // is at (30, 45).
        float left = total * progress;
        for (int i = 1; i < n; i++) {
            float length = segment(i);
            // Zero-length segments from repeated points are skipped, which avoids dividing by
            // zero.
            if (left <= length && length > 0) {
                float t = left / length;
                target.x = path.xs[i - 1] + (path.xs[i] - path.xs[i - 1]) * t;
                target.y = path.ys[i - 1] + (path.ys[i] - path.ys[i - 1]) * t;
                return;
            }
            left -= length;
        }
        // Reached with a single point, or when rounding leaves left just past the last segment.
        target.x = path.xs[n - 1];
        target.y = path.ys[n - 1];
    }

    private float segment(int i) {
        return (float) Math.hypot(path.xs[i] - path.xs[i - 1], path.ys[i] - path.ys[i - 1]);
    }
}
