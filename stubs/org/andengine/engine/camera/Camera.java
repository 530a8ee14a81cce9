/* Stand-in for AndEngine's Camera, written for this project. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    private float xMin, yMin, xMax, yMax;
    private HUD hud;
    private IEntity chaseEntity;

    public Camera(float pX, float pY, float w, float h) { xMin = pX; yMin = pY; xMax = pX + w; yMax = pY + h; }
    public float getXMin() { return xMin; }
    public float getYMin() { return yMin; }
    public float getWidth() { return xMax - xMin; }
    public float getHeight() { return yMax - yMin; }
    public float getCenterX() { return (xMin + xMax) / 2; }
    public float getCenterY() { return (yMin + yMax) / 2; }

    public void setCenter(float cx, float cy) {
        float dx = cx - getCenterX(), dy = cy - getCenterY();
        xMin += dx;
        xMax += dx;
        yMin += dy;
        yMax += dy;
    }

    public void setHUD(HUD pHUD) { hud = pHUD; }
    public HUD getHUD() { return hud; }
    public boolean hasHUD() { return hud != null; }
    public void setChaseEntity(IEntity en) { chaseEntity = en; }

    public void onUpdate(float s) {
        if (chaseEntity != null) { float[] c = chaseEntity.getSceneCenterCoordinates(); setCenter(c[0], c[1]); }
        if (hud != null) { hud.onUpdate(s); }
    }

    public boolean isEntityVisible(IEntity en) {
        float[] c = en.getSceneCenterCoordinates();
        float hw = en.getWidthScaled() / 2, hh = en.getHeightScaled() / 2;
        // Unlike AndEngine, which tests the entity's transformed corners, this checks a box built
        // from the center and the scaled size, ignoring rotation.
        return c[0] + hw >= xMin && c[0] - hw <= xMax && c[1] + hh >= yMin && c[1] - hh <= yMax;
    }
}
