/* Stand-in for AndEngine's SequenceEntityModifier, written for this project. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends ModifierSupport {
    private final IEntityModifier[] modifiers;
    private int index;

    public SequenceEntityModifier(IEntityModifier... ms) { this(null, ms); }
    /**
     * Accepts an empty list, which fails only on the first update, unlike AndEngine, which rejects
     * it with IllegalArgumentException.
     */
    public SequenceEntityModifier(IEntityModifierListener l, IEntityModifier... ms) { super(0, l); modifiers = ms; }

    float step(float s, IEntity item) {
        float remaining = s;
        while (remaining > 0 && !isFinished()) {
            IEntityModifier m = modifiers[index];
            remaining -= m.onUpdate(remaining, item);
            if (m.isFinished() && ++index == modifiers.length) { finish(item); }
        }
        return s - remaining;
    }

    public void reset() {
        super.reset();
        index = 0;
        for (IEntityModifier m : modifiers) { m.reset(); }
    }
}
