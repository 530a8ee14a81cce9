/*
 * Calls the enemy's onDefeated when a non-looping animation finishes. Enemy.onHit attaches it to
 * the death animation, so defeat handling starts only after the last death frame has been shown.
 */
package com.vellero.enemy;

import org.andengine.entity.sprite.AnimatedSprite;

final class AnimationEndListener implements AnimatedSprite.IAnimationListener{
	
	private Enemy enemy;
	
	AnimationEndListener(Enemy enemy)
	{
		this.enemy=enemy;
	}
	
	@Override
	public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
		
	}
	
	@Override
	public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
		
	
	}
	
	@Override
	public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
			int pOldFrameIndex, int pNewFrameIndex) {
		
	}
	
	@Override
	public void onAnimationFinished(AnimatedSprite pAnimatedSprite) 
	{
		
		
			enemy.onDefeated();
		
	}}
