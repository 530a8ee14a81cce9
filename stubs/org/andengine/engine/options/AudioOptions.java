/* Stand-in for AndEngine's AudioOptions, written for this project. */
package org.andengine.engine.options;

public class AudioOptions {
    public AudioOptions setNeedsMusic(boolean pNeedsMusic) { return this; }
    public AudioOptions setNeedsSound(boolean pNeedsSound) { return this; }
}
