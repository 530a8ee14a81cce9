/*
 * Runs once, 0.8 s after Enemy.activate, and starts the behaviour chosen by the enemy's variant:
 * health, walk frames, looping sound and movement. The runners (1, 2) and the glider (5) only get
 * a leftward velocity. Walkers (3, 4) get a per-frame landing handler plus a repeating dash timer.
 * The swooper (6) gets a looping flight path that the body follows, and variants 7 and 8 attack on
 * repeating timers. The timers and listeners built here keep this handler only to reach its enemy.
 */
package com.vellero.enemy;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.extension.physics.box2d.PhysicsFactory;

import com.vellero.manager.GameManager;

final class StateHandler implements ITimerCallback{
	final Enemy enemy;
	
	StateHandler(Enemy e)
	{
		this.enemy=e;
	}
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {

		
		
		//ANIMATION DEFINED FOR PARTICULAR MOVEMENTS
		
		switch(enemy.variant)
		{
		case 1:
			// Health is assigned here on activation and replaces whatever value the enemy held
			// before.
			enemy.health=7;

			enemy.frameDurations= new long[] {100,100,100,100,100};
			enemy.animate(enemy.frameDurations);
			enemy.body.setLinearVelocity(new Vector2(-9f
					, 0));
			// enemySound records the looping sound so that Enemy.onHit can pause it on death.
			GameManager.getInstance().enemySound=GameManager.getInstance().runSound;
			if(GameManager.getInstance().runSound!=null){
			GameManager.getInstance().runSound.setLooping(true);
			GameManager.getInstance().runSound.play();
			} 
			
			break;
		case 2:
			enemy.health=10;

			enemy.frameDurations= new long[] {100,100,100,100,100};
			enemy.animate(enemy.frameDurations);
			enemy.body.setLinearVelocity(new Vector2(-13f
					, 0));
			GameManager.getInstance().enemySound=GameManager.getInstance().runSound;
			if(GameManager.getInstance().runSound!=null){
			GameManager.getInstance().runSound.setLooping(true);
			GameManager.getInstance().runSound.play();
			}
			break;
		case 3:
			enemy.health=8;

			enemy.frameDurations= new long[] {80,80,80,80};
			enemy.animate(enemy.frameDurations);
			enemy.body.setLinearVelocity(new Vector2(-8f
					, 0));
			
			GameManager.getInstance().enemySound=GameManager.getInstance().walkSound;
			if(GameManager.getInstance().walkSound!=null)
				GameManager.getInstance().walkSound.play();
			
			// Each frame, while the body moves vertically, the walk loop stops on tile 4. Once the
			// y velocity is back to zero and no crouch is in progress, the handler faces the
			// sprite right if facing is 1, plays the land and walk sounds while the player lives,
			// and restarts the walk loop.
			enemy.registerUpdateHandler(new IUpdateHandler()
			{

				@Override
				public void onUpdate(float pSecondsElapsed) 
				{
						// Exact-zero test: any vertical speed, in the rise or the fall of a leap,
						// counts as airborne.
						if(enemy.body.getLinearVelocity().y!=0)
						{
							if(enemy.isAnimationRunning())
							{
								
								enemy.stopAnimation();
								enemy.setCurrentTileIndex(4);
							}
						}
						else
						{
							// The animation is stopped only after a jump or a crouch, and animate
							// loops once restarted, so this branch runs once per landing, not
							// every frame.
							if(!enemy.isAnimationRunning() && !enemy.attacking)
							{
								
								
								if(enemy.facing==1)
									enemy.setFlippedHorizontal(true);
								if(!enemy.target.dead)					
								{
									if(GameManager.getInstance().landSound!=null)
										GameManager.getInstance().landSound.play();
									if(GameManager.getInstance().walkSound!=null)
										GameManager.getInstance().walkSound.play();				
								}
								
								enemy.animate(enemy.frameDurations);
							}
							
						}
				}

				@Override
				public void reset() {
					
				}});
			// First dash after 1.5 s; DashTimer then lengthens the period itself.
			enemy.registerUpdateHandler(new TimerHandler(1.5f,true,new DashTimer(this)));
			break;
		case 4:
			enemy.health=12;

			enemy.frameDurations= new long[] {80,80,80,80};
			enemy.animate(enemy.frameDurations);
			GameManager.getInstance().enemySound=GameManager.getInstance().walkSound;
			if(GameManager.getInstance().walkSound!=null)
				GameManager.getInstance().walkSound.play();
			enemy.body.setLinearVelocity(new Vector2(-8f
					, 0));
			
			
	
			// Same airborne and landing handling as variant 3.
			enemy.registerUpdateHandler(new IUpdateHandler()
			{
	
				@Override
				public void onUpdate(float pSecondsElapsed) 
				{
						if(enemy.body.getLinearVelocity().y!=0)
						{
							if(enemy.isAnimationRunning())
							{
								
								enemy.stopAnimation();
								enemy.setCurrentTileIndex(4);
							}
						}
						else
						{
							if(!enemy.isAnimationRunning()&& !enemy.attacking)
							{
								
								
								if(enemy.facing==1)
									enemy.setFlippedHorizontal(true);
								if(!enemy.target.dead)					
								{
									if(GameManager.getInstance().landSound!=null)
										GameManager.getInstance().landSound.play();
									if(GameManager.getInstance().walkSound!=null)
										GameManager.getInstance().walkSound.play();				
								}
								
								enemy.animate(enemy.frameDurations);
							}
							
						}
				}
	
				@Override
				public void reset() {
					
				}});
			// Variant 4 differs from 3 only in health and in its timer, FastDashTimer, which
			// dashes more often and leaps higher.
			enemy.registerUpdateHandler(new TimerHandler(1.5f,true,new FastDashTimer(this)));
			break;
				
		case 5:
			enemy.health=8;
			GameManager.getInstance().enemySound=GameManager.getInstance().glideSound;
			if(GameManager.getInstance().glideSound!=null){
			GameManager.getInstance().glideSound.setLooping(true);
			GameManager.getInstance().glideSound.play();
			}
			enemy.frameDurations= new long[] {60,60,60,60,60};
			// Only the leftward drift is set; the current vertical speed is kept.
			enemy.body.setLinearVelocity(new Vector2(-8f
					, enemy.body.getLinearVelocity().y));
	
			
			enemy.animate(enemy.frameDurations);
			
			break;
			
		case 6:
			enemy.health=8;
			enemy.frameDurations= new long[] {80,80,80,80};
			GameManager.getInstance().enemySound=GameManager.getInstance().swoopSound;
	
			// arc to the left and back along the reversed path
			float x=enemy.getX(),y=enemy.getY();
			// Nine points run from the start to 700 px left, offset by up to 350 px vertically
			// midway, and end at the starting height.
			PathModifier.Path backPath, path = new PathModifier.Path(9).to(x, y)
							.to(x-50,y-100).to(x-100,y-200).to(x-200,y-300)
					.to(x-350,y-350).to(x-500,y-300).to(x-600,y-200).to(x-650,y-100).to(x-700,y);
			// backPath holds the same points in reverse order, so the return retraces the arc from
			// x-700 back to x.
			backPath=new PathModifier.Path(path.getSize());
			
			for(int i=path.getSize()-1;i>=0;i--)
				backPath.to(path.getCoordinatesX()[i], path.getCoordinatesY()[i]);
			
			// Cycle: each delay's listener registers its path when the delay ends, so the flight
			// overlaps the next delay. Example: the forward flight runs from 4 to 6 s, the back
			// flight from 8 to 10 s, and the next forward flight from 12 to 14 s.
			enemy.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new DelayModifier(4f, new ForwardPathListener(this,path)), new DelayModifier(4f,new BackPathListener(this,backPath)))));
			
			enemy.registerUpdateHandler(new IUpdateHandler()
			{
				@Override
				public void onUpdate(float pSecondsElapsed) {
					
					// keep the body on the sprite while the path modifier moves it
					if(!enemy.isPaused())
					{
						
		    			// Pixels are divided by 32 to give meters, and the angle is reset to 0
		    			// each frame. Without this, the position-updating connector would pull the
		    			// sprite back to the body.
		    			enemy.body.setTransform(enemy.getX() / PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT,
		    						enemy.getY() / PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT, 0);
					}
					
				}

				@Override
				public void reset() {
					
				}});
	
			enemy.animate(enemy.frameDurations);
			break;
			
		case 7:
			enemy.frameDurations= new long[] {160,160};
			enemy.animate(enemy.frameDurations);
			
			enemy.health=8;
			
			// First attack after 1.5 s, then every 4 s while the player lives; after the player
			// dies the timer still fires but does nothing.
			enemy.registerUpdateHandler(new TimerHandler(1.5f,true,new ITimerCallback()
			{
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) 
				{
					if(!enemy.target.dead)
					{
						pTimerHandler.setTimerSeconds(4f);
						enemy.attack();
					}
				}
			}));
			break;
			
		case 8:
			enemy.frameDurations= new long[] {160,160};
			enemy.animate(enemy.frameDurations);
			
			enemy.health=10;
			
			// Variant 8 attacks in bursts paced by RepeatAttackTimer.
			enemy.registerUpdateHandler(new TimerHandler(1.5f,true,new RepeatAttackTimer(this)));
			break;
		}
		
		
	}
}
