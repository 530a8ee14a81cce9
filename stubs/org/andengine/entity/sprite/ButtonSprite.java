/* Stand-in for AndEngine's ButtonSprite, written for this project. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
    private boolean pressed;
    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(ButtonSprite button, float localX, float localY);
    }

    public ButtonSprite(float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(pX, pY, region, vbom);
    }

    public ButtonSprite(float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vbom, OnClickListener l) {
        this(pX, pY, region, vbom);
        listener = l;
    }

    /**
     * Only swaps tiles 0 and 1 and fires onClick; AndEngine's ButtonSprite also has an enabled
     * flag and a disabled tile, which this stub lacks.
     */
    public boolean onAreaTouched(TouchEvent e, float lx, float ly) {
        if (e.isActionDown() || e.isActionMove()) {
            pressed = true;
            setCurrentTileIndex(getTileCount() >= 2 ? 1 : 0);
        } else if (e.isActionUp() || e.isActionCancel()) {
            if (pressed && e.isActionUp() && listener != null) listener.onClick(this, lx, ly);
            pressed = false;
            setCurrentTileIndex(0);
        }
        return true;
    }
}
