/* Stand-in for AndEngine's TiledTextureRegion, written for this project: a cols x rows grid in an atlas. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion implements ITiledTextureRegion {
    private final float tileWidth, tileHeight;
    private final int tileCount;

    public TiledTextureRegion(float x, float y, float width, float height, int cols, int rows) {
        this.tileWidth = width / cols;
        this.tileHeight = height / rows;
        this.tileCount = cols * rows;
    }

    public float getWidth() {
        return tileWidth;
    }

    public float getHeight() {
        return tileHeight;
    }

    public int getTileCount() {
        return tileCount;
    }
}
