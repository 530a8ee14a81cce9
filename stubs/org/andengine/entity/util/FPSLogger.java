/* Stand-in for AndEngine's FPSLogger, written for this project. */
package org.andengine.entity.util;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
    private float seconds;
    private int frames;

    public void onUpdate(float s) {
        frames++;
        seconds += s;
        if (seconds >= 1) { Log.d("AndEngine", "FPS: " + frames / seconds); reset(); }
    }

    public void reset() { frames = 0; seconds = 0; }
}
