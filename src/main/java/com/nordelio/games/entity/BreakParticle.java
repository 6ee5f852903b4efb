/*
 * Keeps a pool of break effects, each a hidden animated sprite paired with a particle entity, and
 * adds both to one scene layer at construction. A show request takes the first pair whose
 * particles are not spawning. If every pair is busy, it reuses the first pair. It starts the
 * particles, runs the sprite's frames once, and turns the particles off when that animation ends.
 * Clearing stops and resets every particle system and drops the particle list.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BreakParticle {

	public ArrayList<BaseAnimatedSprite> breakSprList = new ArrayList<BaseAnimatedSprite>();;

	public ArrayList<BarriersParticleEntity> mPariticleList = new ArrayList<BarriersParticleEntity>();;

	/**
	 * Frame durations in milliseconds, one for each of frames 0 to 3.
	 */
	long[] breakTime = { 80, 80, 80, 80 };

	public BreakParticle(Scene pScene, TiledTextureRegion pBreakRegion, TextureRegion pParticleRegion, final int pLayerIndex) {
		// Builds exactly two pairs, and the two lists stay index-aligned so entry j of one belongs
		// with entry j of the other.
		for (int j = 0; j < 2; j++) {

			BaseAnimatedSprite tmpSpr = new BaseAnimatedSprite(0f, 0f, CommonConst.RALE_SAMALL_VALUE, pBreakRegion
					.clone(), false);
			tmpSpr.setVisible(false);
			pScene.getLayer(pLayerIndex).addEntity(tmpSpr);
			breakSprList.add(tmpSpr);

			mPariticleList.add(new BarriersParticleEntity(pScene, pParticleRegion, pLayerIndex));
		}

	}

	public void showPariticle(float pX, float pY) {
		boolean isParitcle = false;
		for (int j = 0; j < mPariticleList.size(); j++) {
			if (!mPariticleList.get(j).superParticle.isParticlesSpawnEnabled()) {
				isParitcle = true;
				playFoodsBreak(pX, pY, breakSprList.get(j), mPariticleList.get(j));
				break;
			}
		}
		if (!isParitcle) {
			playFoodsBreak(pX, pY, breakSprList.get(0), mPariticleList.get(0));
		}
	}

	public void playFoodsBreak(float pX, float pY, BaseAnimatedSprite pBreakSpr, final BarriersParticleEntity pParticle) {
		if (pParticle == null || pBreakSpr == null)
			return;
		pParticle.showPariticle(true, pX, pY);
		// Plays frames 0 to 3 with a loop count of 0, so the end listener fires once, about 320 ms
		// later.
		pBreakSpr.animate(breakTime, 0, 3, 0, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				if (pParticle != null)
					pParticle.showPariticle(false, 0, 0);
			}
		});
	}

	public void clearPariticle() {
		for (int i = 0; i < mPariticleList.size(); i++) {
			mPariticleList.get(i).superParticle.setParticlesSpawnEnabled(false);
			mPariticleList.get(i).superParticle.reset();
		}
		mPariticleList = null;
	}
}
