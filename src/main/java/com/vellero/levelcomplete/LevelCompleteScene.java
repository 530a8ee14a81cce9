/*
 * Builds the level-complete overlay, and on each call to showLevelComplete it also records the
 * result. The call updates the saved per-world level records and the running play totals in
 * SharedPreferences. When googleClient passes its null and d() check, it passes totals and this
 * run's counts to the Games leaderboard and achievement calls. It then attaches a title, an
 * animated score, stars and five buttons to the given GameScene. Level records are stored under
 * "points" + world as one "score,stars;" entry per level, twenty levels per world.
 */
package com.vellero.levelcomplete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.vellero.manager.GameManager;
import com.vellero.manager.SceneManager;
import com.vellero.scene.GameScene;
import com.vellero.sakskikak.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public final class LevelCompleteScene extends org.andengine.entity.primitive.Rectangle {
	GoogleApiClient googleClient;
	Activity activity;
	private TiledSprite star1, star2, star3;
	private float halfWidth;
	/**
	 * The previous best for the current level, as text, which the count-up timer parses. It is
	 * reset to "0" on each call, so a level with no record compares against zero.
	 */
	private String highScore = "0";
	/**
	 * The retry, menu and next buttons read this flag. Each call sets it false, and the call's 2.5
	 * second timer sets it true.
	 */
	boolean inputEnabled = false;

	/**
	 * The rectangle spans the whole camera size and is made transparent. The visible darkening
	 * comes from the black child overlay at half alpha, centred on it.
	 */
	public LevelCompleteScene(VertexBufferObjectManager vbo) {
		super(0, 0, GameManager.getInstance().cameraWidth, GameManager.getInstance().cameraHeight, vbo);
		setColor(org.andengine.util.adt.color.Color.TRANSPARENT);
		googleClient = GameManager.getInstance().googleApiClient;
		activity = GameManager.getInstance().activity;
		float w = GameManager.getInstance().cameraWidth, h = GameManager.getInstance().cameraHeight;
		halfWidth = w / 2f;
		Rectangle overlay = new Rectangle(this.getWidth() / 2,
				this.getHeight() / 2, w, h, vbo);
		overlay.setColor(org.andengine.util.adt.color.Color.BLACK);
		overlay.setAlpha(0.5f);

		this.attachChild(overlay);
		this.setAlpha(0);
		// The stars sit at fixed x positions 350, 450 and 550 rather than being placed from
		// halfWidth. showLevelComplete sets their tiles.
		star1 = new TiledSprite(350, 250, GameManager.getInstance().starRegion, vbo);
		star2 = new TiledSprite(450, 250, GameManager.getInstance().starRegion, vbo);
		star3 = new TiledSprite(550, 250, GameManager.getInstance().starRegion, vbo);
		this.attachChild(star1);
		this.attachChild(star2);
		this.attachChild(star3);
	}

	/**
	 * Each call creates new text, stars setup, buttons and touch areas on this instance and gs;
	 * none are removed here.
	 */
	public final void showLevelComplete(final GameScene gs,
			final org.andengine.engine.camera.Camera cam,
			final int levelIndex, final int score, final int maxScore,
			final int coins, final int enemies, final int blocks, final int hiddenBlocks) {
		inputEnabled = false;
		final GameManager gm = GameManager.getInstance();
		registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The ad shows only when the string resource reads exactly "true". After that the
				// buttons that check inputEnabled start acting on release.
				if (GameManager.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true")) {
					GameManager.getInstance().activity.showAd();
				}
				inputEnabled = true;
			}
		}));

		gm.levelCompleteShown = true;
		highScore = "0";
		final SharedPreferences prefs = gm.activity.getSharedPreferences("levels", 0);
		// The world index is (levelIndex - 1) / 20, so levels 1 to 20 are world 0 and level 21 is
		// world 1. An empty record splits into a single empty element, which later checks detect
		// through levels[0].equals("").
		String levelsCompleted = prefs.getString("points" + (levelIndex - 1) / 20, "");
		String[] levels = levelsCompleted.split(";");

		SharedPreferences gamePrefs = gm.activity.getSharedPreferences(
				"play_games", 0);
		SharedPreferences.Editor editor = gamePrefs.edit();
		// Score, enemies, blocks and hidden blocks are added to the stored totals. Coins is stored
		// as passed, not added.
		int totalScore = gamePrefs.getInt("totalScoreGP", 0) + score;
		int totalEnemies = gamePrefs.getInt("enemiesKilledGP", 0) + enemies;
		int totalBlocks = gamePrefs.getInt("blocksDestroyedGP", 0) + blocks;
		int totalHiddenBlocks = gamePrefs.getInt("hiddenBlocksGP", 0) + hiddenBlocks;

		String levelsCompletedInWorld;
		int levelsDone = 0;

		// Counts finished levels in four worlds by counting the ';'-separated entries in each
		// record. Empty records are skipped because splitting "" still yields one element.
		for (int world = 0;world < 4;world++) {
			levelsCompletedInWorld = prefs.getString("points" + world, "");
			if ((!levelsCompletedInWorld.equals(""))) {
				levelsDone += levelsCompletedInWorld.split(";").length;
			}
		}
		// The entry that this run adds below counts as a finished level too.
		if (levels.length < (levelIndex - 1) % 20 + 1 || levels[0].equals("")) {
			// Example: level 23 uses slot 3, and a world-1 record with two entries has length 2 <
			// 3, so one more level is counted.
			levelsDone++;
		}
		Log.e("aa", levelsDone + "");
		editor.putInt("levelsFinishedGP", levelsDone);
		editor.putInt("totalScoreGP", totalScore);
		editor.putInt("coinsCollectedGP", coins);
		editor.putInt("enemiesKilledGP", totalEnemies);
		editor.putInt("blocksDestroyedGP", totalBlocks);
		editor.putInt("hiddenBlocksGP", totalHiddenBlocks);
		// commit writes synchronously, so the stored totals are saved before the Games calls
		// below.
		editor.commit();
		
		// Every Games call is guarded by the null check and googleClient.d(). When either fails,
		// the totals stay only in preferences.
		if (googleClient != null && googleClient.d()) {
			Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_total_score), totalScore);
			Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_collected_coins), coins);
			Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_destroyed_blocks), totalBlocks);
			Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_killed_enemies), totalEnemies);
			Games.Leaderboards.a(googleClient,	activity.getString(R.string.leaderboard_finished_levels),levelsDone);
			Games.Leaderboards.a(googleClient, activity.getString(R.string.leaderboard_hidden_blocks_found), totalHiddenBlocks);
			
			// Each achievement call receives this run's count rather than a running total. A group
			// is skipped when its count is zero, and the same pattern repeats for enemies and
			// hidden blocks.
			if (coins > 0) {
				Games.Achievements.a(googleClient, activity.getString(
								R.string.achievement_100_coins_collected),	coins);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_1000_coins_collected),	coins);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_10000_coins_collected), coins);
			}
			if (enemies > 0) {
				Games.Achievements.a(googleClient, activity.getString(
								R.string.achievement_10_enemies_killed),
						enemies);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_100_enemies_killed),
						enemies);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_1000_enemies_killed),
						enemies);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_5000_enemies_killed),
						enemies);
			}
			if (hiddenBlocks > 0) {
				Games.Achievements.a(googleClient, activity.getString(
								R.string.achievement_5_hidden_blocks_found),
						hiddenBlocks);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_10_hidden_blocks_found),
						hiddenBlocks);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_25_hidden_blocks_found),
						hiddenBlocks);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_50_hidden_blocks_found),
						hiddenBlocks);
				Games.Achievements.a(googleClient,	activity.getString(
								R.string.achievement_100_hidden_blocks_found),
						hiddenBlocks);
			}
			

		}

		// This is the 1-based slot within the world: level 23 gives 3, and level 20 gives 20.
		int lIndex = (levelIndex - 1) % 20 + 1;

		// A record for this level exists when the world's list reaches this slot and is not the
		// empty split of "". The first field of the stored "score,stars" entry becomes highScore.
		if (levels.length >= lIndex && !levels[0].equals("")) {
			highScore = levels[(levelIndex - 1) % 20].split(",")[0];
			// prev score exists
			if (score > Integer.valueOf(highScore)) {
				// new score is higher than previous score
				String stars = "1";
				// For example, with maxScore 1000, a new best of 600 earns "2" and 800 earns "3".
				if (score >= maxScore * 6f / 10f) {
					stars = "2";
					if (score >= maxScore * 8f / 10f) {
						stars = "3";
					}
				}
				// Only this slot changes. The list is rejoined with a ';' after every entry, the
				// same form the else branch appends. When the score is not higher, levelsCompleted
				// stays as read and is written back unchanged.
				levels[(levelIndex - 1) % 20] = score + "," + stars;
				levelsCompleted = "";
				for (String s : levels) {
					levelsCompleted += s + ";";
				}
			}
		} else {
			// first time they played this level
			String stars = "1";
			if (score >= maxScore * 6f / 10f) {
				stars = "2";
				if (score >= maxScore * 8f / 10f) {
					stars = "3";
				}
			}
			// The entry is appended at the end of the list, so its slot equals the number of
			// entries already stored.
			levelsCompleted += score + "," + stars + ";";
		}
		prefs.edit()
				.putString("points" + (levelIndex - 1) / 20, levelsCompleted)
				.commit();
		// Star 1 starts on tile 0, and stars 2 and 3 on tile 1. The count-up switches stars 2 and
		// 3 to tile 0 as their thresholds are reached.
		star1.setCurrentTileIndex(0);
		star2.setCurrentTileIndex(1);
		star3.setCurrentTileIndex(1);
		// Level complete text
		Text title = new Text(halfWidth, 400, gm.font,
				gm.activity.getString(R.string.levelcomplete), new TextOptions(
						HorizontalAlign.CENTER), gm.vertexBufferObjectManager);
		title.setScale(0.85f);
		attachChild(title);

		// Score
		final Text scoreText = new Text(halfWidth - 150, 260, gm.font,
				"00000000000000000000", new TextOptions(HorizontalAlign.LEFT),
				gm.vertexBufferObjectManager);
		// The 20-character placeholder sizes the Text so that later strings up to that length fit.
		// It is replaced by "0" at once.
		scoreText.setScale(0.85f);
		scoreText.setText("0");
		attachChild(scoreText);

		final Text scoreHigh = new Text(halfWidth, 130, gm.font,
				"00000000000000000000", new TextOptions(HorizontalAlign.LEFT),
				gm.vertexBufferObjectManager);
		scoreHigh.setScale(0.7f);
		scoreHigh.setText("");
		attachChild(scoreHigh);

		// Counts the displayed score up from 0 and lights the stars on the way
		scoreText.registerUpdateHandler(new TimerHandler(0.05f, true,
				new ITimerCallback() {
					// The step is a fortieth of the score, at least 1, on a 0.05 s repeating
					// timer, so the count lasts about two seconds. Example: a score of 1000 steps
					// by 25, and a score of 30 steps by 1 over 30 ticks.
					private int scorePts = Math.max(1, score / 40);
					private int scoreTotal = 0;

					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						scoreTotal += scorePts;
						// A step past the score lights no star that the score did not earn.
						if (Math.min(scoreTotal, score) >= maxScore * 6f / 10f) {
							star2.setCurrentTileIndex(0);
							if (Math.min(scoreTotal, score) >= maxScore * 8f / 10f) {
								star3.setCurrentTileIndex(0);
							}
						}

						// Once a step passes the score, the shown value is clamped to the exact
						// score and the high-score line is chosen.
						if (scoreTotal > score) {
							scoreTotal = score;

							// This compares against the best read before the record was
							// overwritten, so a new best still shows as new. The star sound plays
							// 0.5 s later on a timer registered on this overlay.
							if (score > Integer.parseInt(highScore)) {
								registerUpdateHandler(new TimerHandler(0.5f,new ITimerCallback(){
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										if(GameManager.getInstance().starSound!=null) {
											GameManager.getInstance().starSound.play();
										}
									}
								}));
								scoreHigh.setText(gm.activity
										.getString(R.string.newhigh));
							} else {
								scoreHigh.setText(gm.activity
										.getString(R.string.highscore)
										+ " "
										+ Integer.parseInt(highScore));
							}
							// This removes the repeating timer, and the setText below still runs
							// once on this final tick.
							scoreText.clearUpdateHandlers();
						}

						scoreText.setText(gm.activity.getString(R.string.score)
								+ "\t\t\t\n" + scoreTotal);
					}
				}));

		VertexBufferObjectManager vbo = gm.vertexBufferObjectManager;
		ButtonSprite levelRetry = new ButtonSprite(halfWidth - 200, -20,
				gm.retryRegion, vbo) {
			// Set on press. A release acts only after a press on this button and once inputEnabled
			// is true. The flag stays true after the first press.
			private boolean click = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionDown()) {
					if(GameManager.getInstance().clickSound!=null) {
						GameManager.getInstance().clickSound.play();
					}
					click = true;
				} else if (pSceneTouchEvent.isActionUp() && click&&inputEnabled) {
					// The camera is reset to bounds of its own size and re-centred before the
					// scene is disposed and the level restarts.
					gm.camera.setBounds(0, 0, gm.cameraWidth, gm.cameraHeight);
					gm.camera.setChaseEntity(null);
					gm.camera.setCenter(halfWidth, gm.cameraHeight * 0.5f);					
					gs.disposeScene();
					GameManager.getInstance().touchEnabled = false;
					SceneManager.getInstance().restartLevel(gm.engine, levelIndex);
				}
				// Returns true for every event, so the touch is consumed whether or not an action
				// ran.
				return true;
			}
		};

		ButtonSprite menuButton = new ButtonSprite(halfWidth, -20,
				gm.menuRegion, vbo) {
			private boolean click = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);

				if (pSceneTouchEvent.isActionDown()) {
					if(GameManager.getInstance().clickSound!=null) {
						GameManager.getInstance().clickSound.play();
					}
					click = true;
				} else if (pSceneTouchEvent.isActionUp() && click&&inputEnabled) {
					
					// Unlike retry and next, the menu path also clears the HUD and centres at y
					// 240. It also records the world from levelIndex before resetting the game
					// state.
					gm.camera.setHUD(null);
					gm.camera.setBounds(0, 0, gm.cameraWidth, gm.cameraHeight);
					gm.camera.setChaseEntity(null);
					gm.camera.setCenter(halfWidth, 240);	
					GameManager.getInstance().worldIndex=((levelIndex-1)/20);
					GameManager.getInstance().resetGameState();
					gs.disposeScene();
					GameManager.getInstance().touchEnabled = false;
					SceneManager.getInstance().loadMenuScene(gm.engine);
				}
				return true;
			}
		};

		ButtonSprite levelNext = new ButtonSprite(halfWidth + 200, -20,
				gm.nextRegion, vbo) {
			private boolean click = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionDown()) {
					if(GameManager.getInstance().clickSound!=null) {
						GameManager.getInstance().clickSound.play();
					}
					click = true;
				} else if (pSceneTouchEvent.isActionUp() && click&&inputEnabled) {
					gm.camera.setBounds(0, 0, gm.cameraWidth, gm.cameraHeight);
					gm.camera.setChaseEntity(null);
					gm.camera.setCenter(halfWidth, gm.cameraHeight * 0.5f);
					
					// Game state is reset and the current scene disposed before the following
					// level is loaded.
					GameManager.getInstance().resetGameState();
					gs.disposeScene();
					GameManager.getInstance().touchEnabled = false;
					SceneManager.getInstance().loadLevel(gm.engine, levelIndex + 1);
				}
				return true;
			}
		};
		float x1 = halfWidth - 60, x2 = halfWidth + 60;
		ButtonSprite achievements = new ButtonSprite(x1, 520,
				gm.achievementsRegion, vbo) {
			private boolean click = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionDown()) {
					if(GameManager.getInstance().clickSound!=null) {
						GameManager.getInstance().clickSound.play();
					}
					click = true;
				} else if (pSceneTouchEvent.isActionUp() && click && GameManager.getInstance().googleApiClient != null) {
					if (GameManager.getInstance().googleApiClient.d()) {
						GameManager.getInstance().activity.startActivityForResult(
								Games.Achievements.getAchievementsIntent(googleClient), 1234567);
					} else {
						GameManager.getInstance().googleApiClient.b();
					}
				}
				return true;
			}
		};
		ButtonSprite leaderboards = new ButtonSprite(x2, 520,
				gm.leaderboardsRegion, vbo) {
			private boolean click = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (pSceneTouchEvent.isActionDown()) {
					if(GameManager.getInstance().clickSound!=null) {
						GameManager.getInstance().clickSound.play();
					}
					click = true;
				} else if (pSceneTouchEvent.isActionUp() && click && GameManager.getInstance().googleApiClient != null) {
					if (GameManager.getInstance().googleApiClient.d()) {
						GameManager.getInstance().activity.startActivityForResult(
								Games.Leaderboards.getAllLeaderboardsIntent(GameManager.getInstance().googleApiClient),
								123456);
					} else {
						GameManager.getInstance().googleApiClient.b();
					}
				}
				return true;
			}
		};
		this.attachChild(levelRetry);
		this.attachChild(menuButton);
		this.attachChild(levelNext);
		achievements.setScale(0.6f);
		leaderboards.setScale(0.6f);
		this.attachChild(achievements);
		this.attachChild(leaderboards);

		gs.registerTouchArea(levelRetry);
		gs.registerTouchArea(menuButton);
		gs.registerTouchArea(levelNext);
		gs.registerTouchArea(achievements);
		gs.registerTouchArea(leaderboards);
		// The HUD and chase entity are cleared so the camera stops following. The overlay is then
		// placed at the camera centre, raised by 80.
		cam.setHUD(null);
		cam.setChaseEntity(null);
		Log.e("a", cam.getCenterX() + "  " + cam.getCenterY());
		this.setPosition(cam.getCenterX(), cam.getCenterY() + 80);

		gs.registerTouchArea(star1);
		gs.attachChild(this);

		// The rating dialog appears on each level complete until gameRated is stored or
		// ratePromptDismissed is set. It is built inside runOnUiThread because dialogs belong on
		// the UI thread.
		if (!prefs.getBoolean("gameRated", false)) {
			if (!GameManager.getInstance().ratePromptDismissed) {
				GameManager.getInstance().activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						AlertDialog.Builder builder = new AlertDialog.Builder(
								activity);
						builder.setMessage(GameManager.getInstance().activity
								.getString(R.string.rate));
						builder.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										// Later sets only the GameManager flag. OK and Never store
										// gameRated in the levels preferences instead.
										GameManager.getInstance().ratePromptDismissed = true;
									}
								});
						builder.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										prefs.edit()
												.putBoolean("gameRated", true)
												.commit();
										// Opens the store page for this app's package name through
										// a market URI.
										Intent browserIntent = new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id="
														+ GameManager.getInstance().activity
																.getPackageName()));
										GameManager.getInstance().activity
												.startActivity(browserIntent);
									}
								});
						builder.setNeutralButton("Never",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										prefs.edit()
												.putBoolean("gameRated", true)
												.commit();
									}
								});

						builder.show();
					}
				});
			}
		}

	}
}
