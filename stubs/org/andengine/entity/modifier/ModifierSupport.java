/* Stand-in helper for AndEngine's entity modifiers, written for this project: listeners and duration timing. */
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

abstract class ModifierSupport implements IEntityModifier {
    private final ArrayList<IModifierListener<IEntity>> listeners = new ArrayList<>();
    private final float duration;
    private float elapsed;
    private boolean started, finished;

    ModifierSupport(float d, IEntityModifierListener l) {
        duration = d;
        if (l != null) { listeners.add(l); }
    }

    public float onUpdate(float s, IEntity item) {
        if (finished) { return 0; }
        if (!started) {
            started = true;
            for (IModifierListener<IEntity> l : new ArrayList<>(listeners)) { l.onModifierStarted(this, item); }
        }
        return step(s, item);
    }

    /* Advances by up to s and returns the seconds used; calls finish() when done. */
    float step(float s, IEntity item) {
        float left = duration - elapsed;
        float used = s < left ? s : left;
        elapsed = s < left ? elapsed + s : duration;
        apply(item, duration == 0 ? 1 : Math.min(1, elapsed / duration));
        if (elapsed >= duration) { finish(item); }
        return used;
    }

    void apply(IEntity item, float p) { }

    final void finish(IEntity item) {
        finished = true;
        for (IModifierListener<IEntity> l : new ArrayList<>(listeners)) { l.onModifierFinished(this, item); }
    }

    public boolean isFinished() { return finished; }
    public void reset() { started = false; finished = false; elapsed = 0; }
}
