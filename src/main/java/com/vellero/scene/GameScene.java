/*
 * Builds one level: a physics world with doubled gravity, ground and walls, the player, the boss
 * and a HUD of touch controls. The contact listener only sets flags during a physics step, and
 * afterStep acts on them once the step is over. A stomp hurts the boss and bounces the player, and
 * any other touch of boss or shot kills the player. The level restarts after a delay. When the
 * boss is defeated the level scores the fight and shows the completion panel, or the final panel
 * after the last level.
 */
package com.vellero.scene;

import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.vellero.enemy.Boss;
import com.vellero.entity.CoinCounter;
import com.vellero.entity.Player;
import com.vellero.levelcomplete.LevelCompleteScene;
import com.vellero.levelcomplete.LevelFinishedPanel;
import com.vellero.levelcomplete.ParallaxEntity;
import com.vellero.manager.SceneManager;
import com.vellero.physics.UserData;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;

/**
 * A level: ground, the player at its left, the boss near its right end, a physics world, a
 * camera that follows the player, a parallax background and the control buttons.
 */
public final class GameScene extends BaseScene {
	/**
	 * RESTART_DELAY is the seconds from death to restart. KEY_HOLD is how long one d-pad press
	 * keeps the player running.
	 */
	private static final float RESTART_DELAY = 1.5f, KEY_HOLD = 0.3f;
	private static final int LAST_LEVEL = 80;
	public final Level level;
	public boolean gameOver;
	public boolean bossEngaged;
	private final PhysicsWorld physicsWorld;
	private final Player player;
	private final Boss boss;
	private final ParallaxEntity parallax;
	private final CoinCounter coinCounter;
	private final Text pausedText;
	/**
	 * Set by the contact listener inside a step, then acted on and cleared by afterStep in the
	 * same update.
	 */
	private boolean bossStomped, playerHurt;
	private int bossHits;
	/**
	 * bossTime counts only while bossEngaged is true and the level is not completed; keyTime
	 * counts down from KEY_HOLD.
	 */
	private float bossTime, keyTime;

	public GameScene(int number) {
		level = new Level(number);
		setBackground(new Background(0.55f, 0.8f, 0.95f));
		// Twice Earth's gravity, pulling toward negative y.
		physicsWorld = new PhysicsWorld(new Vector2(0, -2 * SensorManager.GRAVITY_EARTH), false);
		// Registered first, so the world steps before the afterStep handler below in each update.
		registerUpdateHandler(physicsWorld);

		parallax = new ParallaxEntity(camera, true, 0, true);
		Sprite hills = new Sprite(gm.hillsRegion.getWidth() / 2, gm.hillsRegion.getHeight() / 2, gm.hillsRegion, vbom);
		parallax.addLayer(new ParallaxEntity.ParallaxLayer(1, hills, true, (int) gm.cameraHeight));
		attachChild(parallax);

		wall(Level.WIDTH / 2, Level.GROUND_TOP / 2, Level.WIDTH, Level.GROUND_TOP, new Color(0.45f, 0.3f, 0.15f));
		// Invisible walls 32 wide just past each end of the level, spanning twice the camera
		// height, so the player cannot leave sideways.
		wall(-16, gm.cameraHeight, 32, 2 * gm.cameraHeight, Color.TRANSPARENT);
		wall(Level.WIDTH + 16, gm.cameraHeight, 32, 2 * gm.cameraHeight, Color.TRANSPARENT);

		// Starts 150 from the left with its centre half its height above the ground.
		player = new Player(150, Level.GROUND_TOP + gm.playerRegion.getHeight() / 2, physicsWorld);
		attachChild(player);
		int variant = level.bossVariant();
		float bossHeight = gm.bossRegions[variant - 1].getHeight();
		// Flyers start above the ground; the body's bottom edge lies 0.88 of a half height under its centre.
		float bossY = Level.GROUND_TOP + 0.88f * bossHeight / 2 + (variant == 5 ? 100 : variant == 6 ? 400 : 0);
		// Placed 300 short of the right end.
		boss = new Boss(Level.WIDTH - 300, bossY, variant, player, this, physicsWorld, level.bossFlashes());
		attachChild(boss);

		physicsWorld.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				// Both orders are tried because either fixture of a contact may belong to the
				// player.
				touch(contact.getFixtureA().getBody(), contact.getFixtureB().getBody());
				touch(contact.getFixtureB().getBody(), contact.getFixtureA().getBody());
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
		// Bodies may not change inside a step, so the contacts are acted on after it.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float secondsElapsed) {
				afterStep(secondsElapsed);
			}

