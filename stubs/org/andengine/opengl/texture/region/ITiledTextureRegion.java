/* Stand-in for AndEngine's ITiledTextureRegion, written for this project: width/height are one tile's. */
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
}
