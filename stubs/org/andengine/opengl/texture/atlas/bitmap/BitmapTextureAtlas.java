/* Stand-in for AndEngine's BitmapTextureAtlas, written for this project: only its size, no GL texture. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
    private final int width, height;

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        this.width = width;
        this.height = height;
    }

    public void load() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
