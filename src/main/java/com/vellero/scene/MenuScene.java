/*
 * Shows the 20 levels of the world in gm.worldIndex, built once and redrawn by refresh. Results
 * come from prefs "levels" under "points" plus the world, as ';'-separated "score,stars" entries
 * in level order. A world opens once the one before it has 20 entries, and within an open world
 * every played level and the next one are open. Tapping an open tile loads the level worldIndex
 * times 20 plus its index plus one.
 */
package com.vellero.scene;

import android.content.SharedPreferences;

import com.vellero.VideoAds;
import com.vellero.entity.CoinCounter;
import com.vellero.manager.SceneManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * The 20 levels of one world with their stars; arrows change the world.
 */
public final class MenuScene extends BaseScene {
	private static final int WORLDS = 4, LEVELS = 20;
	private final TiledSprite[] levels = new TiledSprite[LEVELS];
	private final TiledSprite[][] stars = new TiledSprite[LEVELS][3];
	private final boolean[] open = new boolean[LEVELS];
	private final Text title;

	public MenuScene() {
		setBackground(new Background(0.1f, 0.3f, 0.5f));
		title = new Text(gm.cameraWidth / 2, 560, gm.font, "World 0", vbom);
		attachChild(title);
		gm.coinCounter = new CoinCounter(170, 560);
		attachChild(gm.coinCounter);
		for (int i = 0; i < LEVELS; i++) {
			final int index = i;
			// Five columns 130 apart and four rows 115 apart, the top row at y 470.
			levels[i] = new TiledSprite(340 + (i % 5) * 130, 470 - (i / 5) * 115, gm.levelRegion, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent event, float x, float y) {
					if (event.isActionUp() && open[index]) {
						gm.clickSound.play();
						// For example, world index 2 and tile index 4 load level 45.
						SceneManager.getInstance().loadLevel(engine, gm.worldIndex * LEVELS + index + 1);
					}
					return true;
				}
			};
			levels[i].attachChild(new Text(45, 55, gm.font, String.valueOf(i + 1), vbom));
			for (int s = 0; s < 3; s++) {
				stars[i][s] = new TiledSprite(21 + s * 24, 16, gm.starRegion, vbom);
				stars[i][s].setScale(0.35f);
				levels[i].attachChild(stars[i][s]);
			}
			attachChild(levels[i]);
			registerTouchArea(levels[i]);
		}
		addButton(new ButtonSprite(160, 300, gm.prevWorldRegion, vbom, new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite button, float x, float y) {
				// Adding WORLDS before the modulo keeps it from going negative, so world 0 wraps
				// to 3.
				gm.worldIndex = (gm.worldIndex + WORLDS - 1) % WORLDS;
				refresh();
			}
		}));
		addButton(new ButtonSprite(1040, 300, gm.nextWorldRegion, vbom, new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite button, float x, float y) {
				gm.worldIndex = (gm.worldIndex + 1) % WORLDS;
				refresh();
			}
		}));
		addButton(new ButtonSprite(1040, 130, gm.videoRegion, vbom, new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite button, float x, float y) {
				VideoAds.showVideoAd(false);
			}
		}));
		addButton(new ButtonSprite(1040, 50, gm.offersRegion, vbom, new ButtonSprite.OnClickListener() {
			@Override
			public void onClick(ButtonSprite button, float x, float y) {
				if (activity.tjPlacement != null) {
					activity.tjPlacement.requestContent();
				}
			}
		}));
		refresh();
	}

	private void addButton(ButtonSprite button) {
		attachChild(button);
		registerTouchArea(button);
	}

	/** Reads the saved results again and shows the world of gm.worldIndex. */
	public void refresh() {
		SharedPreferences prefs = activity.getSharedPreferences("levels", 0);
		int world = gm.worldIndex;
		String[] results = entries(prefs, world);
		// World 0 is always open; another needs all 20 entries saved for the world before it.
		boolean worldOpen = world == 0 || entries(prefs, world - 1).length >= LEVELS;
		title.setText("World " + (world + 1));
		for (int i = 0; i < LEVELS; i++) {
			// With 3 saved entries, tiles 0 to 3 open: levels 1 to 3 and the next one, level 4.
			open[i] = worldOpen && results.length >= i;
			levels[i].setCurrentTileIndex(open[i] ? 0 : 1);
			// The second field of an entry is the star count. Stars show only on played levels,
			// and frame 0 marks each earned star.
			int earned = i < results.length ? Integer.parseInt(results[i].split(",")[1]) : 0;
			for (int s = 0; s < 3; s++) {
				stars[i][s].setVisible(i < results.length);
				stars[i][s].setCurrentTileIndex(s < earned ? 0 : 1);
			}
		}
		gm.coinCounter.update();
	}

	/** The "score,stars" entries saved for a world, in level order. */
	private static String[] entries(SharedPreferences prefs, int world) {
		// No saved string gives no entries.
		String saved = prefs.getString("points" + world, "");
		return saved.isEmpty() ? new String[0] : saved.split(";");
	}

	@Override
	public void onBackKeyPressed() {
		// Back leaves the game from the menu.
		activity.finish();
	}
}
