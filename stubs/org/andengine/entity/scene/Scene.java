/* Stand-in for AndEngine's Scene, written for this project. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> touchAreas = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;

    public void registerTouchArea(ITouchArea a) { touchAreas.add(a); }
    public void setOnSceneTouchListener(IOnSceneTouchListener l) { onSceneTouchListener = l; }
    /**
     * The background is dropped in this stub, unlike AndEngine's Scene, which keeps it and draws
     * it behind the scene.
     */
    public void setBackground(Background pBackground) { }

    public boolean onSceneTouchEvent(TouchEvent e) {
        float x = e.getX(), y = e.getY();
        ArrayList<ITouchArea> areas = new ArrayList<>(touchAreas);
        for (int i = areas.size() - 1; i >= 0; i--) {
            ITouchArea a = areas.get(i);
            if (a.contains(x, y)) {
                float[] l = a.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (a.onAreaTouched(e, l[0], l[1])) { return true; }
            }
        }
        return onSceneTouchListener != null && onSceneTouchListener.onSceneTouchEvent(this, e);
    }
}
