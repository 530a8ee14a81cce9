/* Stand-in for AndEngine's DelayModifier, written for this project. */
package org.andengine.entity.modifier;

public class DelayModifier extends ModifierSupport {
    public DelayModifier(float d, IEntityModifierListener l) { super(d, l); }
}
