/* Stand-in for AndEngine's Entity, written for this project: AnchorCenter position, scale, colour, children, no GL. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
    private float x, y;
    private final float width, height;
    private float scaleX = 1, scaleY = 1, scaleCenterX = 0.5f, scaleCenterY = 0.5f;
    private float rotation;
    private float alpha = 1;
    private boolean visible = true, ignoreUpdate;
    private IEntity parent;
    private final ArrayList<IEntity> children = new ArrayList<>();
    private final ArrayList<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final ArrayList<IEntityModifier> modifiers = new ArrayList<>();
    public Entity() { this(0, 0); }
    public Entity(float pX, float pY) { this(pX, pY, 0, 0); }
    public Entity(float pX, float pY, float w, float h) { x = pX; y = pY; width = w; height = h; }
    public float getX() { return x; }
    public float getY() { return y; }
    public void setPosition(float pX, float pY) { x = pX; y = pY; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getWidthScaled() { return getWidth() * scaleX; }
    public float getHeightScaled() { return getHeight() * scaleY; }
    public void setScale(float sc) { setScale(sc, sc); }
    public void setScale(float pScaleX, float pScaleY) { scaleX = pScaleX; scaleY = pScaleY; }
    public void setScaleCenterY(float pScaleCenterY) { scaleCenterY = pScaleCenterY; }
    public float getRotation() { return rotation; }
    public void setRotation(float rot) { rotation = rot; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float a) { alpha = a; }
    public void setColor(Color c) { setColor(c.getRed(), c.getGreen(), c.getBlue()); alpha = c.getAlpha(); }
    /**
     * Colour is ignored in this stub, unlike AndEngine's Entity, which stores the red, green and
     * blue values and applies them when drawing.
     */
    public void setColor(float r, float g, float b) { }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public boolean isIgnoreUpdate() { return ignoreUpdate; }
    public void setIgnoreUpdate(boolean v) { ignoreUpdate = v; }
    public IEntity getParent() { return parent; }
    public void setParent(IEntity par) { parent = par; }
    public void attachChild(IEntity child) { child.setParent(this); children.add(child); }

    public boolean detachChild(IEntity child) {
        if (!children.remove(child)) { return false; }
        child.setParent(null);
        return true;
    }

    public boolean detachSelf() { return parent != null && parent.detachChild(this); }

    public int getChildCount() { return children.size(); }
    public IEntity getChildByIndex(int i) { return children.get(i); }
    public void registerUpdateHandler(IUpdateHandler h) { updateHandlers.add(h); }
    public void clearUpdateHandlers() { updateHandlers.clear(); }
    public void registerEntityModifier(IEntityModifier m) { modifiers.add(m); }
    public void clearEntityModifiers() { modifiers.clear(); }

    public void onUpdate(float s) {
        if (!ignoreUpdate) { onManagedUpdate(s); }
    }

    protected void onManagedUpdate(float s) {
        for (IEntityModifier m : new ArrayList<>(modifiers)) {
            m.onUpdate(s, this);
            if (m.isFinished()) { modifiers.remove(m); }
        }
        for (IUpdateHandler h : new ArrayList<>(updateHandlers)) { h.onUpdate(s); }
        for (IEntity c : new ArrayList<>(children)) { c.onUpdate(s); }
    }

    public void onDraw(GLState gl, Camera cam) {
        if (visible) { onManagedDraw(gl, cam); }
    }

    protected void onManagedDraw(GLState gl, Camera cam) {
        gl.pushModelViewGLMatrix();
        // Only a translation is applied before drawing here, while AndEngine's Entity also applies
        // the entity's rotation, skew and scale at this point.
        gl.translateModelViewGLMatrixf(x, y, 0);
        preDraw(gl, cam);
        draw(gl, cam);
        for (IEntity c : new ArrayList<>(children)) { c.onDraw(gl, cam); }
        postDraw(gl, cam);
        gl.popModelViewGLMatrix();
    }

    protected void preDraw(GLState gl, Camera cam) { }
    protected void draw(GLState gl, Camera cam) { }
    protected void postDraw(GLState gl, Camera cam) { }

    public float[] getSceneCenterCoordinates() {
        return convertLocalCoordinatesToSceneCoordinates(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Rotation and skew are left out of this conversion, while AndEngine's Entity maps the point
     * through its full local-to-scene transformation.
     */
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
        float w = getWidth(), h = getHeight();
        float px = x + (pX - w * scaleCenterX) * scaleX + w * (scaleCenterX - 0.5f);
        float py = y + (pY - h * scaleCenterY) * scaleY + h * (scaleCenterY - 0.5f);
        return parent == null ? new float[] {px, py} : parent.convertLocalCoordinatesToSceneCoordinates(px, py);
    }

    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
        float[] p = parent == null ? new float[] {pX, pY} : parent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
        float w = getWidth(), h = getHeight();
        p[0] = (p[0] - x - w * (scaleCenterX - 0.5f)) / scaleX + w * scaleCenterX;
        p[1] = (p[1] - y - h * (scaleCenterY - 0.5f)) / scaleY + h * scaleCenterY;
        return p;
    }
}
