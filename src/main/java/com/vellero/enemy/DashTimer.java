/*
 * Drives the dash-and-leap attack of variant 3. Each time the repeating timer fires while the
 * player lives, the enemy turns toward the player, freezes on tile 4 and plays the charge sound,
 * then leaps half a second later. The attacking flag set here stops StateHandler's per-frame
 * handler from restarting the walk loop during the crouch.
 */
package com.vellero.enemy;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

import com.vellero.manager.GameManager;

final class DashTimer implements ITimerCallback{
	final StateHandler handler;
	DashTimer(StateHandler d)
	{
		this.handler=d;
	}
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) 
	{
		if(!handler.enemy.target.dead)
		{
			// The first firing comes 1.5 s after registration; from here on the same repeating
			// timer waits 4.5 s between dashes.
			pTimerHandler.setTimerSeconds(4.5f);
		
			if(handler.enemy.target.getX()<handler.enemy.getX())
			{
				handler.enemy.facing=-1;
				handler.enemy.setFlippedHorizontal(false);
			}
			else
			{
				handler.enemy.facing=1;
				handler.enemy.setFlippedHorizontal(true);
			}
			
			
			handler.enemy.stopAnimation();
			handler.enemy.attacking=true;
			handler.enemy.setCurrentTileIndex(4);
			
			if(GameManager.getInstance().walkSound!=null)
				GameManager.getInstance().walkSound.stop();
			if(GameManager.getInstance().chargeSound!=null)
				GameManager.getInstance().chargeSound.play();
			
			// A near-zero x velocity holds the enemy almost still for the 0.5 s crouch while
			// keeping the sign of facing.
			handler.enemy.body.setLinearVelocity(handler.enemy.facing*0.001f, 0);

			handler.enemy.registerUpdateHandler(new TimerHandler(0.5f,new ITimerCallback()
			{
	
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) 
				{

					if(GameManager.getInstance().leapSound!=null)
								GameManager.getInstance().leapSound.play();
					
					// Leap of 8 m/s toward the player and 20 m/s upward. The non-zero y velocity
					// makes StateHandler keep tile 4 until the body lands.
					handler.enemy.body.setLinearVelocity(handler.enemy.facing*8, 20f);
					handler.enemy.attacking=false;
	
				}
			}));
		}
		
	}
}
