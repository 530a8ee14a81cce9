/*
 * Runs the same dash-and-leap attack as DashTimer, for variant 4, with a shorter gap and a higher
 * jump. While the player lives, each firing turns the enemy toward the player, freezes it on tile
 * 4 with the attacking flag set, and launches it 0.5 s later. StateHandler's per-frame handler
 * relies on that flag and on the airborne y velocity to choose between the held frame and the walk
 * loop.
 */
package com.vellero.enemy;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

import com.vellero.manager.GameManager;

final class FastDashTimer implements ITimerCallback{
	final StateHandler handler;
	
	FastDashTimer(StateHandler d)
	{
		this.handler=d;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) 
	{
		if(!handler.enemy.target.dead)
		{
			// After the first firing at 1.5 s, dashes repeat every 3.5 s, one second sooner than
			// DashTimer.
			pTimerHandler.setTimerSeconds(3.5f);
		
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
			// Holds tile 4, the same frame the per-frame handler shows while airborne. Stopping
			// the animation first keeps the loop from replacing it.
			handler.enemy.setCurrentTileIndex(4);
			
			if(GameManager.getInstance().walkSound!=null)
				GameManager.getInstance().walkSound.stop();			
			if(GameManager.getInstance().chargeSound!=null)
							GameManager.getInstance().chargeSound.play();	
			
			// A near-zero x velocity keeps the body almost still during the crouch while keeping
			// the sign of facing.
			handler.enemy.body.setLinearVelocity(handler.enemy.facing*0.001f, 0);

			handler.enemy.registerUpdateHandler(new TimerHandler(0.5f,new ITimerCallback()
			{
	
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) 
				{

					if(GameManager.getInstance().leapSound!=null)
								GameManager.getInstance().leapSound.play();
					
					// Launch at 8 m/s horizontally and 26 m/s upward, against DashTimer's 20, so
					// this variant jumps higher.
					handler.enemy.body.setLinearVelocity(handler.enemy.facing*8, 26f);
					handler.enemy.attacking=false;
	
				}
			}));
		}
		
	}

}
