/*
 * Paces variant 8's attacks. Each time the repeating timer fires while the player lives, it
 * registers a burst of three attacks paced by 0.8 s delays and sets the gap to the next burst to
 * 4.8 s.
 */
package com.vellero.enemy;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.util.modifier.IModifier;

final class RepeatAttackTimer implements ITimerCallback{
	final StateHandler handler;
	
	RepeatAttackTimer(StateHandler d)
	{
		this.handler=d;
	}
	
	@Override
	public void onTimePassed(TimerHandler pTimerHandler) 
	{
		
		if(!handler.enemy.target.dead)
		{
			
			// Example: a firing at t=0 gives attacks at 0, 0.8 and 1.6 s, the burst ends at 2.4 s
			// and the next one starts at 4.8 s.
			pTimerHandler.setTimerSeconds(4.8f);
			
			// three attacks, one every 0.8 seconds
			handler.enemy.registerEntityModifier(new LoopEntityModifier(new DelayModifier(0.8f, new IEntityModifier.IEntityModifierListener()
			{
	
				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem)
				{
					// The attack runs when each delay starts, so the first one comes at once
					// rather than after 0.8 s.
					handler.enemy.attack();
				}
	
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem)
				{
					
				}
				
			}),3));
		}
	}

}
