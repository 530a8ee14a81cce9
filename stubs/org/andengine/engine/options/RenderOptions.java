/* Stand-in for AndEngine's RenderOptions, written for this project. */
package org.andengine.engine.options;

public class RenderOptions {
    public RenderOptions setDithering(boolean pDithering) { return this; }
}
