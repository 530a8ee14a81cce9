/* Stand-in for AndEngine's Scene, written for this project. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final ArrayList<ITouchArea> touchAreas = new ArrayList<>();
    private IOnSceneTouchListener onSceneTouchListener;
    private Background background;

    public void registerTouchArea(ITouchArea a) { touchAreas.add(a); }
    public boolean unregisterTouchArea(ITouchArea a) { return touchAreas.remove(a); }
    public void clearTouchAreas() { touchAreas.clear(); }
    public List<ITouchArea> getTouchAreas() { return touchAreas; }
    public void setOnSceneTouchListener(IOnSceneTouchListener l) { onSceneTouchListener = l; }
    public void setBackground(Background pBackground) { background = pBackground; }
    public Background getBackground() { return background; }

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
