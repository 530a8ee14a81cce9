/* Stand-in for AndEngine's Sprite, written for this project. */
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
    private final ITextureRegion textureRegion;
    private boolean flippedHorizontal;

    public Sprite(float pX, float pY, ITextureRegion region, VertexBufferObjectManager vbom) {
        super(pX, pY, region.getWidth(), region.getHeight());
        textureRegion = region;
    }

    public ITextureRegion getTextureRegion() { return textureRegion; }
    /**
     * Only stores the flag and nothing reads it, whereas AndEngine mirrors the drawn texture.
     */
    public void setFlippedHorizontal(boolean pFlippedHorizontal) { flippedHorizontal = pFlippedHorizontal; }
}
