/*
 * Animated player sprite whose animation frames, scale and dead flag follow a role status. The
 * constructor stores the scale rate, applies the starting status through changeRoleType and
 * derives powerPY from Const.PORWER_MAXHEIGTH times that rate. changeRoleType restarts an
 * animation only when the status differs from the last one applied, so repeated calls with the
 * same status leave the running loop alone.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.res.Const;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * 
 * 主角
 * 
 */
public class RoleSprite extends BaseAnimatedSprite {
	
	public float mRate = 1f;
	
	public float powerPY = 0;
	
	/**
	 * Twelve 40 ms frame durations, one per tile in either run range (0–11 right, 12–23 left).
	 */
	long[] runTime = new long[]{40, 40, 40, 40,40, 40, 40, 40,40, 40, 40, 40};
	/**
	 * Four 100 ms durations, matching the four tiles of either fall range (28–31 or 32–35).
	 */
	long[] fallTime = new long[]{100, 100, 100, 100};
	
	/**
	 * Four 75 ms durations for jump tiles 24–27.
	 */
	long[] jumpTime = new long[]{75, 75, 75, 75};
	
	// ===========================================================
	// Fields
	// ===========================================================
	public  Const.ROLE_STATUS mRoleStatus;
	/**
	 * Last status an animation was started for; it is null until the constructor's call, so that
	 * first call always animates.
	 */
	public Const.ROLE_STATUS tagetTStatus = null;

	/**
	 * Set by either fall status and never cleared in this class.
	 */
	public boolean isDead = false;
	// ===========================================================
	// Constructors
	// ===========================================================
	public RoleSprite(final float pX, final float pY, final float praleValue,
			TiledTextureRegion pTextureRegion, Const.ROLE_STATUS pRoleStatus) {
		super(pX, pY, praleValue,pTextureRegion, false);

		mRoleStatus = pRoleStatus;
		mRate = praleValue;
		changeRoleType(mRoleStatus);
		
		// Scales the power height by the sprite rate, e.g. rate 0.5 gives 500 * 0.5 = 250.
		powerPY = Const.PORWER_MAXHEIGTH * praleValue;
		
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void changeRoleType(Const.ROLE_STATUS pStatus) {
		mRoleStatus = pStatus;
		// mRoleStatus is updated on every call, but animation and scale change only when the
		// status is new.
		if (tagetTStatus != pStatus) {
			tagetTStatus = pStatus;
			
			// Falls are drawn at 1.25; statuses with no case here, such as FLY or CARPET, keep the
			// previous animation but still reach setScale(1).
			float roleRate = 1f;
			switch (tagetTStatus) {
				case JUMP:
					animate(jumpTime, 24, 27, true);
					break;
				case RUN_LEFT:
					animate(runTime, 12, 23, true);
					break;
				case RUN_RIGHT:
					animate(runTime, 0, 11, true);
					break;
				case FALL_LEFT:
					roleRate = 1.25f;
				    
					animate(fallTime,28, 31, true);
					
					isDead = true;
					break;
				case FALL_RIGHT:
					roleRate = 1.25f;
					animate(fallTime, 32, 35, true);
					isDead = true;
					break;
				default:
					break;
			}
			
			
			setScale(roleRate);
		}
	}
}
