package com.vellero.enemy;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * An enemy on a body. It waits until its camera first shows it, then takes the body type it was
 * given and activates.
 */
public abstract class BaseEnemy extends AnimatedSprite {
	public Body body;
	public int health;
	public boolean invulnerable;
	public boolean dead;
	private final BoundCamera camera;
	private final BodyDef.BodyType type;
	private boolean active;

	public BaseEnemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, int pHealth, PhysicsWorld physicsWorld,
			BodyDef.BodyType pType, FixtureDef pFixtureDef, BoundCamera cam) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		health = pHealth;
		camera = cam;
		type = pType;
		createBody(physicsWorld, pFixtureDef);
	}

	public abstract void createBody(PhysicsWorld physicsWorld, FixtureDef pFixtureDef);

	public abstract void activate();

	/** Called when the player lands on the enemy; subclasses add the damage. */
	public void onHit() {
	}

	public void damage(int amount) {
		health -= amount;
	}

	public void die() {
		dead = true;
	}

	/** Whether the enemy's updates are held. */
	public boolean isPaused() {
		return isIgnoreUpdate();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if (!active && camera.isEntityVisible(this)) {
			active = true;
			body.setType(type);
			activate();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
