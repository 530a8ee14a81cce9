/* Stand-in for AndEngine's TouchOptions, written for this project. */
package org.andengine.engine.options;

public class TouchOptions {
    public TouchOptions setNeedsMultiTouch(boolean pNeedsMultiTouch) { return this; }
}
