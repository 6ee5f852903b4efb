/*
 * Shows a full-screen overlay with a vertical column of promotional game banners that the user can
 * scroll, snap and tap to open a store page or download link. The constructor builds every sprite
 * and hides it. onDrawFinsh then waits a few frames and calls show, which slides in the title and
 * buttons and starts the column drifting; an update handler runs checkStop each frame to decide
 * when the drift ends. Touches go through onSceneTouchEvent to touchDown, touchMove and touchUp,
 * which share touchState, isMoved and the last touch point; moves are 0.2 s MoveModifiers timed by
 * modifiers on the invisible animateSpr. Each banner is up to four sprites that every positioning
 * method keeps aligned, and hideAll fades everything out before clearing the engine scene's child
 * scene.
 */
package com.nordelio.games.common.promotion;

import android.view.MotionEvent;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.ServiceAnalyticsUtils;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.loginfo.LogInfo;
import com.nordelio.games.common.loginfo.LogInfoTable;
import com.nordelio.games.common.res.CommonResource.FONT;
import com.nordelio.games.common.res.CommonResource.TEXTURE;
import com.nordelio.games.common.service.DownloadInfo;
import com.nordelio.games.common.service.DownloadInfoTable;
import com.nordelio.games.res.Const;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class PromotionScene extends CameraScene {

	/**
	 * REST when idle, MOVING while a finger drags the column, SLOWING while moveTo's animated snap
	 * or arrow move runs.
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_MOVING = 1;
	private static final int TOUCH_STATE_SLOWING = 2;


	private F2FGameActivity mContext;
	public PromotionScene mScene;

	/**
	 * Full-screen black rectangle on layer 0 that dims whatever is drawn behind the overlay.
	 */
	private Rectangle backGroundSpr;

	private Sprite f2fTitle;
	private Sprite upBtn;
	private Sprite downBtn;

	public Sprite loadSprite;
	public Sprite loadTxtSprite;

	public boolean enableTouch = true;

	/**
	 * Index 0 starts centered, and each later banner sits one picHeight plus mDistance higher, so
	 * the last entry is the topmost banner.
	 */
	public ArrayList<PromationInfoEntity> promotionList = new ArrayList<PromationInfoEntity>();
	public Sprite animateSpr = null;
	/** The timer of the last snap or arrow move on animateSpr. */
	private IShapeModifier mMoveTimer = null;

	public int newGameIndex = 50;
	/**
	 * Layer for the banner sprites, between the dimming layer 0 and the top layer that holds the
	 * title and buttons.
	 */
	public int iconIndex = 1;

	public float centerValue = 340;
	/**
	 * Every banner icon is stretched to this size, and all spacing, snap and hit math uses these
	 * two values rather than texture sizes.
	 */
	public float picWidth = 385;
	public float picHeight = 188;

	boolean enableSDCard = false;

	private String twitter_link;


	private LogInfoTable logInfo = null;


	public float minRateValue = 0.75f;

	private Text mtitleText = null;

	private Sprite skipBtn = null;

	/**
	 * touchState, the last touch point and isMoved are shared by the touch handlers, the skip
	 * button and the move timers.
	 */
	private int touchState = TOUCH_STATE_REST;
	private float lastMotionX;
	private float lastMotionY;
	private boolean isMoved = false;

	/**
	 * Stays false until the intro finishes; onSceneTouchEvent and the skip button ignore input
	 * until then.
	 */
	private boolean isDrawFinsh = false;
	private boolean isFirstDraw = true;
	private int drawCount = 0;

	/**
	 * Cleared either by checkStop or by the first touch down, whichever comes first; each path
	 * stops the drift once.
	 */
	private boolean isAutoMoving = true;

	/**
	 * Set when show runs; with a single banner, checkStop closes the overlay 30 s after this time.
	 */
	private long mSkipStartTime = 0;

	private float animationTime = 0.8f;
	private float hideAnimationTime = 0.3f;

	public boolean isSkip = false;

	/**
	 * Vertical gap between neighbouring banners, so one slot is picHeight + mDistance.
	 */
	private float mDistance = 0;

	private float mMinXOrY = 0;
	private float mMaxXOrY = 0;

	/**
	 * Margin added on both sides of the scroll bounds computed in loadPromotionIcon.
	 */
	private float mCashDistance = 30;

	/**
	 * Tap/drag threshold in unscaled pixels; every use multiplies it by RALE_SAMALL_VALUE.
	 */
	private float MIN_TOUCH_DEFAUT = 50;

	/**
	 * Index of the banner nearest the vertical screen center, updated by each moveToTarget.
	 */
	public int downLoadIndexValue = 0;

	/**
	 * Order matters here: loadScene must create all sprites before hide touches them, and
	 * everything stays hidden until onDrawFinsh starts the intro.
	 */
	public PromotionScene(F2FGameActivity pContext) {
		// Three layers: 0 for the dimming rectangle, 1 (iconIndex) for banners, 2 as the top layer
		// for title and buttons.
		super(3, pContext.getEngine().getCamera());
		mContext = pContext;
		mScene = this;

		twitter_link = Const.TWITTER_LINK;
		twitter_link += Const.TWITTER_LINK_CONTENT;

		enableSDCard = Utils.checkSDCardEnable();

		logInfo = new LogInfoTable();
		logInfo.load(pContext);

		mDistance = 60 * CommonConst.RALE_SAMALL_VALUE;

		loadScene();

		hide();

		// Runs checkStop on every engine update, which does nothing until the intro has finished
		// and only while the column is drifting.
		this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				checkStop();
			}
		});

		this.setBackgroundEnabled(false);

		Utils.writePromtionLog(mContext, "showRollPromotion", "");
	}


	/**
	 * The trigger fires on the fourth call: calls one to three raise drawCount from 0 to 3, the
	 * fourth sees drawCount >= 3, starts a 0.2 s timer that calls show and sets isDrawFinsh, and
	 * clears isFirstDraw so later calls do nothing.
	 */
	@Override
	public void onDrawFinsh() {
		// wait a few drawn frames before the intro animation starts
		if (isFirstDraw) {
			if (drawCount >= 3) {

				// animateSpr stays invisible; its modifiers only serve as timers
				animateSpr
						.addShapeModifier(new SequenceShapeModifier(
								new IShapeModifier.IShapeModifierListener() {
									@Override
									public void onModifierFinished(
											IModifier<IShape> pModifier,
											IShape pItem) {

										show();

										isDrawFinsh = true;

									}
								}, new ScaleModifier(0.2f, 1f, 1f)));

				isFirstDraw = false;
			} else {
				drawCount++;
			}
		}
	}

	/**
	 * Only visibility changes; positions are kept so show can animate each sprite from where it
	 * is.
	 */
	private void hide() {
		backGroundSpr.setVisible(false);
		f2fTitle.setVisible(false);
		upBtn.setVisible(false);
		downBtn.setVisible(false);
		skipBtn.setVisible(false);

		for (int j = 0; j < promotionList.size(); j++) {
			if (promotionList.get(j).iconPic != null) {
				BaseSprite icon = promotionList.get(j).iconPic;
				BaseSprite iconFrame = promotionList.get(j).iconFrameSpr;
				BaseSprite iconTouchDownload = promotionList.get(j).iconTouchDownload;

				icon.setVisible(false);
				iconFrame.setVisible(false);
				iconTouchDownload.setVisible(false);

				BaseSprite iconNewGame = promotionList.get(j).iconNewGame;

				if (iconNewGame != null) {
					iconNewGame.setVisible(false);
				}
			}
		}
	}

	/**
	 * Ends the intro drift. With one banner there is no velocity, so it waits 30 s and closes the
	 * overlay. With two or more, it waits until the topmost banner has drifted down to a line; for
	 * a camera height of 800, a scale of 1 and picHeight 188 that line is 800 − 110 − 94 = 596.
	 * With an empty list nothing happens here and drifting only ends on a touch.
	 */
	private void checkStop() {

		if (isDrawFinsh && isAutoMoving) {
			if (promotionList.size() == 1) {
				if (System.currentTimeMillis() - mSkipStartTime >= 30 * 1000) {
					isAutoMoving = false;
					hideAll();
				}
			} else if (promotionList.size() >= 2) {
				if (promotionList.get(promotionList.size() - 1).iconPic != null) {
					BaseSprite child = promotionList
							.get(promotionList.size() - 1).iconPic;
					if (child.getY() > CommonConst.CAMERA_HEIGHT - 110
							* CommonConst.RALE_SAMALL_VALUE - picHeight * 0.5f) {
						// stopAutoMoving clears the velocity and snaps the column.
						isAutoMoving = false;
						stopAutoMoving();
					}
				}
			}
		}
	}

	/**
	 * Makes every banner sprite visible again with zero velocity so that moveToTarget starts its
	 * snap from the positions where the drift stopped.
	 */
	private void stopAutoMoving() {

		for (int j = 0; j < promotionList.size(); j++) {
			if (promotionList.get(j).iconPic != null) {
				BaseSprite child = promotionList.get(j).iconPic;
				BaseSprite childFrame = promotionList.get(j).iconFrameSpr;
				BaseSprite iconTouchDownload = promotionList.get(j).iconTouchDownload;

				child.setVisible(true);
				childFrame.setVisible(true);
				iconTouchDownload.setVisible(true);

				child.setVelocity(0, 0);
				childFrame.setVelocity(0, 0);
				iconTouchDownload.setVelocity(0, 0);

				BaseSprite iconNewGame = promotionList.get(j).iconNewGame;

				if (iconNewGame != null) {
					iconNewGame.setVisible(true);

					iconNewGame.setVelocity(0, 0);
				}
			}
		}

		moveToTarget();
	}

	/**
	 * Intro animation: every moving part runs 90 % of animationTime to an overshoot point and the
	 * last 10 % to rest, a small bounce; with 0.8 s that is 0.72 s then 0.08 s.
	 */
	private void show() {
		backGroundSpr.setVisible(true);
		// The background fades from 0 to 0.5, the same dimming alpha loadBackGround set.
		backGroundSpr.setAlpha(0.0f);
		backGroundSpr.addShapeModifier(new AlphaModifier(animationTime, 0.0f,
				0.5f));

		f2fTitle.setVisible(true);
		float originalx = f2fTitle.getX();
		float originaly = f2fTitle.getY();
		// The title starts at the off-screen y set in loadScene, overshoots to y 20, then settles
		// at 0.
		f2fTitle.addShapeModifier(new SequenceShapeModifier(new MoveModifier(
				animationTime * 0.9f, originalx, originalx, originaly,
				20), new MoveModifier(animationTime * 0.1f,
				originalx, originalx, 20, 0)));

		upBtn.setVisible(true);
		originalx = upBtn.getX();
		originaly = upBtn.getY();
		// The up arrow ignores its current y and drops from just above the screen to 20 below its
		// place before settling.
		upBtn.addShapeModifier(new SequenceShapeModifier(new MoveModifier(
				animationTime * 0.9f, originalx, originalx,
				-upBtn.getHeight(), originaly + 20), new MoveModifier(
				animationTime * 0.1f, originalx, originalx, originaly + 20,
				originaly)));

		downBtn.setVisible(true);
		originalx = downBtn.getX();
		originaly = downBtn.getY();
		// The down arrow rises from the bottom edge to 20 above its place before settling.
		downBtn.addShapeModifier(new SequenceShapeModifier(new MoveModifier(
				animationTime * 0.9f, originalx, originalx,
				CommonConst.CAMERA_HEIGHT, originaly - 20), new MoveModifier(
				animationTime * 0.1f, originalx, originalx, originaly - 20,
				originaly)));

		skipBtn.setVisible(true);
		originalx = skipBtn.getX();
		originaly = skipBtn.getY();
		// The skip button starts at the bottom edge where loadScene put it, rises to 20 above its
		// resting place, then settles flush with the bottom.
		skipBtn.addShapeModifier(new SequenceShapeModifier(new MoveModifier(
				animationTime * 0.9f, originalx, originalx, originaly,
				CommonConst.CAMERA_HEIGHT - skipBtn.getHeight() - 20),
				new MoveModifier(animationTime * 0.1f, originalx, originalx,
						CommonConst.CAMERA_HEIGHT - skipBtn.getHeight() - 20,
						CommonConst.CAMERA_HEIGHT - skipBtn.getHeight())));

		float velocityX = 0;
		float velocityY = 0;

		// Only a column of two or more banners drifts, downward at 100 px/s times the screen
		// scale; a single banner stays put.
		if (promotionList.size() >= 2) {
			velocityY = 100 * CommonConst.RALE_SAMALL_VALUE;
		}


		// Start of the 30 s timeout that checkStop uses for a single banner.
		mSkipStartTime = System.currentTimeMillis();

		for (int j = 0; j < promotionList.size(); j++) {
			if (promotionList.get(j).iconPic != null) {
				BaseSprite child = promotionList.get(j).iconPic;
				BaseSprite childFrame = promotionList.get(j).iconFrameSpr;
				BaseSprite iconTouchDownload = promotionList.get(j).iconTouchDownload;

				child.setVisible(true);
				childFrame.setVisible(true);
				iconTouchDownload.setVisible(true);

				child.setVelocity(velocityX, velocityY);
				childFrame.setVelocity(velocityX, velocityY);
				iconTouchDownload.setVelocity(velocityX, velocityY);

				BaseSprite iconNewGame = promotionList.get(j).iconNewGame;

				if (iconNewGame != null) {
					iconNewGame.setVisible(true);

					iconNewGame.setVelocity(velocityX, velocityY);
				}
			}
		}

		// The skip button becomes a touch area only after the intro time, so it cannot be hit
		// while it is still sliding in.
		animateSpr
				.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {

								registerTouchArea();
							}
						}, new ScaleModifier(animationTime, 1f, 1f)));
	}

	/**
	 * Used both by the single-banner timeout and by the skip button; it slides the title and
	 * arrows off the top and bottom, fades each banner from alpha 1 to 0, and logs the close.
	 */
	private void hideAll() {
		// Alpha is reset to 0 first. The modifier then drives it from 0.5 down to 0 over
		// hideAnimationTime.
		backGroundSpr.setAlpha(0.0f);
		backGroundSpr.addShapeModifier(new AlphaModifier(hideAnimationTime, 0.5f,
				0));

		float originalx = f2fTitle.getX();
		float originaly = f2fTitle.getY();
		f2fTitle.addShapeModifier(new MoveModifier(hideAnimationTime, originalx,
				originalx, originaly, 0 - (f2fTitle.getHeight())));

		upBtn.addShapeModifier(new MoveModifier(hideAnimationTime, upBtn
				.getX(), upBtn.getX(), upBtn.getY(), 0 - upBtn.getHeight()));

		downBtn.addShapeModifier(new MoveModifier(hideAnimationTime, downBtn
				.getX(), downBtn.getX(), downBtn.getY(),
				CommonConst.CAMERA_HEIGHT));

		originalx = skipBtn.getX();
		originaly = skipBtn.getY();
		skipBtn.addShapeModifier(new MoveModifier(hideAnimationTime, originalx,
				originalx, originaly, CommonConst.CAMERA_HEIGHT));

		for (int j = 0; j < promotionList.size(); j++) {
			if (promotionList.get(j).iconPic != null) {
				BaseSprite child = promotionList.get(j).iconPic;
				BaseSprite childFrame = promotionList.get(j).iconFrameSpr;
				BaseSprite iconNewGame = promotionList.get(j).iconNewGame;

				BaseSprite iconTouchDownload = promotionList.get(j).iconTouchDownload;

				child.addShapeModifier(new AlphaModifier(hideAnimationTime, 1, 0));
				childFrame
						.addShapeModifier(new AlphaModifier(hideAnimationTime, 1,
								0));
				iconTouchDownload.addShapeModifier(new AlphaModifier(
						hideAnimationTime, 1, 0));

				if (iconNewGame != null) {
					iconNewGame
							.addShapeModifier(new AlphaModifier(hideAnimationTime,
									1, 0));
				}
			}
		}


		Utils.writePromtionLog(mContext, "closeRollPromotion", "");

		// After the fade time, clears the child scene of the engine's current scene.
		animateSpr
				.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {

								mContext.getEngine().getScene()
										.clearChildScene();
							}
						}, new ScaleModifier(hideAnimationTime, 1f, 1f)));
	}

	/**
	 * Only the skip button is a touch area; arrows and banners are hit-tested by hand from scene
	 * coordinates in touchUp.
	 */
	private void registerTouchArea() {
		mScene.registerTouchArea(skipBtn);
	}

	/**
	 * After loadFrameOut places the title at the top and the skip button at the bottom, these two
	 * lines move them just off-screen so show can slide them in.
	 */
	public void loadScene() {
		loadBackGround();
		loadFrameOut();

		loadPromotionIcon();

		f2fTitle.setPosition(f2fTitle.getX(), -f2fTitle.getHeight());
		skipBtn.setPosition(skipBtn.getX(), CommonConst.CAMERA_HEIGHT);

	}

	private void loadBackGround() {
		backGroundSpr = new Rectangle(0, 0, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT);
		backGroundSpr.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		backGroundSpr.setColor(0, 0, 0);
		backGroundSpr.setAlpha(0.5f);
		mScene.getLayer(0).addEntity(backGroundSpr);
	}

	public void loadFrameOut() {

		// The arrow buttons are drawn at twice their texture size times the screen scale.
		f2fTitle = new Sprite(0, 0, mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_TITLE.mKey));

		TextureRegion tr = mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_BUTTON_UP.mKey);
		float width = tr.getWidth() * CommonConst.RALE_SAMALL_VALUE * 2;
		float height = tr.getHeight() * CommonConst.RALE_SAMALL_VALUE * 2;
		upBtn = new BaseSprite(0, 0, width, height, tr.clone());

		tr = mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_BUTTON_DOWN.mKey);
		width = tr.getWidth() * CommonConst.RALE_SAMALL_VALUE * 2;
		height = tr.getHeight() * CommonConst.RALE_SAMALL_VALUE * 2;
		downBtn = new Sprite(0, 0, width, height, tr.clone());

		skipBtn = new Sprite(0, 0, mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_BUTTON_SKIP.mKey)) {

			// Reacts only after the intro, on the lift of a finger, and only when the gesture did
			// not drag the column; the event still goes to the superclass afterwards.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {


				if (isDrawFinsh) {
					if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
						if (!isMoved) {
							touchSkipsBtn(pSceneTouchEvent);
						}
					}
				}

				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}

		};
		skipBtn.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		f2fTitle.setPosition(0, 0);
		// Both arrows are centered horizontally, the up arrow at y 95 and the down arrow at y 670,
		// both scaled.
		upBtn
				.setPosition((CommonConst.CAMERA_WIDTH - upBtn.getWidth())
						* 0.5f, 95 * CommonConst.RALE_SAMALL_VALUE);
		downBtn
				.setPosition((CommonConst.CAMERA_WIDTH - downBtn.getWidth())
						* 0.5f, 670 * CommonConst.RALE_SAMALL_VALUE);
		skipBtn.setPosition(0, CommonConst.CAMERA_HEIGHT - skipBtn.getHeight());

		mScene.getTopLayer().addEntity(f2fTitle);
		mScene.getTopLayer().addEntity(upBtn);
		mScene.getTopLayer().addEntity(downBtn);
		mScene.getTopLayer().addEntity(skipBtn);

	}

	/**
	 * One-shot through isSkip. The hit box is narrower than the sprite: with a scale of 1, a lift
	 * at x 200 and more than 34 px below the button's top closes the overlay, while one at x 100
	 * is ignored.
	 */
	public void touchSkipsBtn(TouchEvent pSceneTouchEvent) {
		if (isSkip) {
			return;
		}

		if (pSceneTouchEvent != null) {
			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			} else {
				return;
			}
		}


		// only the visible part of the skip button reacts
		if (pSceneTouchEvent.getX() >= 160 * CommonConst.RALE_SAMALL_VALUE
				&& pSceneTouchEvent.getX() <= 330 * CommonConst.RALE_SAMALL_VALUE
				&& pSceneTouchEvent.getY() > skipBtn.getY() + 34
						* CommonConst.RALE_SAMALL_VALUE) {

			isSkip = true;
			hideAll();
		}
	}

	/**
	 * Builds one banner per texture region and takes its metadata from mMsgInfoList at the same
	 * index, so that list must hold an entry for each region, in the same order.
	 */
	public void loadPromotionIcon() {
		final TextureRegion[] regionList;
		regionList = mContext.commonResource
				.getArrayTextureRegionByKey(TEXTURE.PROMOTION_RESOURCE.mKey);

		TextureRegion regionIconFrame = mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_FRAME.mKey);

		TextureRegion regionIconNewGame = mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_NEW_GAME.mKey);

		TextureRegion regionIconTouchDownload = mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_BUTTON_DOWNLOAD.mKey);

		// The first banner is centered on screen; for a 480 × 800 camera startX is (480 − 385) / 2
		// = 47.5 and startY is (800 − 188) / 2 = 306.
		float startX = (CommonConst.CAMERA_WIDTH - picWidth) * 0.5f;

		float startY = (CommonConst.CAMERA_HEIGHT - picHeight) * 0.5f;

		downLoadIndexValue = 0;

		for (int i = 0; i < regionList.length; i++) {
			BaseSprite iconNewGame = null;

			BaseSprite iconFrameSpr = new BaseSprite(0f, 0f, 1f,
					regionIconFrame.clone(), false);

			BaseSprite iconSpr = new BaseSprite(0f, 0f, 1f, regionList[i],
					false);

			BaseSprite iconTouchDownload = new BaseSprite(0f, 0f, 1f,
					regionIconTouchDownload, false);

			iconFrameSpr.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);

			iconSpr.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);

			iconTouchDownload.setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);

			iconSpr.setWidth(picWidth);
			iconSpr.setHeight(picHeight);

			iconSpr.setPosition(startX, startY);

			// The frame is centered on the icon and the download badge is centered horizontally on
			// its bottom edge; touchMove and moveTo repeat these offsets and must stay in step.
			iconFrameSpr.setPosition(
					(picWidth - iconFrameSpr.getWidth()) * 0.5f + startX,
					(picHeight - iconFrameSpr.getHeight()) * 0.5f + startY);

			iconTouchDownload.setPosition((picWidth - iconTouchDownload.getWidth()) * 0.5f + startX ,
											picHeight + startY - iconTouchDownload.getHeight());

			mScene.getLayer(iconIndex).addEntity(iconFrameSpr);
			mScene.getLayer(iconIndex).addEntity(iconSpr);
			mScene.getLayer(iconIndex).addEntity(iconTouchDownload);

			PromotionElementEntity tmpEntiy = mContext.newPromHandler.mPromotionXml.mMsgInfo.mMsgInfoList
					.get(i);

			if (tmpEntiy.mIsNewGame) {
				iconNewGame = new BaseSprite(0f, 0f, 1f,
						regionIconNewGame.clone(), false);

				mScene.getLayer(iconIndex).addEntity(iconNewGame);
				iconNewGame.setBlendFunction(GL10.GL_SRC_ALPHA,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
				// The new-game badge sits half a gap left of the icon and 15 px (scaled) above its
				// top.
				iconNewGame.setPosition(startX - mDistance * 0.5f, startY -  15* CommonConst.RALE_SAMALL_VALUE);
			}

			promotionList.add(new PromationInfoEntity(iconSpr, iconFrameSpr,
					tmpEntiy.mGameKey, tmpEntiy.mActionName,
					tmpEntiy.mExtraInfo, tmpEntiy.mDataInfo,
					tmpEntiy.mActionName, 
					tmpEntiy.mAppstoreClassName,
					tmpEntiy.mVesionCode,
					tmpEntiy.mChanelId,
					tmpEntiy.mPromotionId,
					tmpEntiy.mIsNewGame,
					iconNewGame,
					iconTouchDownload,
					tmpEntiy.mF2FDownloadUrl,
					mContext));

			// Each next banner goes one slot higher; with a gap of 60 the second banner starts at
			// 306 − 188 − 60 = 58.
			startY -= picHeight;


			startY -= mDistance;

		}

		// Added to the banner layer so the engine updates its timer modifiers each frame even
		// though it is never shown.
		animateSpr = new BaseSprite(0f, 0f, 1f, mContext.commonResource
				.getTextureRegionByKey(TEXTURE.PROMOTION_NEW_GAME.mKey), false);
		animateSpr.setVisible(false);
		mScene.getLayer(iconIndex).addEntity(animateSpr);


		BaseFont titleFont = mContext.commonResource
				.getBaseFontByKey(FONT.DOWNLOAD_CONTEXT.mKey);

		// Green loading label centered near the top, hidden until showText runs.
		mtitleText = new Text(0f, 0f, titleFont, "DownLoading...");
		mtitleText.setPosition(
				(CommonConst.CAMERA_WIDTH - mtitleText.getWidth()) * 0.5f, 110);
		mtitleText.setVisible(false);
		mtitleText.setColor(0, 1, 0);

		mScene.getLayer(iconIndex).addEntity(mtitleText);

		// Bounds are the topmost banner's y minus 30, and 2·y0 − yLast + 30; with three banners
		// from 306 in 248 px steps, yLast is −190, so the bounds are −220 and 832. An empty list
		// skips this because it reads the first and last entries.
		if (promotionList.size() > 0) {
			mMinXOrY = promotionList.get(promotionList.size() -1).iconPic.getY();
			mMinXOrY -= mCashDistance;

			
			float y = promotionList.get(0).iconPic.getY();

			mMaxXOrY = promotionList.get(0).iconPic.getY()
					- promotionList.get(promotionList.size() -1).iconPic.getY() + y;

			mMaxXOrY += mCashDistance;
		}

	}

	/**
	 * Runs when a new touch lands during a snap; dropping the running move modifiers lets the drag
	 * start from where the sprites are now instead of being pulled on by the old animation.
	 */
	private void resetMove() {

		touchState = TOUCH_STATE_REST;
		// The pending timer of the snap or arrow move goes too, so it cannot end the new drag.
		animateSpr.removeShapeModifier(mMoveTimer);

		for (int j = 0; j < promotionList.size(); j++) {
			if (promotionList.get(j).iconPic != null) {
				BaseSprite child = promotionList.get(j).iconPic;
				BaseSprite childFrame = promotionList.get(j).iconFrameSpr;
				BaseSprite iconTouchDownload = promotionList.get(j).iconTouchDownload;
				
				child.clearShapeModifiers();
				childFrame.clearShapeModifiers();
				iconTouchDownload.clearShapeModifiers();
				
				BaseSprite iconNewGame = promotionList.get(j).iconNewGame;
					
				if (iconNewGame != null) {
					iconNewGame.clearShapeModifiers();
				}

			}
		}
	}

	// snaps the icon nearest to the vertical screen center into the center
	private void moveToTarget() {
		// Only the y distance takes part in the choice; moveTargetX stays 0, so the column never
		// moves sideways.
		float x = CommonConst.CAMERA_WIDTH * 0.5f;
		float y = CommonConst.CAMERA_HEIGHT * 0.5f;

		BaseSprite child;

		float moveTargetX = 0;
		float moveTargetY = 0;

		float distance = 9999;

		for (int j = 0; j < promotionList.size(); j++) {
			if (promotionList.get(j).iconPic != null) {
				child = promotionList.get(j).iconPic;

				// Compares each banner's center with the screen center; the strict less-than keeps
				// the earlier index on a tie. With the center at 400 and a banner at y 250, its
				// center is 344, so the delta passed to moveTo is 56.
				if (Math.abs(child.getY() + picHeight * 0.5f - y) < distance) {
					distance = Math.abs(child.getY() + picHeight * 0.5f - y);

					downLoadIndexValue = j;
				}

			}
		}

		if (promotionList.get(downLoadIndexValue).iconPic != null) {
			child = promotionList.get(downLoadIndexValue).iconPic;

			moveTargetY = y - (child.getY() + picHeight * 0.5f);

		}

		// Every banner gets the same delta, so the spacing between them is kept.
		moveTo(moveTargetX, moveTargetY);

		// The 0.2 s timer matches the length of moveTo's animation; when it ends the column is at
		// rest and a new gesture can count as a tap.
		animateSpr
				.addShapeModifier(mMoveTimer = new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {

								touchState = TOUCH_STATE_REST;

								isMoved = false;
							}
						}, new ScaleModifier(0.2f, 1f, 1f)));

	}

	/**
	 * The label stays fully opaque for 1.5 s, fades out over 1 s, and is then hidden again.
	 */
	public void showText() {
		mtitleText.setVisible(true);

		mtitleText.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						mtitleText.setVisible(false);
					}
				}, new AlphaModifier(1.5f, 1.0f, 1.0f), new AlphaModifier(
						1.0f, 1.0f, 0f)));

	}

	/**
	 * The first touch during the drift stops it and starts a snap. Otherwise a touch during a
	 * running snap cancels it. Either way, this touch point becomes the reference for touchMove
	 * and touchUp.
	 */
	private void touchDown(float x, float y) {

		if (isAutoMoving) {
			isAutoMoving = false;
			stopAutoMoving();
		} else {
			if (touchState == TOUCH_STATE_SLOWING) {
				resetMove();
			}
		}

		lastMotionX = x;
		lastMotionY = y;

		touchState = TOUCH_STATE_MOVING;
		
		isMoved = false;


	}

	/**
	 * A tap is a gesture that never passed the drag threshold and moved less than 50 px (scaled)
	 * sideways. Arrows need both the down and up points inside them. A banner hit only counts in
	 * the band 110 px (scaled) below the top and above the bottom, and a tap in that band that
	 * hits no banner returns without snapping.
	 */
	private void touchUp(float x, float y) {

		if (!isMoved) {
			if (Math.abs(lastMotionX - x) < MIN_TOUCH_DEFAUT
					* CommonConst.RALE_SAMALL_VALUE) {
				if (checkInTouch(upBtn, lastMotionX, lastMotionY)
						&& checkInTouch(upBtn, x, y)) {
					moveUp();
					return;
				} else if (checkInTouch(downBtn, lastMotionX, lastMotionY)
						&& checkInTouch(downBtn, x, y)) {
					moveDown();
					return;
				} else if (y > CommonConst.RALE_SAMALL_VALUE * 110
						&& y < CommonConst.CAMERA_HEIGHT
								- CommonConst.RALE_SAMALL_VALUE * 110) {
					for (int j = 0; j < promotionList.size(); j++) {
						if (promotionList.get(j).iconPic != null) {
							BaseSprite child = promotionList.get(j).iconPic;
							if (checkInTouch(child, lastMotionX, lastMotionY)
									&& checkInTouch(child, x, y)) {

								setDownLoadInfo(j);

								return;
							}
						}
					}

					return;
				}
			}
		}
		
		// After a real drag the column snaps only if no arrow move or snap took over; a tap
		// outside the band, for example above y 110 on the title, falls through and snaps too.
		if (isMoved) {
			if (touchState == TOUCH_STATE_MOVING) {
				moveToTarget();
			}
		} else {
			
			moveToTarget();
		}
	}

	/**
	 * Finger movement is tripled and applied in steps: with a scale of 1, a 20 px finger move
	 * gives a delta of 60, which passes the 50 px threshold, so the column jumps 60 px and the
	 * reference point resets; smaller moves collect until they pass it.
	 */
	private void touchMove(float x, float y) {

		if (touchState == TOUCH_STATE_MOVING) {
			float mdx = x - lastMotionX;
			float mdy = y - lastMotionY;

			mdx = mdx * 3f;
			mdy = mdy * 3f;

			// the list only scrolls vertically
			mdx = 0;

			if (Math.abs(mdx) > MIN_TOUCH_DEFAUT
					* CommonConst.RALE_SAMALL_VALUE
					|| Math.abs(mdy) > MIN_TOUCH_DEFAUT
							* CommonConst.RALE_SAMALL_VALUE) {
				isMoved = true;
				lastMotionX = x;
				lastMotionY = y;


				float startX = 0;
				float startY = 0;

				BaseSprite child;

				for (int j = 0; j < promotionList.size(); j++) {
					if (promotionList.get(j).iconPic != null) {
						child = promotionList.get(j).iconPic;
						BaseSprite childFrame = promotionList.get(j).iconFrameSpr;
						BaseSprite iconNewGame = promotionList.get(j).iconNewGame;
						BaseSprite iconTouchDownload = promotionList.get(j).iconTouchDownload;

						
						// The whole column is laid out again from banner 0's new position with
						// fixed spacing, so all four sprites of each banner line up again after
						// each step.
						if (j == 0) {
							startX = child.getX() + mdx;
							startY = child.getY() + mdy;
						}

						child.setPosition(startX, startY);

						childFrame.setPosition((picWidth - childFrame.getWidth()) * 0.5f + startX, 
											   (picHeight - childFrame.getHeight()) * 0.5f + startY);

						iconTouchDownload.setPosition(
								(picWidth - iconTouchDownload.getWidth()) * 0.5f + startX, 
								picHeight + startY - iconTouchDownload.getHeight());
						
						if (iconNewGame != null) {
							iconNewGame.setPosition(startX - mDistance * 0.5f, startY - 15* CommonConst.RALE_SAMALL_VALUE);
						}


						startY -= picHeight;

						startY -= mDistance;

					}
				}
			}

		}
	}

	/**
	 * The superclass call comes first so the skip button's area handler sees isMoved for the
	 * gesture that is ending, before touchDown or touchUp change it; every event is reported as
	 * handled.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		super.onSceneTouchEvent(pSceneTouchEvent);

		if (!isDrawFinsh) {
			return true;
		}

		if (pSceneTouchEvent == null) {
			return true;
		}


		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();



		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {

			touchDown(x, y);

		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

			touchUp(x, y);
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {

			touchMove(x, y);


		}

		return true;
	}

	/**
	 * Pulses the arrow to 1.5× and back over 0.4 s and shifts the column up by one slot, 188 + 60
	 * = 248 px in the worked numbers, which brings the next lower-index banner toward the center;
	 * after 0.2 s moveToTarget snaps the nearest banner exactly.
	 */
	private void moveUp() {

		if (!isMoved) {

			upBtn.addShapeModifier(new SequenceShapeModifier(
					new ScaleModifier(0.2f, 1f, 1.5f), new ScaleModifier(0.2f,
							1.5f, 1f)));

			moveTo(0, -(picHeight + mDistance));

			animateSpr
					.addShapeModifier(mMoveTimer = new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {

									touchState = TOUCH_STATE_REST;

									moveToTarget();
								}
							}, new ScaleModifier(0.2f, 1f, 1f)));
		}
	}

	/**
	 * Mirrors moveUp: the column shifts down one slot, bringing the next higher-index banner
	 * toward the center, and is snapped after the 0.2 s timer.
	 */
	private void moveDown() {

		if (!isMoved) {

			downBtn.addShapeModifier(new SequenceShapeModifier(
					new ScaleModifier(0.2f, 1f, 1.5f), new ScaleModifier(0.2f,
							1.5f, 1f)));

			moveTo(0, picHeight + mDistance);

			animateSpr
					.addShapeModifier(mMoveTimer = new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {

									touchState = TOUCH_STATE_REST;

									moveToTarget();
								}
							}, new ScaleModifier(0.2f, 1f, 1f)));
		}
	}

	/**
	 * Sets SLOWING so a touch during the move calls resetMove. All targets come from the icon's
	 * target, not from each sprite's own position, so a frame or badge that was out of line ends
	 * aligned. The new-game badge keeps its x and only moves in y.
	 */
	private void moveTo(float moveTargetX, float moveTargetY) {
		touchState = TOUCH_STATE_SLOWING;


		for (int j = 0; j < promotionList.size(); j++) {
			if (promotionList.get(j).iconPic != null) {
				BaseSprite child = promotionList.get(j).iconPic;
				BaseSprite childFrame = promotionList.get(j).iconFrameSpr;
				BaseSprite iconNewGame = promotionList.get(j).iconNewGame;
				BaseSprite iconTouchDownload = promotionList.get(j).iconTouchDownload;

				float px = child.getX();
				float targetx = child.getX() + moveTargetX;

				float py = child.getY();
				float targety = child.getY() + moveTargetY;

				float px1 = childFrame.getX();
				float targetx1 = targetx + (picWidth - childFrame.getWidth()) * 0.5f;
				float py1 = childFrame.getY();
				float targety1 = targety + (picHeight - childFrame.getHeight()) * 0.5f;

				float px2 = iconTouchDownload.getX();
				float targetx2 = targetx + (child.getWidth() - iconTouchDownload.getWidth()) * 0.5f;
				float py2 = iconTouchDownload.getY();
				float targety2 = picHeight + targety - iconTouchDownload.getHeight();

				
				child.addShapeModifier(new SequenceShapeModifier(
						new MoveModifier(0.2f, px, targetx, py, targety)));

				childFrame.addShapeModifier(new SequenceShapeModifier(
						new MoveModifier(0.2f, px1, targetx1,
								py1, targety1)));
				
				iconTouchDownload.addShapeModifier(new SequenceShapeModifier(
						new MoveModifier(0.2f, px2, targetx2, py2, targety2)));
				
				if (iconNewGame != null) {
					iconNewGame
							.addShapeModifier(new SequenceShapeModifier(
									new MoveModifier(
											0.2f, iconNewGame.getX(),
											iconNewGame.getX(), iconNewGame.getY(),
											targety - 15* CommonConst.RALE_SAMALL_VALUE)));
				}

			}
		}

	}

	/**
	 * Inclusive box test against the sprite's position and size; scale and rotation are not taken
	 * into account. A sprite at x 100 with width 50 counts x 150 as inside but not 150.1, and null
	 * is never inside.
	 */
	private boolean checkInTouch(Sprite pBaseSprite, float pTouchX,
			float pTouchY) {

		if (pBaseSprite != null) {
			if (pTouchX >= pBaseSprite.getX()
					&& pTouchX <= pBaseSprite.getX() + pBaseSprite.getWidth()) {
				if (pTouchY >= pBaseSprite.getY()
						&& pTouchY <= pBaseSprite.getY()
								+ pBaseSprite.getHeight()) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * The extra value is the entry's data info unless its extra-info key is non-empty. If
	 * Utils.isHaveMarket finds the named store app, the game's detail page opens; otherwise the
	 * download URL opens and the click is logged. Any exception goes to analytics instead of to
	 * the caller.
	 */
	public void setDownLoadInfo(int pIndexValue) {

		PromationInfoEntity promotionInfo = promotionList.get(pIndexValue);

		if (promotionInfo != null) {
			try {
				
				String extraValue = promotionInfo.getDataInfo();


				if (promotionInfo.getExtraInfoKey() != null
						&& !promotionInfo.getExtraInfoKey().equals("")) {
					extraValue = promotionInfo.getExtraInfoKey();
				}

				if (Utils.isHaveMarket(mContext, promotionInfo.mAppstoreClassName)) {
					Utils.openNewGameDetailInfo(mContext, "clickRollPromotion",
							extraValue, promotionInfo.mAppstoreClassName);
				} else {
					Utils.link(mContext, promotionInfo.mF2FDownloadUrl);

					Utils.writePromtionLog(mContext, "clickRollPromotion",
							extraValue);
				}
			} catch (Exception e) {
				ServiceAnalyticsUtils.setPromotionExceptionApkAnalytics(
						mContext, "setDownLoadInfo_Exception:" + e.toString(),
						Const.F2F_CHANNEL_VERSION);
			}
		}

	}

	/**
	 * Reloads the table on each call and stores a new DownloadInfo under pMsgId, replacing any
	 * entry already there, then writes the table back; exceptions reach the caller.
	 */
	public void writeDownLoadApkInfo(String pMsgId, String pChanelId,
			String pGameKey, String fromApk, String pStatus,
			String pIsShowMsg, String pVersionId, String pDownloadUrl) throws Exception {

		DownloadInfoTable downLoadInfo = new DownloadInfoTable(mContext);
		downLoadInfo.load(mContext);

		DownloadInfo tagetInfo = downLoadInfo.serviceInfo.get(pMsgId);

		if (tagetInfo == null) {
			downLoadInfo.serviceInfo.put(pMsgId, new DownloadInfo(pMsgId,
					pChanelId, pGameKey, fromApk, pStatus, pIsShowMsg, "",
					pDownloadUrl, ""));

			downLoadInfo.write(mContext);
		} else {
			downLoadInfo.serviceInfo.put(pMsgId, new DownloadInfo(pMsgId,
					pChanelId, pGameKey, fromApk, pStatus, pIsShowMsg, "",
					pDownloadUrl, ""));

			downLoadInfo.write(mContext);
		}
	}

	public void writeLogMsg(String pMsgId, String pGameName, String pChanelId,
			String pStatus) throws Exception {
		// Entries are keyed by channel id followed by game name. An existing entry gets its status
		// merged by Utils.getLogStatus and a new update time. A missing one is created with status
		// "1000000" and merged the same way. The whole table is then written back.
		if (logInfo != null) {
			LogInfo gameLogInfo = logInfo.LogInfoList.get(pChanelId
					+ pGameName);

			if (gameLogInfo != null) {
				gameLogInfo.status = Utils.getLogStatus(pStatus,
						gameLogInfo.status);
				gameLogInfo.updateTime = String.valueOf(System
						.currentTimeMillis());
			} else {
				logInfo.LogInfoList.put(pChanelId
						+ pGameName,
						new LogInfo(pMsgId, pChanelId, pGameName, "Promotion_" + Const.F2F_GAME_NAME, "1000000", "", ""));

				logInfo.LogInfoList.get(pChanelId
						+ pGameName).status = Utils
						.getLogStatus(pStatus, logInfo.LogInfoList
								.get(pChanelId + pGameName).status);

				logInfo.LogInfoList.get(pChanelId
						+ pGameName).updateTime = String.valueOf(System
						.currentTimeMillis());
			}

			logInfo.write(mContext);
		}
	}

}
