/* Stand-in for AndEngine's IEntity, written for this project. */
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public interface IEntity {
    float getX();
    float getY();
    void setX(float pX);
    void setY(float pY);
    void setPosition(float pX, float pY);
    float getWidth();
    float getHeight();
    float getWidthScaled();
    float getHeightScaled();
    float getScaleX();
    float getScaleY();
    void setScale(float sc);
    void setScale(float pScaleX, float pScaleY);
    void setScaleCenterX(float pScaleCenterX);
    void setScaleCenterY(float pScaleCenterY);
    float getRotation();
    void setRotation(float rot);
    float getAlpha();
    void setAlpha(float a);
    void setColor(Color c);
    void setColor(float r, float g, float b);
    Color getColor();
    boolean isVisible();
    void setVisible(boolean v);
    boolean isIgnoreUpdate();
    void setIgnoreUpdate(boolean v);
    IEntity getParent();
    void setParent(IEntity par);
    boolean hasParent();
    void attachChild(IEntity child);
    boolean detachChild(IEntity child);
    boolean detachSelf();
    void detachChildren();
    int getChildCount();
    IEntity getChildByIndex(int i);
    void registerUpdateHandler(IUpdateHandler h);
    boolean unregisterUpdateHandler(IUpdateHandler h);
    void clearUpdateHandlers();
    void registerEntityModifier(IEntityModifier m);
    boolean unregisterEntityModifier(IEntityModifier m);
    void clearEntityModifiers();
    void onUpdate(float s);
    void onDraw(GLState gl, Camera cam);
    float[] getSceneCenterCoordinates();
    float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY);
    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
}
