/* Stand-in for AndEngine's TextureRegion, written for this project: a rectangle in an atlas, no pixels. */
package org.andengine.opengl.texture.region;

public class TextureRegion implements ITextureRegion {
    private final float width, height;

    public TextureRegion(float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
