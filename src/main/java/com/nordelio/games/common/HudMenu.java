package com.nordelio.games.common;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;

/**
 * The game's HUD on the camera: score bar and score, time bar and remaining time, life bar, level
 * label. The game hides what it does not use and adds its own entities to the top layer.
 */
public class HudMenu {

	public HUD mHud;
	/**
	 * Whether the HUD brings its own pause button; the game makes its own.
	 */
	public boolean mEnablePause = true;
	public int remainTime;

	public Sprite mSpriteScoreBar;
	public Sprite mSpriteTimeLevelBar;
	public Sprite mSpriteLifeBar;
	public ChangeableText scoreText;
	public ChangeableText remainTimeText;
	public Text mLevelLabel;

	private F2FGameActivity mContext;
	private BaseFont mFont;

	public HudMenu(F2FGameActivity pContext, BaseFont pFont, F2FScene pScene, int pRemainTime, int pLives) {
		mContext = pContext;
		mFont = pFont;
		remainTime = pRemainTime;
	}

	/**
	 * Builds the HUD and puts it on the camera: the bars along the top, score bar on the left,
	 * time bar on the right, the life bar below the score bar.
	 */
	public void createHud() {
		mHud = new HUD(2);
		float margin = 5 * CommonConst.RALE_SAMALL_VALUE;

		mSpriteScoreBar = new BaseSprite(margin, margin, CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.HUD_SCORE_BAR.mKey), false);
		mSpriteTimeLevelBar = new BaseSprite(0, margin, CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.HUD_TIME_BAR.mKey), false);
		mSpriteTimeLevelBar.setPosition(CommonConst.CAMERA_WIDTH - mSpriteTimeLevelBar.getWidth() - margin, margin);
		mSpriteLifeBar = new BaseSprite(margin, mSpriteScoreBar.getY() + mSpriteScoreBar.getHeight() + margin,
				CommonConst.RALE_SAMALL_VALUE,
				mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.HUD_LIFE_BAR.mKey), false);

		scoreText = new ChangeableText(mSpriteScoreBar.getX(), mSpriteScoreBar.getY(), mFont, "0", 10);
		remainTimeText = new ChangeableText(mSpriteTimeLevelBar.getX(), mSpriteTimeLevelBar.getY(), mFont, String.valueOf(remainTime), 10);
		mLevelLabel = new Text(mSpriteTimeLevelBar.getX(), mSpriteLifeBar.getY(), mFont, "Level 1");

		mHud.getBottomLayer().addEntity(mSpriteScoreBar);
		mHud.getBottomLayer().addEntity(mSpriteTimeLevelBar);
		mHud.getBottomLayer().addEntity(mSpriteLifeBar);
		mHud.getTopLayer().addEntity(scoreText);
		mHud.getTopLayer().addEntity(remainTimeText);
		mHud.getTopLayer().addEntity(mLevelLabel);

		mContext.getEngine().getCamera().setHUD(mHud);
	}

	public void disShowLife(boolean pShow) {
		mSpriteLifeBar.setVisible(pShow);
	}

	/**
	 * Takes the HUD off the camera.
	 */
	public void destory() {
		if (mContext.getEngine().getCamera().getHUD() == mHud) {
			mContext.getEngine().getCamera().setHUD(null);
		}
	}
}
