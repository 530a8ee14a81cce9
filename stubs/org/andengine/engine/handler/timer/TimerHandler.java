/* Stand-in for AndEngine's TimerHandler, written for this project: one-shot or auto-reset with exact carry-over. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private float timerSeconds;
    private float elapsed;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private boolean triggered;

    public TimerHandler(float t, ITimerCallback cb) { this(t, false, cb); }
    public TimerHandler(float t, boolean auto, ITimerCallback cb) { timerSeconds = t; autoReset = auto; callback = cb; }

    public void onUpdate(float s) {
        if (autoReset) {
            elapsed += s;
            while (elapsed >= timerSeconds) { elapsed -= timerSeconds; triggered = true; callback.onTimePassed(this); }
        } else if (!triggered) {
            elapsed += s;
            if (elapsed >= timerSeconds) { triggered = true; callback.onTimePassed(this); }
        }
    }

    public void reset() { triggered = false; elapsed = 0; }
    public void setTimerSeconds(float t) { timerSeconds = t; }
}
