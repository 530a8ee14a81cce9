/* Stand-in for AndEngine's IEntity, written for this project. */
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IEntity {
    void setPosition(float pX, float pY);
    float getWidthScaled();
    float getHeightScaled();
    float getRotation();
    void setRotation(float rot);
    void setAlpha(float a);
    IEntity getParent();
    void setParent(IEntity par);
    boolean detachChild(IEntity child);
    boolean detachSelf();
    int getChildCount();
    IEntity getChildByIndex(int i);
    void onUpdate(float s);
    void onDraw(GLState gl, Camera cam);
    float[] getSceneCenterCoordinates();
    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
}
