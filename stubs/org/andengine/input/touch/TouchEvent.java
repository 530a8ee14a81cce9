/* Stand-in for AndEngine's TouchEvent, written for this project. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    private final int action;
    private final float x, y;

    /**
     * The MotionEvent argument is dropped, so this stub cannot hand it back as AndEngine's
     * getMotionEvent does.
     */
    public TouchEvent(int pAction, float pX, float pY, MotionEvent pMotionEvent) {
        action = pAction;
        x = pX;
        y = pY;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public boolean isActionDown() { return action == ACTION_DOWN; }
    public boolean isActionUp() { return action == ACTION_UP; }
    public boolean isActionMove() { return action == ACTION_MOVE; }
    public boolean isActionCancel() { return action == ACTION_CANCEL; }
}
