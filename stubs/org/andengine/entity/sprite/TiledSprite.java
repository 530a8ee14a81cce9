/* Stand-in for AndEngine's TiledSprite, written for this project. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private int currentTileIndex;

    public TiledSprite(float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(pX, pY, region, vbom);
    }

    /**
     * Only records the index; AndEngine also updates the texture coordinates that are drawn.
     */
    public void setCurrentTileIndex(int i) { currentTileIndex = i; }
    public int getCurrentTileIndex() { return currentTileIndex; }

    public int getTileCount() {
        ITiledTextureRegion r = getTiledTextureRegion();
        return r == null ? 1 : r.getTileCount();
    }

    public ITiledTextureRegion getTiledTextureRegion() {
        ITextureRegion r = getTextureRegion();
        return r instanceof ITiledTextureRegion ? (ITiledTextureRegion) r : null;
    }
}
