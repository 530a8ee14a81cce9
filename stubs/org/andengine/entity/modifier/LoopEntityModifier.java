/* Stand-in for AndEngine's LoopEntityModifier, written for this project. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends ModifierSupport {
    private final IEntityModifier modifier;
    private final int count;
    private int done;

    public LoopEntityModifier(IEntityModifier m) { this(m, -1); }
    public LoopEntityModifier(IEntityModifier m, int n) { this(m, n, null); }

    public LoopEntityModifier(IEntityModifier m, int n, IEntityModifierListener l) {
        super(0, l);
        modifier = m;
        count = n;
    }

    float step(float s, IEntity item) {
        float remaining = s;
        while (remaining > 0 && !isFinished()) {
            remaining -= modifier.onUpdate(remaining, item);
            if (modifier.isFinished()) {
                if (count >= 0 && ++done >= count) {
                    finish(item);
                } else {
                    modifier.reset();
                }
            }
        }
        return s - remaining;
    }

    public void reset() { super.reset(); done = 0; modifier.reset(); }
}
