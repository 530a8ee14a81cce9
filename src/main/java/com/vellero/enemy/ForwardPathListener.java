/*
 * Starts the swooping enemy's outward flight. When the 4-second delay it listens to ends, it runs
 * the forward path over 2 seconds, and ForwardPathEndListener reacts to that path's start and end.
 */
package com.vellero.enemy;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.util.modifier.IModifier;

final class ForwardPathListener implements IEntityModifier.IEntityModifierListener{
	final StateHandler handler;
	private PathModifier.Path path;
	
	ForwardPathListener(StateHandler h,PathModifier.Path path)
	{
		handler=h;
		this.path=path;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) 
	{
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) 
	{
		// Once the player is dead, no flight is started; the outer loop keeps cycling its delays
		// while the enemy stays put.
		if(!handler.enemy.target.dead)
			handler.enemy.registerEntityModifier(new PathModifier(2f, this.path,
					new ForwardPathEndListener(this)));
	}
}
