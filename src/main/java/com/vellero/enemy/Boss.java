/*
 * Builds the end-of-level boss from its variant number, taking its art, starting health and body
 * type from tables indexed by variant minus one. It adds two actions: firing a shot toward the
 * player and passing its defeat to the level. Each shot is a sensor body tagged "shot", which the
 * level's contact handling counts as a hit on the player. Each shot removes itself through the
 * scene after a fixed time.
 */
package com.vellero.enemy;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.vellero.entity.Player;
import com.vellero.manager.GameManager;
import com.vellero.physics.UserData;
import com.vellero.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The boss at the end of every level: runners (1, 2), walkers (3, 4) and the glider (5) on a
 * dynamic body, the swooper (6) on a kinematic one, shooters (7, 8) standing still.
 */
public final class Boss extends Enemy {
	/**
	 * Indexed by variant - 1, like HEALTH: variant 7 reads index 6, a static body with 8 health.
	 */
	private static final BodyType[] TYPES = {BodyType.DynamicBody, BodyType.DynamicBody, BodyType.DynamicBody,
			BodyType.DynamicBody, BodyType.DynamicBody, BodyType.KinematicBody, BodyType.StaticBody, BodyType.StaticBody};
	private static final int[] HEALTH = {7, 10, 8, 12, 8, 8, 8, 10};
	private static final float SHOT_SPEED = 10, SHOT_LIFE = 3;
	private final GameScene scene;
	private final PhysicsWorld world;

	public Boss(float x, float y, int variant, Player target, GameScene scene, PhysicsWorld world, boolean flash) {
		super(x, y, GameManager.getInstance().bossRegions[variant - 1], GameManager.getInstance().vertexBufferObjectManager,
				HEALTH[variant - 1], world, TYPES[variant - 1], PhysicsFactory.createFixtureDef(1, 0, 0),
				GameManager.getInstance().camera, variant, target, scene, flash);
		this.scene = scene;
		this.world = world;
	}

	/** Fires a shot along the ground at the player; it goes away after a while if it misses. */
	@Override
	public void attack() {
		// The shot starts at the boss's x but at the player's current height, so it travels level
		// with the player.
		final Sprite shot = new Sprite(getX(), target.getY(), GameManager.getInstance().shotRegion,
				GameManager.getInstance().vertexBufferObjectManager);
		// The fourth fixture argument makes this a sensor, so it reports contacts without pushing
		// anything, and a kinematic body ignores gravity.
		final Body body = PhysicsFactory.createBoxBody(world, shot, BodyType.KinematicBody,
				PhysicsFactory.createFixtureDef(0, 0, 0, true));
		body.setUserData(new UserData("shot", shot));
		// Speed 10 toward whichever side the player is on at the moment of firing, with no
		// vertical part.
		body.setLinearVelocity(target.getX() < getX() ? -SHOT_SPEED : SHOT_SPEED, 0);
		world.registerPhysicsConnector(new PhysicsConnector(shot, body, true, false));
		// After SHOT_LIFE seconds the scene destroys the body and detaches the sprite, whether or
		// not the shot touched the player.
		shot.registerUpdateHandler(new TimerHandler(SHOT_LIFE, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler timerHandler) {
				scene.remove(shot);
			}
		}));
		scene.attachChild(shot);
	}

	@Override
	public void onDefeated() {
		scene.onBossDefeated(this);
	}
}
