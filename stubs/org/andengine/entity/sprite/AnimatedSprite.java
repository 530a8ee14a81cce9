/* Stand-in for AndEngine's AnimatedSprite, written for this project: frame i shows tile i for durations[i] ms. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] durations;
    private boolean loop, running, started;
    private IAnimationListener listener;
    private int frame;
    private float frameElapsed;

    public AnimatedSprite(float pX, float pY, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(pX, pY, region, vbom);
    }

    public void animate(long[] durs) { animate(durs, true); }
    public void animate(long[] durs, boolean pLoop) { animate(durs, pLoop, null); }

    /**
     * No check that durs matches the tile count, unlike AndEngine, which throws
     * IllegalArgumentException on a length mismatch; an empty array here fails only at the first
     * update, with an index error.
     */
    public void animate(long[] durs, boolean pLoop, IAnimationListener l) {
        durations = durs;
        loop = pLoop;
        listener = l;
        frame = 0;
        frameElapsed = 0;
        started = false;
        running = true;
        setCurrentTileIndex(0);
    }

    public void stopAnimation() { running = false; }
    public void stopAnimation(int i) { running = false; setCurrentTileIndex(i); }
    public boolean isAnimationRunning() { return running; }

    protected void onManagedUpdate(float s) {
        super.onManagedUpdate(s);
        if (!running) { return; }
        int loops = loop ? -1 : 0;
        if (!started) {
            started = true;
            if (listener != null) { listener.onAnimationStarted(this, loops); }
        }
        frameElapsed += s;
        while (running && frameElapsed >= durations[frame] / 1000f) {
            frameElapsed -= durations[frame] / 1000f;
            int old = frame;
            if (++frame == durations.length) {
                if (!loop) {
                    frame = old;
                    running = false;
                    if (listener != null) { listener.onAnimationFinished(this); }
                    return;
                }
                frame = 0;
                if (listener != null) { listener.onAnimationLoopFinished(this, loops, loops); }
            }
            setCurrentTileIndex(frame);
            if (listener != null) { listener.onAnimationFrameChanged(this, old, frame); }
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite sprite, int pInitialLoopCount);
        void onAnimationFrameChanged(AnimatedSprite sprite, int pOldFrameIndex, int pNewFrameIndex);
        void onAnimationLoopFinished(AnimatedSprite sprite, int pRemainingLoopCount, int pInitialLoopCount);
        void onAnimationFinished(AnimatedSprite sprite);
    }
}
