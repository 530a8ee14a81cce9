/*
 * Base for boss enemies. The constructor scales the sprite and builds a static, inactive polygon
 * body whose hitbox depends on the variant. activate wakes the body, switches to boss music and
 * after 0.8 s hands control to StateHandler, which sets health, animation and movement for the
 * variant. onHit applies damage, can start a blinking invulnerable spell, and on death plays a
 * one-shot animation whose end reaches onDefeated through AnimationEndListener. The package's
 * timer and listener classes share the facing, attacking, target and frameDurations fields to
 * coordinate movement and animation.
 */
package com.vellero.enemy;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

import com.vellero.entity.Player;
import com.vellero.manager.GameManager;
import com.vellero.physics.UserData;
import com.vellero.scene.GameScene;

public abstract class Enemy extends BaseEnemy 
{

	private GameScene scene;
	/**
	 * Walk frame durations set by StateHandler, kept so the per-frame handlers can restart the
	 * same loop after a jump.
	 */
	long[] frameDurations;
	private long[] deathFrameDurations;
	/**
	 * Player being chased; its dead flag stops each attack callback from starting new moves.
	 */
	Player target;	
	
	/**
	 * -1 when the enemy moves left and 1 when it moves right; multiplied into the dash and leap
	 * velocities.
	 */
	int facing=1;
	/**
	 * True during a dash crouch, so the landing handlers do not restart the walk loop over the
	 * held frame.
	 */
	boolean attacking=false;
	
	/**
	 * Enemy kind (1 to 8); selects scale, hitbox, movement and death animation.
	 */
	int variant;
	
	/**
	 * When set, each hit that does not kill starts a 1-second blinking spell during which damage
	 * is skipped.
	 */
	private boolean flashing;
	
	@SuppressWarnings("unused")
	public Enemy(float pX, float pY, ITiledTextureRegion pTiledTextureRegion,  VertexBufferObjectManager pVertexBufferObjectManager,
			int pHealth, PhysicsWorld physicsWorld, BodyDef.BodyType pType, FixtureDef pFixtureDef,  BoundCamera cam, int variant,
			Player target, GameScene scene, boolean flash) 
	{
		
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager, pHealth, physicsWorld, pType, pFixtureDef, cam);
		
		this.scene=scene;
		this.target=target;
		
		this.variant=variant;
		this.flashing=flash;
		
		// A scale center y of 0 pins one horizontal edge of the sprite while the scaling below
		// changes its height.
		setScaleCenterY(0);
		
		if(variant==2||variant==4)
		{
			this.setScale(1.2f);
		}
		else if(variant==7||variant==8)
		{
			this.setScale(0.8f);
		}
		
		// half size in meters (32 pixels per meter)
		float halfWidth,halfHeight,bottom,top;
		// Example: a 128 px wide sprite gives halfWidth = 0.5*128/32 = 2.
		halfWidth=0.5f*this.getWidth()/PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT;
		halfHeight=0.5f*this.getHeight()/PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT;
		// The bottom edge lies at -0.88*halfHeight, the top edge at 0.6*halfHeight. Example:
		// halfHeight 2 gives -1.76 and 1.2.
		bottom=4.4f*(-halfHeight)/5f;
		top=3f*(+halfHeight)/5f;
		
		float lx,rx;
		lx = -3f*halfWidth/5f; //left x of the hitbox
		rx = 3f*halfWidth/5f; //right x of the hitbox
		

		Vector2[] verts;
		Log.e("aa", ""+this.variant);
		// Hitbox quadrilateral per variant, in body coordinates. Variants 1 and 2 widen it to 1.2
		// times the base span, 3 and 4 use the base span, 5 doubles the depth below the centre, 6
		// shrinks all edges to 90 percent, and any other value narrows it to 0.8. Example:
		// halfWidth 2 gives rx 1.2, so variants 1 and 2 reach x 1.44.
		if(this.variant==1||this.variant==2)
			verts= new Vector2[]
						  {
					        new Vector2(6f*rx/5f, bottom),
					        new Vector2(6f*rx/5f, 0.7f*top),
					        new Vector2(6f*lx/5f, top*0.7f),
					        new Vector2(6f*lx/5f, bottom)
					    	
					      };
		
		else if(this.variant==3||this.variant==4)
			verts= new Vector2[]
					  {
				        new Vector2(rx, bottom),
				        new Vector2(rx, 0.7f*top),
						new Vector2(lx, top*0.7f),
				        new Vector2(lx, bottom)
				    	
				      };
		else if(this.variant==5)
			verts= new Vector2[]
					  {
				        new Vector2(rx, 2f*bottom),
						new Vector2(rx, top),
						new Vector2(lx, top),
						new Vector2(lx, bottom*2f)
				    	
				      };
		else if(this.variant==6)
			verts= new Vector2[]
					  {
				        new Vector2(rx, 0.9f*bottom),
						new Vector2(rx, 0.9f*top),
						new Vector2(lx, top*0.9f),
						new Vector2(lx, bottom*0.9f)
				    	
				      };
		else				
			verts= new Vector2[]
					  {
				        new Vector2(4f*rx/5f, bottom*1.05f),
						new Vector2(4f*rx/5f, top*0.7f),
						new Vector2(4f*lx/5f, top*0.7f),
						new Vector2(4f*lx/5f, bottom*1.05f)
				    	
				      };
		
