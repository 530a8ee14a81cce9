/*
 * Ends one outward flight of the swooping enemy. It plays the swoop sound when the forward path
 * starts, and when the path completes it leaves the body almost still with a tiny rightward
 * velocity.
 */
package com.vellero.enemy;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

import com.vellero.manager.GameManager;

final class ForwardPathEndListener implements IEntityModifier.IEntityModifierListener
{
	private ForwardPathListener owner;
	
	ForwardPathEndListener(ForwardPathListener l){
		owner=l;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) 
	{
		if(GameManager.getInstance().swoopSound!=null)
		GameManager.getInstance().swoopSound.play();
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		
		// A tiny positive x, not zero, barely moves the body but keeps a rightward sign, the
		// mirror of the -0.001 set after the return flight.
		owner.handler.enemy.body.setLinearVelocity(+0.001f
				, 0);
		
	}}
