package com.nordelio.games.entity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Fireworks extends ParticleSystem {
	public Fireworks(final float fX, final float fY, final TextureRegion textureRegion, final int iNumParticles, final int 
	iCameraWidth, final int iCameraHeight) {
		// Spawn rate is n*8 per second and at most n particles live at once. Every n particles
		// make one explosion.
		super(fX, fY, 0, 0, iNumParticles*8, iNumParticles*8, iNumParticles, textureRegion);
		// The speed drop per particle. For example, with n = 65, incr is 2, so within one
		// explosion vel goes from 195 down to 65.
		incr = mSpreading/iNumParticles;
		mNumParticles = iNumParticles;
		mNumParticlesPlusOne = mNumParticles + 1;
		mCurrentParticleIndex = 0;
		mExplosionX = fX;
		mExplosionY = fY;
		mCameraWidth = iCameraWidth;
		mCameraHeight = iCameraHeight;
		
		// Additive blending, so overlapping sparks brighten instead of covering each other.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		// Shrinks from scale 3 to 0.5 over the first 1.3 s. It then fades out between 3 s and 8 s
		// and expires at 8 s.
		this.addParticleModifier(new ScaleModifier(3f, 0.5f, 0, 1.3f));
		this.addParticleModifier(new ExpireModifier(8f));
		this.addParticleModifier(new AlphaModifier(1f, 0.0f, 3f, 8f));

		this.addParticleInitializer(new IParticleInitializer() {
			@Override
			public void onInitializeParticle(final Particle pParticle) {
				float fVelocityX;
				float fVelocityY;
				float fVelXopposite;
				float fVelYopposite;
				
				// Angle in whole degrees from 0 to 358.
				int ang = mGenerator.nextInt(359);
				mCurrentParticleIndex++; // keep tabs on the current particle.
				
				// After n particles a new explosion starts. The first explosion uses the
				// constructor's fX and fY.
				if(mCurrentParticleIndex == mNumParticlesPlusOne)
				{
					//Reset the spread velocity and set
					//new starting positions for each explosion
					vel = mInitVel;
					// The centre lands in [250, width-1] and [250, height-1]. Both camera sizes
					// must be over 250, or nextInt throws.
					mExplosionX = mGenerator.nextInt(mCameraWidth - 250) + 250;
					mExplosionY = mGenerator.nextInt(mCameraHeight - 250) + 250;
					mCurrentParticleIndex = 1; // Reset the particle counter.
				}
				
				//Keep spreading the particles in a sphere away 
				//from the explosion centerpoint.
				vel -= incr;
				pParticle.setPosition(mExplosionX, mExplosionY);
				//Particle Velocity Components:
				fVelocityX = (float)(Math.cos(Math.toRadians(ang))*vel);
				fVelocityY = (float)(Math.sin(Math.toRadians(ang))*vel);
				pParticle.setVelocity(fVelocityX, fVelocityY);
				
				//Particle Directional Acceleration Components (opposite to the velocity):
				fVelXopposite = TogglePosNeg(fVelocityX);
				fVelYopposite = TogglePosNeg(fVelocityY);
				// Acceleration is -0.75 times the velocity, so each spark slows along its own
				// direction.
				pParticle.setAcceleration(mDecelPercent*fVelXopposite, mDecelPercent*fVelYopposite);
			}
			private float TogglePosNeg(float fInputNumber) {
				// Returns the negated input.
				return fInputNumber - (2 * fInputNumber);
			}
		});
	}

	//Particle number constants:
	public int mNumParticles;
	public int mNumParticlesPlusOne;
	public int mCurrentParticleIndex;

	private double mSpreading = 130;
	public double incr;
	public double vel = 195; // starts at mInitVel

	//Particle deceleration factor:
	public float mDecelPercent = 0.75f; //Adjust this to affect the deceleration

	//Default beginning xy pixel coordinates of an explosion
	public float mExplosionX;
	public float mExplosionY;

	//Sets the velocity for the beginning of the explosion spread
	public double mInitVel = 195;

	public int mCameraWidth;
	public int mCameraHeight;

	Random mGenerator = new Random(); // Random number generator.
}
