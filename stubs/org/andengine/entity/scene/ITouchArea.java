/* Stand-in for AndEngine's ITouchArea, written for this project. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    boolean contains(float pSceneX, float pSceneY);
    float[] convertSceneCoordinatesToLocalCoordinates(float pSceneX, float pSceneY);
    boolean onAreaTouched(TouchEvent e, float lx, float ly);
}
