/* Stand-in for AndEngine's Shape, written for this project. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Shape extends Entity implements IShape {
    private float width, height;

    public Shape(float pX, float pY, float w, float h) { super(pX, pY); width = w; height = h; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setSize(float w, float h) { width = w; height = h; }

    /**
     * Rotation is ignored in this hit test, unlike AndEngine's Shape, which checks the point
     * against the transformed bounds.
     */
    public boolean contains(float pX, float pY) {
        float[] c = getSceneCenterCoordinates();
        return Math.abs(pX - c[0]) <= getWidthScaled() / 2 && Math.abs(pY - c[1]) <= getHeightScaled() / 2;
    }

    public boolean onAreaTouched(TouchEvent e, float lx, float ly) { return false; }
}
