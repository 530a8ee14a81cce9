/*
 * Draws background layers that scroll as the camera moves. Each update turns the change in the
 * camera's centre X into a scroll offset scaled by speedFactor. Each draw hands that offset to
 * every layer, which tiles its shape across the camera width or the given length. The static
 * horizontal flag starts true, is set only to true, and is shared by every instance and layer.
 */
package com.vellero.levelcomplete;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.opengl.util.GLState;

@SuppressLint("WrongCall")
public final class ParallaxEntity extends Entity {
    private static boolean horizontal = true;

	// ===========================================================
	// Fields
	// ===========================================================

	private float scrollX;
	/**
	 * The offset accumulated from camera movement, passed to each layer on draw.
	 */
	private float scrollPosition;
	private final ArrayList<ParallaxEntity.ParallaxLayer> parallaxLayers = new ArrayList<ParallaxEntity.ParallaxLayer>();

	/**
	 * addLayer keeps this count equal to the list size, and the draw loop is bounded by it.
	 */
	private int mParallaxLayerCount;
	private float speedFactor = 0.2f;
	/**
	 * With gravity fixed at 0, scrollX stays at 0.
	 */
	private final float gravity = 0;
	private float length = 0;
	private float delta;
	/**
	 * The camera centre X at the last scroll change. With the no-argument constructor there is no
	 * camera and followCamera is false, so it stays 0.
	 */
	private float lastCenter;

	private boolean followCamera = false;
	private Camera camera;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ParallaxEntity() {

	}

	/**
	 * h and loop are unused. length is the draw length passed to each layer, and 0 means the
	 * camera width or height.
	 */
	public ParallaxEntity(Camera camera, boolean h, int length, boolean loop) {
		this.camera = camera;
		followCamera = true;
		this.length = length;
		horizontal = true;
		lastCenter = this.camera.getCenterX();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	@SuppressLint("WrongCall")
	public void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		// The superclass onManagedDraw is not called, so children are not drawn here. The layers
		// draw directly into the current GL state.
		super.preDraw(pGLState, pCamera);

		// Every layer is horizontal, so only scrollPosition is used.
		final ArrayList<ParallaxLayer> parallaxLayers = this.parallaxLayers;
		for (int i = 0; i < mParallaxLayerCount; i++) {
			if (parallaxLayers.get(i).horizontal) {
				parallaxLayers.get(i).draw(pGLState, pCamera, this.scrollPosition, length,
						horizontal);
			} else {
				parallaxLayers.get(i).draw(pGLState, pCamera, this.scrollX, length,
						horizontal);
			}
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		float c;
		// Without a camera there is nothing to follow.
		if(!followCamera)
			c= lastCenter;
		else if(horizontal)
			c= camera.getCenterX();
		else
			c= camera.getCenterY();
		
		// Scroll by the distance the camera moved since the last update
		if (followCamera&&lastCenter!=c) {
			// Example: if the camera moves from x 400 to 450, delta is -50 and scrollPosition
			// drops by 10. The layers therefore shift against the camera at a fifth of its speed,
			// before their own scrollFactor.
			delta = lastCenter - c;
			lastCenter = c;
			this.scrollPosition += delta * speedFactor;
			delta = 0;
		}
		this.scrollX += this.gravity * pSecondsElapsed;

		// The superclass update keeps children and handlers updated.
		super.onManagedUpdate(pSecondsElapsed);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void addLayer(final ParallaxLayer pParallaxLayer) {
		this.parallaxLayers.add(pParallaxLayer);
		this.mParallaxLayerCount++;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static final class ParallaxLayer {
		// ===========================================================
		// Fields
		// ===========================================================

		private float scrollFactor;
		private float tileSize;
		private IShape shape;
		final boolean horizontal;
		// ===========================================================
		// Constructors
		// ===========================================================

		public ParallaxLayer(float scrollFactor, IShape pShape,
				boolean horizontal, int viewportHeight) {
			// The horizontal argument is ignored and the field is set true. tileSize is read once
			// from the shape's scaled width while the static flag is true, so later scaling of the
			// shape is not picked up.
			this.scrollFactor = scrollFactor;
			this.shape = pShape;
			this.horizontal = true;
			tileSize = ParallaxEntity.horizontal ? shape.getWidthScaled() : shape
					.getHeightScaled();
		}

		// ===========================================================
		// Methods
		// ===========================================================

		// Draws the shape repeatedly, tiling it from the scroll position until d is covered
		public final void draw(final GLState pGLState,
				final Camera pCamera, float scroll, float d, boolean h) {

			pGLState.pushModelViewGLMatrix();
			{
				if (d == 0) {
					d = h ? pCamera.getWidth() : pCamera.getHeight();
				}
				// The remainder keeps the offset within one tile, and the loop makes it zero or
				// negative, so the first copy starts at or left of the origin. A negative
				// remainder keeps its sign and skips the loop.
				scroll = (scroll * scrollFactor) % tileSize;

				while (scroll > 0)
					scroll -= tileSize;
				if (h) {
					pGLState.translateModelViewGLMatrixf(scroll, 0, 0);
				} else {
					pGLState.translateModelViewGLMatrixf(0, scroll, 0);
				}
				// Example: with tileSize 800, scroll 150 and d 800, the offset becomes -650.
				// Copies are drawn at -650 and 149, and the loop stops once the counter reaches
				// 950.
				do {

					shape.onDraw(pGLState, pCamera);
					// Each step moves one unit less than the tile size, so neighbouring copies
					// overlap by one unit.
					if (h)
						pGLState.translateModelViewGLMatrixf(tileSize - 1, 0, 0);
					else
						pGLState.translateModelViewGLMatrixf(0, tileSize - 1, 0);

					scroll += tileSize;
				} while (scroll < d);
			}
			// Popping restores the matrix pushed at the start, so the tiling translations do not
			// leak into later draws.
			pGLState.popModelViewGLMatrix();
		}
	}

}
