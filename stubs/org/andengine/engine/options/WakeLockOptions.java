/* Stand-in for AndEngine's WakeLockOptions, written for this project. */
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON, SCREEN_DIM, SCREEN_BRIGHT
}