			@Override
			public void reset() {
			}
		});

		// The HUD is fixed to the camera, so the controls, coin count and paused text stay in
		// place while the level scrolls.
		HUD hud = new HUD();
		hud.attachChild(coinCounter = new CoinCounter(170, 660));
		pausedText = new Text(gm.cameraWidth / 2, gm.cameraHeight / 2, gm.font, "Paused", vbom);
		pausedText.setVisible(false);
		hud.attachChild(pausedText);
		control(hud, 100, gm.leftRegion, -1);
		control(hud, 260, gm.rightRegion, 1);
		control(hud, 1100, gm.jumpRegion, 0);
		// The camera cannot show past the level's ends and follows the player within them.
		camera.setBounds(0, 0, Level.WIDTH, gm.cameraHeight);
		camera.setBoundsEnabled(true);
		camera.setCenter(player.getX(), gm.cameraHeight / 2);
		camera.setChaseEntity(player);
		camera.setHUD(hud);

		SharedPreferences prefs = activity.getSharedPreferences("play_games", 0);
		// Counts each build of a level, so a restart after death also adds one.
		prefs.edit().putInt("timesPlayedGP", prefs.getInt("timesPlayedGP", 0) + 1).commit();
		gm.audio.play(gm.music);
		// Touch is enabled only once everything above exists.
		gm.touchEnabled = true;
	}

	private void wall(float x, float y, float width, float height, Color color) {
		Rectangle wall = new Rectangle(x, y, width, height, vbom);
		wall.setColor(color);
		// Static, with friction 0.5; the "ground" tag makes touch ignore it.
		PhysicsFactory.createBoxBody(physicsWorld, wall, BodyType.StaticBody, PhysicsFactory.createFixtureDef(0, 0, 0.5f))
				.setUserData(new UserData("ground", wall));
		attachChild(wall);
	}

	/** A HUD button: the arrows run while held, direction 0 jumps. */
	private void control(HUD hud, float x, ITiledTextureRegion region, final int direction) {
		ButtonSprite button = new ButtonSprite(x, 80, region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
				super.onAreaTouched(event, localX, localY);
				if (gm.touchEnabled && !isIgnoreUpdate()) {
					if (direction == 0) {
						if (event.isActionDown()) {
							player.jump();
						}
					} else if (event.isActionDown()) {
						player.direction = direction;
					} else if (event.isActionUp() && player.direction == direction) {
						player.direction = 0;
					}
				}
				// Every touch is consumed so it does not reach anything under the button.
				return true;
			}
		};
		hud.attachChild(button);
		hud.registerTouchArea(button);
	}

	/**
	 * Only contacts of the player's body with a tagged body count; ground and untagged bodies do
	 * nothing, and nothing happens once the boss is dead.
	 */
	private void touch(Body body, Body other) {
		if (body != player.body || !(other.getUserData() instanceof UserData)) {
			return;
		}
		String type = ((UserData) other.getUserData()).type;
		if (type.equals("shot")) {
			playerHurt = true;
		} else if (type.equals("enemy") && !boss.dead) {
			if (onTopOf(other)) {
				bossStomped = true;
			} else {
				playerHurt = true;
			}
		}
	}

	/** Whether the player's feet are at the top edge of the body or above it. */
	private boolean onTopOf(Body other) {
		PolygonShape shape = (PolygonShape) other.getFixtureList().get(0).getShape();
		Vector2 vertex = new Vector2();
		float top = -Float.MAX_VALUE;
		for (int i = 0; i < shape.getVertexCount(); i++) {
			shape.getVertex(i, vertex);
			top = Math.max(top, vertex.y);
		}
		float feet = player.body.getPosition().y - player.getHeight() / 2 / PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT;
		// A 0.25-metre margin. For example, a body at y 3 with top vertex 1.5 has its top at 4.5,
		// so feet at 4.3 count as a stomp and feet at 4.2 do not.
		return feet >= other.getPosition().y + top - 0.25f;
	}

	private void afterStep(float secondsElapsed) {
		if (bossEngaged && !level.completed) {
			bossTime += secondsElapsed;
		}
		// A d-pad press gives direction for KEY_HOLD seconds: after 0.3 seconds of updates with no
		// new press the player stops.
		if (keyTime > 0 && (keyTime -= secondsElapsed) <= 0) {
			player.direction = 0;
		}
		// A stomp wins over a hurt from the same step. bossHits grows only when onHit actually
		// lowered health, so a hit that does no damage still bounces but scores nothing.
		if (bossStomped && !player.dead) {
			int health = boss.health;
			boss.onHit();
			if (boss.health < health) {
				bossHits++;
			}
			player.bounce();
		} else if (playerHurt && !player.dead && !level.completed) {
			killPlayer();
		}
		// Cleared every step so a contact never carries into a later one.
		bossStomped = playerHurt = false;
	}

	private void killPlayer() {
		player.die();
		gameOver = true;
		gm.touchEnabled = false;
		// The timer waits RESTART_DELAY seconds, then disposal and restart are posted to the
		// update thread.
		registerUpdateHandler(new TimerHandler(RESTART_DELAY, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						disposeScene();
						SceneManager.getInstance().restartLevel(engine, level.number);
					}
				});
			}
		}));
	}

	/** Takes a shape and its body out of the level. */
	public void remove(IShape shape) {
		PhysicsConnector connector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
		if (connector != null) {
			physicsWorld.unregisterPhysicsConnector(connector);
			physicsWorld.destroyBody(connector.getBody());
		}
		shape.detachSelf();
	}

	/** The boss's death animation has ended: the level is won. */
	public void onBossDefeated(final Boss defeated) {
		// The boss is removed on the update thread, since this can run during the scene's own
		// update.
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				remove(defeated);
			}
		});
		gm.bossMusic.stop();
		gm.bossActive = false;
		level.completed = true;
		gm.touchEnabled = false;
		player.direction = 0;
		// Each hit is worth 100, and the time part drops by 10 per second from 1000 to no less
		// than 0. For example, 8 hits in 42.5 seconds score 800 + 575 = 1375 of 1800.
		int maxScore = bossHits * 100 + 1000;
		int score = bossHits * 100 + Math.max(0, 1000 - (int) (10 * bossTime));
		int coins = activity.getSharedPreferences("play_games", 0).getInt("coinsCollectedGP", 0);
		// Levels up to 79 get the level-complete panel; level 80 gets the final one.
		if (level.number < LAST_LEVEL) {
			new LevelCompleteScene(vbom).showLevelComplete(this, camera, level.number, score, maxScore, coins, 1, 0, 0);
		} else {
			new LevelFinishedPanel(vbom).show(this, camera, level.number, score, maxScore, coins, 1, 0, 0);
		}
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		// Runs after the children update so the background lines up with the camera's position for
		// this frame.
		parallax.setPosition(camera.getXMin(), camera.getYMin());
	}

	public void pauseGame() {
		// Ignoring updates holds the physics step, timers and every child; the HUD belongs to the
		// camera and still shows "Paused".
		setIgnoreUpdate(true);
		pausedText.setVisible(true);
	}

	public void resumeGame() {
		setIgnoreUpdate(false);
		pausedText.setVisible(false);
	}

	public void updateCoins() {
		coinCounter.update();
	}

	@Override
	public void onBackKeyPressed() {
		// The back key does nothing once the level is won or the player has died.
		if (level.completed || gameOver) {
			return;
		}
		// pausedByUser becomes true when this press pauses and false when it resumes.
		gm.pausedByUser = !isIgnoreUpdate();
		if (isIgnoreUpdate()) {
			resumeGame();
		} else {
			pauseGame();
		}
	}

	@Override
	public void onKeyPressed(int keyCode, KeyEvent event) {
		// Keys are dropped while touch is disabled or the scene is paused, so keyTime does not
		// start during a pause.
		if (!gm.touchEnabled || isIgnoreUpdate()) {
			return;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			player.direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1;
			keyTime = KEY_HOLD;
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_SPACE) {
			player.jump();
		}
	}

	@Override
	public void disposeScene() {
		// The HUD and chase target are released so the camera keeps nothing of this level.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		if (gm.enemySound != null) {
			gm.enemySound.stop();
		}
		// The world goes before the scene detaches, and gm.gameScene is cleared so no one reaches
		// a disposed level.
		physicsWorld.dispose();
		gm.gameScene = null;
		super.disposeScene();
	}
}
