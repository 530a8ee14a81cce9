/* Stand-in for AndEngine's PathModifier, written for this project: moves along the path at constant speed. */
package org.andengine.entity.modifier;

import java.util.Arrays;

import org.andengine.entity.IEntity;

public class PathModifier extends ModifierSupport {
    private final Path path;

    /**
     * Accepts a one-point path and holds the entity on that point, unlike AndEngine's
     * PathModifier, which throws IllegalArgumentException for fewer than two waypoints.
     */
    public PathModifier(float d, Path pPath, IEntityModifierListener l) { super(d, l); path = pPath; }

    void apply(IEntity item, float p) {
        float[] xs = path.xs, ys = path.ys;
        int last = path.size - 1;
        float total = 0;
        for (int i = 1; i <= last; i++) { total += segment(i); }
        float d = p * total;
        for (int i = 1; i <= last && p < 1; i++) {
            float seg = segment(i);
            if (d < seg) {
                float t = d / seg;
                item.setPosition(xs[i - 1] + (xs[i] - xs[i - 1]) * t, ys[i - 1] + (ys[i] - ys[i - 1]) * t);
                return;
            }
            d -= seg;
        }
        item.setPosition(xs[last], ys[last]);
    }

    private float segment(int i) {
        return (float) Math.hypot(path.xs[i] - path.xs[i - 1], path.ys[i] - path.ys[i - 1]);
    }

    public static class Path {
        private final float[] xs, ys;
        private int size;

        public Path(int pCapacity) { xs = new float[pCapacity]; ys = new float[pCapacity]; }
        public Path to(float pX, float pY) { xs[size] = pX; ys[size] = pY; size++; return this; }
        public int getSize() { return size; }
        public float[] getCoordinatesX() { return Arrays.copyOf(xs, size); }
        public float[] getCoordinatesY() { return Arrays.copyOf(ys, size); }
    }
}
