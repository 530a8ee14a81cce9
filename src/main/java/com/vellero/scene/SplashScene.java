/*
 * Builds the startup scene: a dark blue-grey background with the splash image centred at half the
 * camera's width and height, and a back key that does nothing.
 */
package com.vellero.scene;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;

/**
 * Shown while the game starts.
 */
public final class SplashScene extends BaseScene {
	public SplashScene() {
		setBackground(new Background(0.15f, 0.2f, 0.22f));
		attachChild(new Sprite(gm.cameraWidth / 2, gm.cameraHeight / 2, gm.splashRegion, vbom));
	}

	@Override
	public void onBackKeyPressed() {
	}
}
