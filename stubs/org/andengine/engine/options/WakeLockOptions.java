/* Stand-in for AndEngine's WakeLockOptions, written for this project. */
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON
}
