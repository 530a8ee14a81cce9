/*
 * Shows the coin total saved in shared preferences, rereading it only when built and on each
 * update call.
 */
package com.vellero.entity;

import com.vellero.manager.GameManager;

import org.andengine.entity.text.Text;

/**
 * Shows the coins stored in prefs "play_games".
 */
public final class CoinCounter extends Text {
	public CoinCounter(float x, float y) {
		// The ten-digit placeholder sets how many characters this text can hold on later setText
		// calls.
		super(x, y, GameManager.getInstance().font, "Coins: 0000000000", GameManager.getInstance().vertexBufferObjectManager);
		setScale(0.7f);
		update();
	}

	public void update() {
		setText("Coins: " + GameManager.getInstance().activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", 0));
	}
}
