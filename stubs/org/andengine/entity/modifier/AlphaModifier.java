/* Stand-in for AndEngine's AlphaModifier, written for this project. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends ModifierSupport {
    private final float from, to;

    public AlphaModifier(float d, float pFromAlpha, float pToAlpha) { this(d, pFromAlpha, pToAlpha, null); }

    public AlphaModifier(float d, float pFromAlpha, float pToAlpha, IEntityModifierListener l) {
        super(d, l);
        from = pFromAlpha;
        to = pToAlpha;
    }

    void apply(IEntity item, float p) { item.setAlpha(from + (to - from) * p); }
}
