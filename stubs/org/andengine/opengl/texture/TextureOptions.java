/* Stand-in for AndEngine's TextureOptions, written for this project: named constants only. */
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}
