/* Stand-in for AndEngine's BoundCamera, written for this project. */
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    private float boundsXMin, boundsYMin, boundsXMax, boundsYMax;
    private boolean boundsEnabled;

    public BoundCamera(float pX, float pY, float w, float h) { super(pX, pY, w, h); }

    public void setBounds(float pXMin, float pYMin, float pXMax, float pYMax) {
        boundsXMin = pXMin;
        boundsYMin = pYMin;
        boundsXMax = pXMax;
        boundsYMax = pYMax;
    }

    public void setBoundsEnabled(boolean pBoundsEnabled) { boundsEnabled = pBoundsEnabled; }

    public void setCenter(float cx, float cy) {
        if (boundsEnabled) {
            cx = clamp(cx, boundsXMin, boundsXMax, getWidth());
            cy = clamp(cy, boundsYMin, boundsYMax, getHeight());
        }
        super.setCenter(cx, cy);
    }

    private static float clamp(float c, float min, float max, float size) {
        if (max - min < size) { return (min + max) / 2; }
        return Math.max(min + size / 2, Math.min(max - size / 2, c));
    }
}