		// The body is created static, and it is made inactive just below, so it takes no part in
		// physics until activate.
		this.body = PhysicsFactory.createPolygonBody(physicsWorld, this, verts,  BodyDef.BodyType.StaticBody, pFixtureDef);
		
		// The connector copies the body position onto the sprite but not its rotation, which is
		// fixed in any case.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));              
		
		// Tags the body with "enemy" and this object, so code holding only the body can get back
		// to the sprite.
		body.setUserData(new UserData("enemy",this));
		this.body.setActive(false);
		
		body.setFixedRotation(true);
		
	}

	/**
	 * Does nothing, because the constructor already builds the body; being final, it cannot be
	 * overridden to build a second one.
	 */
	@Override
	public final void createBody(PhysicsWorld physicsWorld, FixtureDef pFixtureDef)
	{
	}
	
	/**
	 * Must follow construction, since the body stays inactive until here. currentMusic must be
	 * non-null, because it is paused without a check. Boss music becomes current and is rewound,
	 * then plays after 0.6 s, and StateHandler starts the variant's behaviour after 0.8 s.
	 */
	@Override
	public final void activate()
	{
		if(variant==6)body.setType(BodyDef.BodyType.KinematicBody);
		body.setActive(true);
		
		GameManager.getInstance().bossActive=true;
		
		GameManager.getInstance().audio.currentMusic.pause();
		
		GameManager.getInstance().audio.currentMusic=GameManager.getInstance().bossMusic;
		GameManager.getInstance().bossMusic.seekTo(0);
		this.registerUpdateHandler(new TimerHandler(0.6f, new ITimerCallback()
		{

			@Override
			public void onTimePassed(
					TimerHandler pTimerHandler) {
				if(GameManager.getInstance().audio.currentMusic!=null)
					GameManager.getInstance().audio.currentMusic.play();
			}

		}));
		
		scene.bossEngaged=true;
		this.registerUpdateHandler(new TimerHandler(0.8f, new StateHandler(this)));
		
	}

	

	@Override
	public final void onHit()
	{
		// Damage is skipped while invulnerable, but the health check below still runs on every
		// hit.
		super.onHit();
		
		if(!invulnerable)
			damage(1);
		
		// On death: stop the variant's looping sound, pick the death frames, halt horizontal
		// motion, modifiers and handlers, then play the death frames once.
		if(health<=0)
		{
			if(GameManager.getInstance().enemySound!=null)
				GameManager.getInstance().enemySound.pause();
			if(variant==1||variant==2)
			{
				GameManager.getInstance().runSound.stop();
				
				// Zero durations pass over walk frames 0 to 4. Frames 5 to 8 show for 150 ms each
				// and the last frame holds 2 s, so onDefeated runs about 2.6 s after death.
				deathFrameDurations= new long[] {0,0,0,0,0,150,150,150,150,2000};
			}	
			else if(variant==3||variant==4)
			{
				try{GameManager.getInstance().walkSound.stop();}catch(Exception e){}
				deathFrameDurations= new long[] {0,0,0,0,0,150,150,2000};
			}
			else if(variant==5||variant==6)
			{
				// Variants 5 and 6 become dynamic, so from now on the physics world moves the
				// defeated body.
				this.body.setType(BodyDef.BodyType.DynamicBody);
				
				deathFrameDurations= new long[] {0,0,0,0,0,150,150,2000};
			}
			else if(variant==7||variant==8)
			{				
				deathFrameDurations= new long[] {0,0,0,0,0,0,0,0,150,150,150,150,2000};
			}
			
			
			die();
			
			body.setLinearVelocity(0, body.getLinearVelocity().y);
			
			// Clearing here also cancels a running blink loop and every StateHandler timer, so no
			// attack fires during the death animation. Alpha is reset in case a blink was
			// mid-fade.
			this.clearEntityModifiers();
			this.clearUpdateHandlers();
			this.setAlpha(1f);
			
		    
		    scene.bossEngaged=true;
			
			
			this.stopAnimation();
		    this.animate(deathFrameDurations, false, new AnimationEndListener(this));
				
		}
		else if(flashing)
		{
			invulnerable=true;
			// Five loops of fade-out and fade-in at 0.1 s each blink for 1 s in total; the loop's
			// listener clears invulnerable at the end.
			this.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier (new AlphaModifier(0.1f, 1, 0), new AlphaModifier(0.1f, 0, 1)),5, new IEntityModifier.IEntityModifierListener() 
			{
				
				@Override
				public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) 
				{
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) 
				{
					invulnerable=false;
				}
			}));
		}
	}

	/**
	 * Called by the repeating timers of variants 7 and 8.
	 */
	public abstract void attack();

	/**
	 * Called through AnimationEndListener once the death animation ends.
	 */
	public abstract void onDefeated();
	

	

}
