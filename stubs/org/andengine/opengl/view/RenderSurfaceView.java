/* Stand-in for AndEngine's RenderSurfaceView, written for this project: a plain View passing touches to the engine. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {
    private Engine engine;

    public RenderSurfaceView(Context pContext) { super(pContext); }
    public void setRenderer(Engine pEngine, BaseGameActivity pActivity) { engine = pEngine; }

    public boolean onTouchEvent(MotionEvent e) {
        if (engine != null && getWidth() > 0 && getHeight() > 0) { engine.onTouch(e, getWidth(), getHeight()); }
        return true;
    }
}
