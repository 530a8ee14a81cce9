/* Stand-in for AndEngine's MoveModifier, written for this project. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends ModifierSupport {
    private final float fromX, fromY, toX, toY;

    public MoveModifier(float d, float pFromX, float pFromY, float pToX, float pToY) {
        this(d, pFromX, pFromY, pToX, pToY, null);
    }

    public MoveModifier(float d, float pFromX, float pFromY, float pToX, float pToY,
            IEntityModifierListener l) {
        super(d, l);
        fromX = pFromX;
        fromY = pFromY;
        toX = pToX;
        toY = pToY;
    }

    void apply(IEntity item, float p) { item.setPosition(fromX + (toX - fromX) * p, fromY + (toY - fromY) * p); }
}
