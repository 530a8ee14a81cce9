/* Stand-in for AndEngine's IModifier, written for this project. */
package org.andengine.util.modifier;

public interface IModifier<T> {
    float onUpdate(float s, T item);
    boolean isFinished();
    void reset();

    interface IModifierListener<T> {
        void onModifierStarted(IModifier<T> m, T item);
        void onModifierFinished(IModifier<T> m, T item);
    }
}
