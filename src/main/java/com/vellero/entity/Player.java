/*
 * A box-shaped dynamic body drives the player sprite. Each frame sets the horizontal speed from
 * direction and keeps the vertical one. jump, bounce and die change the velocity directly. Other
 * code steers the player only through direction and these methods.
 */
package com.vellero.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.vellero.manager.GameManager;
import com.vellero.physics.UserData;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * The player: a sprite on a dynamic body that runs left or right and jumps.
 */
public final class Player extends AnimatedSprite {
	private static final float SPEED = 8, JUMP = 14, BOUNCE = 10;
	public final Body body;
	public boolean dead;
	/** -1 runs left, 1 runs right, 0 stands. */
	public int direction;

	public Player(float x, float y, PhysicsWorld world) {
		super(x, y, GameManager.getInstance().playerRegion, GameManager.getInstance().vertexBufferObjectManager);
		body = PhysicsFactory.createBoxBody(world, this, BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
		// Fixed rotation keeps the box upright when it hits edges.
		body.setFixedRotation(true);
		// The "player" tag is what the level's contact checks compare against.
		body.setUserData(new UserData("player", this));
		world.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		if (!dead) {
			// Horizontal speed is direction times SPEED, so -1 gives -8, while falling or rising
			// speed is kept.
			body.setLinearVelocity(direction * SPEED, body.getLinearVelocity().y);
			if (direction != 0) {
				setFlippedHorizontal(direction < 0);
				if (!isAnimationRunning()) {
					animate(new long[] {120, 120});
				}
			} else if (isAnimationRunning()) {
				stopAnimation(0);
			}
		}
		super.onManagedUpdate(secondsElapsed);
	}

	/** Jumps when standing on something. */
	public void jump() {
		// A vertical speed within 0.01 of zero is taken as standing on something.
		if (!dead && Math.abs(body.getLinearVelocity().y) < 0.01f) {
			body.setLinearVelocity(body.getLinearVelocity().x, JUMP);
		}
	}

	/** Springs up off the boss's head. */
	public void bounce() {
		body.setLinearVelocity(body.getLinearVelocity().x, BOUNCE);
	}

	/**
	 * The dead flag stops the per-frame steering, and only horizontal speed is zeroed, so a player
	 * killed in the air still falls.
	 */
	public void die() {
		dead = true;
		direction = 0;
		stopAnimation(0);
		body.setLinearVelocity(0, body.getLinearVelocity().y);
	}
}
