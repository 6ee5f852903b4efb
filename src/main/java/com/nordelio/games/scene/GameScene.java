/*
 * Runs one endless wall-jumping round: the role clings to stone walls on either side of the
 * screen, and sideways gravity is flipped on each tap so it jumps across while the world scrolls
 * downward. The constructor reads the level indices, enables input and then calls startGame, which
 * builds the HUD, a Box2D world, the background and wall bodies, the role and fixed pools of
 * barrier, guard and weapon entities. It then registers one update handler. Once the start
 * dialog's OK sets enableTouch, each frame scrolls the stones by extendValue, turns the scroll
 * into meters and score, spawns pooled entities from per-level tables, checks collisions and ends
 * the game when the role drops below the screen. Leaving by menu, replay or next level sets
 * outGameFlg; the update handler then waits until the camera glides back to the origin before
 * handing control to the activity.
 */
package com.nordelio.games.scene;

import android.content.res.Resources;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.HudMenu;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.common.cpa.CPAtext;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.ContextMenuScene;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.dialog.TextDialog;
import com.nordelio.games.entity.BarriersEntity;
import com.nordelio.games.entity.BreakParticle;
import com.nordelio.games.entity.GuardEntity;
import com.nordelio.games.entity.LevelInfoEntity;
import com.nordelio.games.entity.MonkGameOverDialog;
import com.nordelio.games.entity.MonkHelpDialog;
import com.nordelio.games.entity.MonkTextDialog;
import com.nordelio.games.entity.ParallaxLayer;
import com.nordelio.games.entity.PropsEntity;
import com.nordelio.games.entity.RoleEntity;
import com.nordelio.games.entity.WeaponEntity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.PROPS_TYPE;
import com.nordelio.games.res.Const.WEAPON_TYPE;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.dordetix.games.kungfumonk2.lite.R;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.AutoParallaxBackground;
import org.anddev.andengine.entity.scene.background.ParallaxBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.MathUtils;

/**
 * Almost all state is mutated from the engine update thread, through the handler registered in
 * startGame and the physics contact listener, and from dialog button callbacks; enableOp,
 * isGameOver and enableTouch are the flags these paths share.
 */
public class GameScene extends F2FScene {

	/**
	 * 构造
	 */
	public GameScene(F2FGameActivity pContext) {
		super(5, pContext);

		// LoadExtras must run before startGame, because initializeBoundCamera reads the backWidth
		// and backHeight values that LoadExtras sets.
		LoadExtras();

		loadScene();
		loadHelpPreferences();
		// startGame ends by opening the start dialog, so gameplay stays frozen (enableTouch false)
		// until the player confirms it.
		startGame();
	}

	
	/**
	 * REMAIN_TIME and GAME_LIFE only seed the HudMenu; initializeHudScene hides both the time and
	 * the life readouts afterwards.
	 */
	private int REMAIN_TIME = 120;
	private int GAME_LIFE = 3;
	private ContextMenuScene mContextMenuScene;

	/**
	 * Copied from the global help flag in loadHelpPreferences.
	 */
	public boolean isFirstPlayGame = true;
	/**
	 * Gates the per-frame game logic and both contact callbacks; true in startGame, false once the
	 * role falls off (checkGameOver), true again in reLife.
	 */
	private boolean enableOp = false;
	/**
	 * Set to true whenever a dialog button or a leave action is handled; exposed through
	 * isChildSceneClick().
	 */
	public boolean isChildSceneClick = false;

	/**
	 * level, subLevel and insideIndex come from the activity's game info in LoadExtras;
	 * setNextLevel writes insideIndex + 1 back before the scene is left.
	 */
	public int level = 0;
	public int subLevel = 0;
	public int insideIndex = 0;
	/**
	 * Records which dialog is open, so the shared OK handlers (onTextDialogOKBtn,
	 * onCPADialogOKBtn) know which action to take.
	 */
	private ChildSceneStatus mStatus = ChildSceneStatus.UNDIFINE;

	public HudMenu mHudMenu;
	/**
	 * The three pools are filled once in startGame and never resized; an entry is reused whenever
	 * its isRemove flag is set, and if no free entry of the wanted type exists the spawn is
	 * dropped.
	 */
	public ArrayList<BarriersEntity> mBarriersEntity = new ArrayList<BarriersEntity>();
	public ArrayList<GuardEntity> mGuardEntity = new ArrayList<GuardEntity>();
	public ArrayList<WeaponEntity> mDartsEntity = new ArrayList<WeaponEntity>();

	/**
	 * Pool sizes in the order barriers, guards, weapons; countMax is their largest value, so
	 * updateGameInfoStatus can walk all three pools in one loop.
	 */
	public int[] tileCount = new int[3];
	public int countMax = 0; // 物件最大数

	public int mPointNum = 0;
	/**
	 * Camera bounds; LoadExtras makes the height taller by Const.EXTEN_HEIGHT scaled units.
	 */
	public float backWidth = CommonConst.CAMERA_WIDTH;
	public float backHeight = CommonConst.CAMERA_HEIGHT;

	/**
	 * Holds the spawn tables and levelNum for the current run; levelNum also indexes
	 * Const.STONE_SPEED_Design, so it must stay inside that array.
	 */
	public LevelInfoEntity levleInfo = null;

	/**
	 * Castle and wall sprites form the starting ground; they slide down with the scroll and are
	 * hidden for good once they pass below the screen.
	 */
	BaseSprite leftCastleSpr;
	BaseSprite rightCastleSpr;
	BaseSprite wallsSpr;

	/**
	 * roleLayerIndex and toolsLayerIndex are both 3, so the role and the spawned entities are
	 * drawn in the same layer, between the stones (2) and the hidden wall shapes and castles (4).
	 */
	public int stoneLayerIndex = 2;
	public int rockLayerIndex = 4;
	public int toolsLayerIndex = 3;
	public int roleLayerIndex = 3;

	public RoleEntity mGameRole;
	public PropsEntity mShowProps;

	/**
	 * Created in initializePhysicsWorld; it must exist before setBackGround and iniRole, because
	 * both create bodies in it.
	 */
	private FixedStepPhysicsWorld mPhysicsWorld;
	/**
	 * A single vector that every setGravity call reuses; Vector2.set mutates it and returns it.
	 */
	private Vector2 mGravityVector = new Vector2(0.0f, 0.0f);

	/**
	 * Strength of the horizontal gravity; only its sign changes when the role turns (see
	 * setGravityTurnAround).
	 */
	public float gravity = 70f; // 重力
	/**
	 * Set from the right stone sprite in setBackGround; it places the role start, the guard spawn
	 * x and rightRoleCenterX.
	 */
	public float stoneWidth = 0f; // 岩石图片宽度
	/**
	 * Overwritten by each guard built in iniGuardsList; all guards use the same texture, so the
	 * last width equals any other.
	 */
	public float GuardWidth = 0f; // 剑客图片宽度

	public float leftRoleCenterX = 0f; // 左边跳跃时中心x坐标
	public float leftRoleCenterY = 0f; // 左边跳跃时中心y坐标

	public float rightRoleCenterX = 0f; // 右边跳跃时中心x坐标
	public float rightRoleCenterY = 0f; // 右边跳跃时中心y坐标

	/**
	 * Inset taken from the inner edge of each wall collision box, so the role's physical contact
	 * surface lies widthStep inside the drawn stone; iniRole starts the role at stoneWidth -
	 * widthStep, which is that surface on the left.
	 */
	float widthStep = 8.5f * CommonConst.RALE_SAMALL_VALUE;
	/**
	 * Scroll step per frame, recomputed in updateStoneLayer; it is negative while the role falls,
	 * and it also sets the speed of every pooled entity, the castles and the record banner.
	 */
	public float extendValue = 0f;

	public long lastMeter = 0; // 记录每段高度分数

	/**
	 * The two stone sprites live in these layers; updateStoneLayer moves them through
	 * setParallaxValueY, and the left layer's value is also the distance source for mMeter.
	 */
	public ParallaxLayer leftStonelayer;
	public ParallaxLayer rightStonelayer;
	/**
	 * An invisible zero-size shape at the origin; the camera is told to chase it when the scene is
	 * being left, which pulls the view back to the start.
	 */
	public Rectangle topRectangle;
	public BreakParticle mCatParticle;
	public BreakParticle mHawkParticle;

	public ChangeableText heightText;

	/**
	 * Exit sequence: mMenuBackToUp and isUpdate let checkBackToUpScene run after isGameOver is
	 * set, and isFirstUpdateBack makes it switch the chase shape only once.
	 */
	private boolean mMenuBackToUp = false;
	private boolean isFirstUpdateBack = true;
	private boolean isUpdate = false;

	/**
	 * "B" returns to a menu, "R" replays and "N" goes to the next level; replayGameBbyContext
	 * reads it, and any other value (such as the initial empty string) triggers only the cleanup.
	 */
	public String outGameFlg = "";
	boolean mGrabbed = true;
	public float jumpDistance = 0f;
	/**
	 * True after the role touches a wall and false after that contact ends, so taps act only while
	 * the role rests on a wall.
	 */
	boolean enableTurn = true;
	/**
	 * True when the last turn set gravity to +x (toward the right wall).
	 */
	public boolean lastDirectLeft = false;
	/**
	 * The record-broken firework runs for this many one-second ticks; showPassMaxTime holds the
	 * last tick and isShowPassLevel makes the celebration start at most once per scene.
	 */
	int passMaxScoreCount = 5;
	long showPassMaxTime = 0;
	boolean isShowPassLevel = false;
	/**
	 * Stays false until the start dialog's OK; it gates both touch input and the scrolling and
	 * spawning half of the update handler.
	 */
	public boolean enableTouch = false;

	/**
	 * 背景设定
	 * 
	 * @param pScene
	 *            添加背景的场景
	 */

	public void setBackGround(Scene pScene) {

		// Recomputed with the same formula as the field initializer. This method depends on
		// mPhysicsWorld already existing, which is why startGame calls initializePhysicsWorld
		// first.
		widthStep = 8.5f * CommonConst.RALE_SAMALL_VALUE;
		/**
		 * 添加背景
		 */
		TextureRegion textureRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_BACKGROUND.mKey);
		// A full-camera backdrop placed in layer 0 and also inside an AutoParallaxBackground whose
		// only entity has a parallax factor of 0, so the backdrop never shifts.
		Sprite backGroudSpr = new Sprite(0f, 0f, CommonConst.CAMERA_WIDTH,
				CommonConst.CAMERA_HEIGHT, textureRegion);
		pScene.getLayer(0).addEntity(backGroudSpr);
		// 背景视差效果相关
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0f, 0f, 0f, 1f);
		autoParallaxBackground.addParallaxEntity(new ParallaxBackground.ParallaxEntity(0f,
				backGroudSpr));

		pScene.setBackground(autoParallaxBackground);

		// 旋转的中心点图片
		BaseSprite gamePoint = new BaseSprite(CommonConst.CAMERA_WIDTH / 2
				- 2 * CommonConst.RALE_SAMALL_VALUE,
				336.5f * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_POINT.mKey),
				false);
		pScene.getLayer(0).addEntity(gamePoint);
		// Rotating about the left-middle point makes the sprite sweep around that end like a clock
		// hand; the loop turns it 360 degrees every 32 seconds.
		gamePoint.setRotationCenter(0, gamePoint.getHeight() / 2);
		gamePoint.addShapeModifier(new LoopShapeModifier(
				new RotationModifier(32, 0, 360)));

		BaseSprite gamePoint2 = new BaseSprite(CommonConst.CAMERA_WIDTH / 2
				- 2 * CommonConst.RALE_SAMALL_VALUE,
				336.5f * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE * 0.75f,
				mContext.mResource.getTextureRegionByKey(
						Resource.TEXTURE.GAME_POINT.mKey).clone(), false);
		// A second, smaller copy (0.75 scale) on a cloned region turns at half the speed (64
		// seconds per turn), so the two hands drift apart.
		pScene.getLayer(0).addEntity(gamePoint2);
		gamePoint2.setRotationCenter(0, gamePoint2.getHeight() / 2);
		gamePoint2.addShapeModifier(new LoopShapeModifier(
				new RotationModifier(64, 0, 360)));

		/**
		 * 添加下方卷边图片
		 */
		TextureRegion textureBackRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_BOTTOM.mKey);
		// y = camera height minus the scaled texture height, which anchors the strip to the bottom
		// edge.
		BaseSprite backGroudSpr2 = new BaseSprite(
				0,
				CommonConst.CAMERA_HEIGHT
						- textureBackRegion.getHeight()
						* CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE, textureBackRegion, false);
		pScene.getLayer(0).addEntity(backGroudSpr2);

		TiledTextureRegion stoneRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_STONE.mKey);
		// Each stone gets its own clone of the tiled region so it can show its own tile: tile 0 on
		// the left, tile 1 on the right, which is placed flush with the right edge.
		BaseAnimatedSprite mLeftStone = new BaseAnimatedSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE, stoneRegion.clone(), false);
		mLeftStone.setCurrentTileIndex(0);
		BaseAnimatedSprite mRightStone = new BaseAnimatedSprite(
				CommonConst.CAMERA_WIDTH - stoneRegion.getTileWidth()
						* CommonConst.RALE_SAMALL_VALUE, 0,
				CommonConst.RALE_SAMALL_VALUE, stoneRegion.clone(), false);
		mRightStone.setCurrentTileIndex(1);

		stoneWidth = mRightStone.getWidth();

		// Each stone is wrapped in a one-entity ParallaxLayer; the layer's vertical value, not the
		// sprite, is what scrolls.
		leftStonelayer = new ParallaxLayer(1, mLeftStone.getWidth(),
				mLeftStone.getHeight());
		rightStonelayer = new ParallaxLayer(1, mRightStone.getWidth(),
				mRightStone.getHeight());

		leftStonelayer.addEntity(mLeftStone);
		rightStonelayer.addEntity(mRightStone);

		getLayer(this.stoneLayerIndex).addEntity(leftStonelayer);
		getLayer(this.stoneLayerIndex).addEntity(rightStonelayer);

		// 碰撞边界初始化
		Shape leftGroundShape = new Rectangle(mLeftStone.getX(),
				mLeftStone.getY(), mLeftStone.getWidth() - widthStep,
				mLeftStone.getHeight());
		// These rectangles only size and place the static bodies; they are added to the scene
		// hidden and are not driven by physics.
		leftGroundShape.setUpdatePhysics(false);
		Shape rightGroundShape = new Rectangle(mRightStone.getX() + widthStep,
				mRightStone.getY(), mRightStone.getWidth() - widthStep,
				mRightStone.getHeight());
		rightGroundShape.setUpdatePhysics(false);

		// Density 5, no bounce and no friction. A negative groupIndex is Box2D's rule for "never
		// collide within the group", so the two walls ignore each other and any other fixture
		// given group -4.
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(5, 0, 0); // 墙边碰撞属性
		wallFixtureDef.filter.groupIndex = -4;

		final Body leftBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				leftGroundShape, BodyDef.BodyType.StaticBody, wallFixtureDef);
		// checkSurfaceBody splits user data on the comma and compares only the first field, so "1"
		// marks this body as the left wall and "2" below marks the right wall.
		leftBody.setUserData("1,0");

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				leftGroundShape, leftBody, true, true, false, false));
		final Body rightBody = PhysicsFactory.createBoxBody(mPhysicsWorld,
				rightGroundShape, BodyDef.BodyType.StaticBody, wallFixtureDef);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				rightGroundShape, rightBody, true, true, false, false));
		rightBody.setUserData("2,1");

		getLayer(this.rockLayerIndex).addEntity(leftGroundShape);
		getLayer(this.rockLayerIndex).addEntity(rightGroundShape);
		leftGroundShape.setVisible(false);
		rightGroundShape.setVisible(false);

		TextureRegion castleRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_CASTLE0.mKey);
		// Both castles sit 15 scaled units above the bottom edge, one flush left and one flush
		// right.
		leftCastleSpr = new BaseSprite(
				0,
				CommonConst.CAMERA_HEIGHT
						- castleRegion.getHeight()
						* CommonConst.RALE_SAMALL_VALUE
						- 15 * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE, castleRegion.clone(), false);

		rightCastleSpr = new BaseSprite(CommonConst.CAMERA_WIDTH
				- castleRegion.getWidth() * CommonConst.RALE_SAMALL_VALUE,
				CommonConst.CAMERA_HEIGHT - castleRegion.getHeight()
						* CommonConst.RALE_SAMALL_VALUE - 15
						* CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE, castleRegion.clone(), false);

		castleRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_CASTLE3.mKey);
		// The wall piece is bottom-aligned with the castles, then moved so it is centered
		// horizontally.
		wallsSpr = new BaseSprite(leftCastleSpr.getWidth(), leftCastleSpr
				.getY() + leftCastleSpr.getHeight() - castleRegion.getHeight()
				* CommonConst.RALE_SAMALL_VALUE,
				CommonConst.RALE_SAMALL_VALUE, castleRegion.clone(), false);
		wallsSpr.setPosition((CommonConst.CAMERA_WIDTH - wallsSpr.getWidth())
				/ 2, wallsSpr.getY());

		getLayer(this.rockLayerIndex).addEntity(wallsSpr);
		getLayer(this.rockLayerIndex).addEntity(leftCastleSpr);
		getLayer(this.rockLayerIndex).addEntity(rightCastleSpr);

	}

	public void setWallSprMove() {
		// Visibility doubles as the "castles still on screen" flag; after updateWallDisppear hides
		// them, they are never moved again.
		if (leftCastleSpr.isVisible()) {
			leftCastleSpr
					.setVelocityY(Const.getRelativeVelocity(extendValue, 0));
			rightCastleSpr
					.setVelocityY(Const.getRelativeVelocity(extendValue, 0));
			wallsSpr.setVelocityY(Const.getRelativeVelocity(extendValue, 0));

		}
	}

	public void updateWallDisppear() {
		// The castles are stopped and hidden once their top passes 30 scaled units below the
		// camera's bottom edge, which takes them out of the per-frame velocity updates.
		if (leftCastleSpr.getY() > CommonConst.CAMERA_HEIGHT + 30
				* CommonConst.RALE_SAMALL_VALUE && leftCastleSpr.isVisible()) {
			leftCastleSpr.setVelocityY(0);
			rightCastleSpr.setVelocityY(0);
			wallsSpr.setVelocityY(0);
			leftCastleSpr.setVisible(false);
			rightCastleSpr.setVisible(false);
			wallsSpr.setVisible(false);
		}
	}

	/**
	 * 石墙移动设定
	 */
	private void updateStoneLayer() {

		// Boost states (FLY, CAT_RUN_LEFT, CARPET, ROLE_DARTS) scroll at 1.5 times the level
		// speed, falling scrolls backward at the level speed, and everything else uses the plain
		// speed. For example, a design speed of 4 gives 6, -4 or 4.
		if (mGameRole.roleSpr.mRoleStatus != Const.ROLE_STATUS.FLY
				&& mGameRole.roleSpr.mRoleStatus != Const.ROLE_STATUS.CAT_RUN_LEFT
				&& mGameRole.roleSpr.mRoleStatus != Const.ROLE_STATUS.CARPET
				&& mGameRole.roleSpr.mRoleStatus != Const.ROLE_STATUS.ROLE_DARTS) {
			if (mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.FALL_LEFT
					|| mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.FALL_RIGHT) {
				extendValue = -Const.STONE_SPEED_Design[this.levleInfo.levelNum];
			} else {
				extendValue = Const.STONE_SPEED_Design[this.levleInfo.levelNum];
			}

		} else {
			extendValue = Const.STONE_SPEED_Design[this.levleInfo.levelNum]
					* 1.5f;
		}
		// Meters are frozen while falling, so a fall never lowers the score shown.
		if (mGameRole.roleSpr.mRoleStatus != Const.ROLE_STATUS.FALL_RIGHT
				&& mGameRole.roleSpr.mRoleStatus != Const.ROLE_STATUS.FALL_LEFT) {
			// meter = parallaxY * 10 / CAMERA_HEIGHT * 1.5 * 5, which is parallaxY * 75 /
			// CAMERA_HEIGHT. With a camera height of 800 and a parallax value of 1600, that gives
			// 150 meters, and mScore is set to match. The text is padded by Utils.addZero to
			// Const.Height_Length.
			mMeter = (long) ((this.leftStonelayer.getParallaxValueY() * 10 / CommonConst.CAMERA_HEIGHT)
					* 1.5f * 5);
			mScore = (int) mMeter;
			mShowProps.heightText.setText(Utils.addZero(String.valueOf(mMeter),
					Const.Height_Length, true));
		}
		// The parallax value is advanced after the meter is read, so the displayed meter lags the
		// scroll by one frame.
		this.leftStonelayer.setParallaxValueY(this.leftStonelayer
				.getParallaxValueY() + extendValue);
		this.rightStonelayer.setParallaxValueY(this.rightStonelayer
				.getParallaxValueY() + extendValue);
	}

	public void iniRole(Scene pScene, int pLayerIndex) {
		TiledTextureRegion roleRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ROLE.mKey);
		TiledTextureRegion guardRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.BIG_GUARD.mKey);
		TiledTextureRegion guardBreakRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_GUARD_BREAK.mKey);
		TiledTextureRegion flashRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ROLE_FLASH.mKey);
		TiledTextureRegion catRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ROLE_CAT.mKey);
		// No cat-tail region is loaded; RoleEntity receives null for it.
		TiledTextureRegion catTailRegion = null;

		TiledTextureRegion pFlyRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_ROLE_FLY.mKey);
		TiledTextureRegion carpetRegion = mContext.mResource
				.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_CARPET.mKey);
		TextureRegion carpetPersonRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.CARPET_PERSON.mKey);
		TextureRegion roleDartsRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.ROLE_DARTS_FLY.mKey);
		TextureRegion particleRegion = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE.mKey);

		// Four trail textures are passed to the role in this order: PARTICLE3, PARTICLE,
		// PARTICLE6, PARTICLE4.
		TextureRegion[] moveRegion = new TextureRegion[4];
		moveRegion[0] = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE3.mKey);
		moveRegion[1] = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE.mKey);
		moveRegion[2] = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE6.mKey);
		moveRegion[3] = mContext.mResource
				.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE4.mKey);

		// The role starts on the left wall's collision surface (see widthStep), 500 scaled units
		// down.
		float pX = stoneWidth - widthStep;
		float pY = 500 * CommonConst.RALE_SAMALL_VALUE;

		// mShowProps is built before the role; it owns the height text that updateStoneLayer
		// writes every frame. Each of the four turned regions is a separate clone.
		mShowProps = new PropsEntity(
				this,
				mContext,
				CommonConst.RALE_SAMALL_VALUE,
				mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.DISTANCE_BTN.mKey),
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_TURNED.mKey)
						.clone(),
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_TURNED.mKey)
						.clone(),
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_TURNED.mKey)
						.clone(),
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_TURNED.mKey)
						.clone());
		mGameRole = new RoleEntity(
				roleRegion,
				guardRegion,
				guardBreakRegion,
				flashRegion,
				particleRegion,
				catRegion,
				catTailRegion,
				pFlyRegion,
				carpetRegion,
				carpetPersonRegion,
				roleDartsRegion,
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_JUMP.mKey),
				moveRegion, pX, pY, this, pLayerIndex,
				CommonConst.RALE_SAMALL_VALUE, Const.ROLE_STATUS.RUN_LEFT,
				true, mPhysicsWorld);
		mGameRole.roleSpr.setPosition(pX, pY);
		// The left center is the role's midpoint at its start position. rightRoleCenterX is
		// computed as camera width minus stoneWidth minus role width, and the right y equals the
		// left y.
		leftRoleCenterX = mGameRole.roleSpr.getX()
				+ mGameRole.roleSpr.getWidth() / 2;
		leftRoleCenterY = 500 * CommonConst.RALE_SAMALL_VALUE
				+ mGameRole.roleSpr.getHeight() / 2;
		rightRoleCenterX = CommonConst.CAMERA_WIDTH - stoneWidth
				- mGameRole.roleSpr.getWidth();
		rightRoleCenterY = leftRoleCenterY;
	}

	public void iniGameInfo(Scene pScene, int pLayerIndex, int[] pCount,
			int ObjectType) {
		// Each index of pCount is an entity subtype and ObjectType picks the pool: 0 for barriers,
		// 1 for guards, 2 for weapons. For {2, 0, 3} with type 0, two barriers of subtype 0 and
		// three of subtype 2 are built, and the zero entry is skipped.
		for (int i = 0; i < pCount.length; i++) {
			if (ObjectType == 0) {
				if (pCount[i] > 0) {
					iniBarrersList(pScene, pLayerIndex, pCount[i], i);
				}

			} else if (ObjectType == 1) {
				if (pCount[i] > 0) {
					iniGuardsList(pScene, pLayerIndex, pCount[i], i);
				}
			} else if (ObjectType == 2) {
				if (pCount[i] > 0) {
					iniDartsList(pScene, pLayerIndex, pCount[i], i);
				}
			}
		}
	}

	public void iniBarrersList(Scene pScene, int pLayerIndex, int pCount,
			int pType) {
		float startPX = 0L;
		float startPY = 0L;

		TiledTextureRegion region = null;
		TextureRegion bannerRegion = null;
		TextureRegion particleRegion = null;
		TiledTextureRegion castleRegion = null;

		// Const.getBatterType turns the table index into a PROPS_TYPE; the normal and breaking
		// textures are then looked up for that type.
		Const.PROPS_TYPE batterType = Const.getBatterType(pType);
		region = getBarrierRegion(batterType);
		TiledTextureRegion breakRegion = getBreakBarrierRegion(batterType);

		// Only CAT gets a banner. CAT and HAWK get their own particle textures, and CASTLE_1 and
		// CASTLE_2 get an extra tiled region; every other combination passes null.
		if (batterType == Const.PROPS_TYPE.CAT
				|| batterType == Const.PROPS_TYPE.HAWK) {
			if (batterType == Const.PROPS_TYPE.CAT) {
				bannerRegion = mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_BANNER.mKey);
				particleRegion = mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE7.mKey);

			} else {
				particleRegion = mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE8.mKey);

			}
		}
		if (batterType == Const.PROPS_TYPE.CASTLE_1) {
			castleRegion = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_CASTLE10.mKey).clone();
		} else if (batterType == Const.PROPS_TYPE.CASTLE_2) {
			castleRegion = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_CASTLE20.mKey).clone();
		}

		for (int i = 0; i < pCount; i++) {
			// The animation regions are cloned per entity so each can animate on its own; the
			// banner and particle regions are shared between entities, and castleRegion is cloned
			// only once per type.
			mBarriersEntity.add(new BarriersEntity(region.clone(),
					castleRegion, breakRegion.clone(), bannerRegion, particleRegion,
					startPX, startPY, this, pLayerIndex,
					CommonConst.RALE_SAMALL_VALUE, batterType, false));
		}

	}

	public void iniGuardsList(Scene pScene, int pLayerIndex, int pCount,
			int pType) {
		float startPX = 0L;
		float startPY = 0L;
		TiledTextureRegion region = null;

		for (int i = 0; i < pCount; i++) {
			region = mContext.mResource.getTiledTextureRegionByKey(
					Resource.TILEDTURE.GAME_GUARD.mKey).clone();
			GuardEntity tempEntity = new GuardEntity(region, startPX, startPY,
					this, pLayerIndex, CommonConst.RALE_SAMALL_VALUE);
			mGuardEntity.add(tempEntity);
			// GuardWidth ends up as the width of the last guard built, which
			// getGuardAppearPosition uses to place right-side guards.
			GuardWidth = tempEntity.mGuardSpr.getWidth();
		}

	}

	public void iniDartsList(Scene pScene, int pLayerIndex, int pCount,
			int pType) {
		float startPX = 0L;
		float startPY = 0L;
		TiledTextureRegion region = null;

		WEAPON_TYPE propsType = Const.getWeaponType(pType);
		region = getWeaponRegion(propsType);
		TiledTextureRegion breakRegion = getWeaponBreakRegion(propsType);

		for (int i = 0; i < pCount; i++) {

			// Regions from getWeaponRegion and getWeaponBreakRegion are shared, so they are cloned
			// here for every pooled weapon.
			mDartsEntity.add(new WeaponEntity(region.clone(),
					breakRegion.clone(), startPX, startPY, this, pLayerIndex,
					CommonConst.RALE_SAMALL_VALUE, propsType));
		}

	}

	/**
	 * Returns the shared resource region without cloning, so callers clone it; types outside the
	 * switch yield null.
	 */
	public TiledTextureRegion getBarrierRegion(Const.PROPS_TYPE pPropsType) {
		TiledTextureRegion region = null;
		switch (pPropsType) {
		case HAWK:
			region = mContext.mResource.getTiledTextureRegionByKey(
					Resource.TILEDTURE.GAME_HAWK.mKey);
			break;
		case CAT:
			region = mContext.mResource.getTiledTextureRegionByKey(
					Resource.TILEDTURE.GAME_CAT.mKey);
			break;
		case VAMPIRE:
			region = mContext.mResource
					.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_VAMPIRE.mKey);
			break;
		case CASTLE_1:
			region = mContext.mResource
					.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_CASTLE1.mKey);
			break;
		case CASTLE_2:
			region = mContext.mResource
					.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_CASTLE2.mKey);
			break;
		default:
			break;
		}
		return region;
	}

	public TiledTextureRegion getWeaponRegion(WEAPON_TYPE pType) {
		TiledTextureRegion region = null;
		switch (pType) {
		case DARTS:
			region = mContext.mResource.getTiledTextureRegionByKey(
					Resource.TILEDTURE.GAME_DARTS.mKey);
			break;
		case LAMP:
			region = mContext.mResource
					.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_MAGIC_LAMP.mKey);
			break;
		default:
			break;
		}
		return region;
	}

	/**
	 * Unlike getBarrierRegion, each region returned here is already a clone; both castle types use
	 * the same stone-break region.
	 */
	public TiledTextureRegion getBreakBarrierRegion(Const.PROPS_TYPE pPropsType) {
		TiledTextureRegion region = null;
		switch (pPropsType) {
		case HAWK:
			region = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_HAWK_DEAD.mKey).clone();
			break;
		case CAT:
			region = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_CAT_DEAD.mKey).clone();
			break;
		case VAMPIRE:
			region = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_VAMPIRE_BREAK.mKey).clone();
			break;
		case CASTLE_1:
			region = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_STONE_BREAK.mKey).clone();
			break;
		case CASTLE_2:
			region = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_STONE_BREAK.mKey).clone();
			break;
		default:
			break;
		}
		return region;
	}

	/**
	 * Returns shared regions (iniDartsList clones them); types outside the switch yield null.
	 */
	public TiledTextureRegion getWeaponBreakRegion(WEAPON_TYPE pType) {
		TiledTextureRegion region = null;
		switch (pType) {
		case DARTS:
			region = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_DARTS_BREAKED.mKey);
			break;
		case LAMP:
			region = mContext.mResource
					.getTiledTextureRegionByKey(
							Resource.TILEDTURE.GAME_MAGIC_LAMP_BREAK.mKey);
			break;
		default:
			break;
		}
		return region;
	}

	public void startGame() {

		// Each run starts from a fresh LevelInfoEntity at level 0.
		levleInfo = new LevelInfoEntity();

		levleInfo.levelNum = 0;
		// The HUD must exist before showStartHint, whose disableHud touches mHudMenu.
		initializeHudScene();

		enableOp = true;

		// Order matters: the physics world comes before setBackGround and iniRole, which create
		// bodies in it, and the pools come before tileCount and countMax are read.
		initializePhysicsWorld();
		setBackGround(this);
		initializeBoundCamera(this.backWidth, this.backHeight);
		iniRole(this, this.roleLayerIndex);
		iniGameInfo(this, this.toolsLayerIndex, Const.BatterCount, 0);

		iniGameInfo(this, this.toolsLayerIndex, Const.GuardCount, 1);

		iniGameInfo(this, this.toolsLayerIndex, Const.WeaponCount, 2);

		this.tileCount[0] = mBarriersEntity.size();
		this.tileCount[1] = mGuardEntity.size();
		this.tileCount[2] = mDartsEntity.size();
		this.countMax = Const.max(this.tileCount);
		// The role's physics body is created only after all pools exist.
		mGameRole.createRole();

		iniTopRectangle();
		iniPassMaxScore();
		// Opens the start dialog with status GAME_START_DIALOG; its OK button is what sets
		// enableTouch.
		showStartHint();
		iniParticle();

		this.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The check for a return from the external reward screen runs every frame, even
				// after game over.
				updateCpa();
				// Before the start dialog is confirmed, only updateGameInfoStatus runs, so
				// entities and the role are updated but nothing scrolls or spawns. Once the game
				// is over, only the exit check runs, and only after a leave action has set
				// isUpdate.
				if (enableOp && !isGameOver) {
					if (enableTouch) {
						updateStoneLayer();
						setWallSprMove();
						updateWallDisppear();
						checkGameOver();
						checkPassLevel();
						setBattersAppear(levleInfo.levelNum);
						setGuardAppear(levleInfo.levelNum);
						setWeaponAI(levleInfo.levelNum);
						disappearPassMax();

					}
					updateGameInfoStatus();
				} else if (isUpdate) {
					checkBackToUpScene();
				}
			}

			@Override
			public void reset() {	}
		});
	}

	public void iniParticle() {
		// Both break effects use the hawk death frames and differ only in particle texture:
		// PARTICLE7 for the cat and PARTICLE8 for the hawk.
		mCatParticle = new BreakParticle(this,
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_HAWK_DEAD.mKey),
				mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE7.mKey),
				toolsLayerIndex);
		mHawkParticle = new BreakParticle(this,
				mContext.mResource
						.getTiledTextureRegionByKey(Resource.TILEDTURE.GAME_HAWK_DEAD.mKey),
				mContext.mResource
						.getTextureRegionByKey(Resource.TEXTURE.GAME_PARTICLE8.mKey),
				toolsLayerIndex);
	}

	public void iniTopRectangle() {
		// Zero-sized and invisible at the origin; its only job is to serve as the camera's chase
		// target in changeChaseShape.
		topRectangle = new Rectangle(0, CommonConst.RALE_SAMALL_VALUE * 0.0f,
				0f, 0f);
		topRectangle.setVisible(false);
		this.getBottomLayer().addEntity(topRectangle);
	}

	public BaseSprite passMaxBanner;

	public void iniPassMaxScore() {
		passMaxBanner = new BaseSprite(0, 0, CommonConst.RALE_SAMALL_VALUE,
				mContext.mResource.getTextureRegionByKey(Resource.TEXTURE.GAME_MAX_BANNER.mKey),
				false);
		// Centered horizontally and placed exactly one banner height above the top edge, so it
		// stays off screen until setPassMaxSpeed gives it a velocity.
		passMaxBanner.setPosition(
				(CommonConst.CAMERA_WIDTH - passMaxBanner.getWidth()) / 2,
				-passMaxBanner.getHeight());
		this.getLayer(0).addEntity(passMaxBanner);
	}

	public void setPassMaxSpeed() {
		if (passMaxBanner.isVisible()) {
			// The velocity is set only once, when the record is beaten, from the extendValue of
			// that moment; it is not updated afterwards.
			passMaxBanner.setVelocityY(Const.getRelativeVelocity(extendValue,
					0));
		}
	}

	public void disappearPassMax() {
		if (passMaxBanner.isVisible()) {
			// Once the banner drops below the bottom edge, it is hidden and stopped, which also
			// ends the checks in setPassMaxSpeed.
			if (passMaxBanner.getY() > CommonConst.CAMERA_HEIGHT) {
				passMaxBanner.setVisible(false);
				passMaxBanner.setVelocity(0);
			}
		}
	}

	public void checkGameOver() {
		if (enableOp && !isGameOver) {
			// The round ends only when the role's top edge reaches the camera's bottom edge, that
			// is, when the role has fallen off screen; enableOp is cleared first so contact
			// callbacks stop.
			if (mGameRole.roleSpr.getY() >= CommonConst.CAMERA_HEIGHT) {
				enableOp = false;
				this.isGameOver = true;
				this.showGameOverDialog();
			}
		}
	}

	private void LoadExtras() {
		// Any exception is swallowed, leaving the field defaults: level indices 0 and backHeight
		// equal to the camera height.
		try {

			level = mContext.getMGameInfo().getMLevelIndex();
			subLevel = mContext.getMGameInfo().getMSubLevelIndex();
			insideIndex = mContext.getMGameInfo().getMInsideIndex();

			this.backWidth = CommonConst.CAMERA_WIDTH;
			this.backHeight = CommonConst.CAMERA_HEIGHT
					+ Const.EXTEN_HEIGHT * CommonConst.RALE_SAMALL_VALUE;
		} catch (Exception e) {
		}
	}

	/**
	 * 载入场景
	 */
	@Override
	public void loadScene() {
		this.enableSceneTouch();
		this.setTouchAreaBindingEnabled(true);
		this.enableAccelerometerSensor();
	}

	/**
	 * 读取游戏说明设定
	 */
	public void loadHelpPreferences() {
		// One-shot flag: the first scene after start sees true and clears the global, so later
		// scenes see false.
		isFirstPlayGame = CommonConst.GAME_HELP_SHOW;
		if (isFirstPlayGame) {
			CommonConst.GAME_HELP_SHOW = false;
		}

		mContext.setGameInfo();
	}

	/**
	 * 声音对应
	 */
	@Override
	public void operSound(boolean isPlay) {
		if (isPlay) {
			if (CommonConst.GAME_MUSIC_ON) {
				if (!CommonConst.IS_GAMEOVER) {
					if (isTimeLimitedPlaying) {
						if (mHudMenu != null) {
							if (mHudMenu.remainTime <= Const.REMAIN_TIME) {
							}
						}
					}
				}

			}
		}
	}

	public void playSounds(Resource.SOUNDTURE pSoundType) {
		// Sound plays only while the global music switch is on.
		if (CommonConst.GAME_MUSIC_ON) {
			mContext.mResource.playSound(pSoundType);

		}
	}

	public void playProps(Const.PROPS_COLLIDE_TYPE pType) {
		// Maps a collision type to its sound; types outside these four stay silent.
		switch (pType) {
		case HAWK:
			playSounds(Resource.SOUNDTURE.HAWK_SOUND);
			break;
		case CAT:
			playSounds(Resource.SOUNDTURE.CAT_SOUND);
			break;
		case DARTS:
			playSounds(Resource.SOUNDTURE.DARTS_SOUND);
			break;
		case LAMP:
			playSounds(Resource.SOUNDTURE.LAMP_SOUND);
			break;
		default:
			break;
		}
	}

	public boolean isChildSceneClick() {
		return isChildSceneClick;
	}

	@Override
	public void setChildSceneClick(boolean isChildSceneClick) {
		this.isChildSceneClick = isChildSceneClick;
	}

	@Override
	public void enableHud() {
		if (isTimeLimitedPlaying) {
			if (CommonConst.GAME_MUSIC_ON) {
			}
		}

		// Shows the HUD if it has been built, and the accelerometer is enabled again together with
		// it; disableHud below does the reverse.
		if (this.mHudMenu != null) {
			if (this.mHudMenu.mHud != null) {
				this.mHudMenu.mHud.setVisible(true);
			}
		}

		// 在游戏画面下开启加速感应器
		this.enableAccelerometerSensor();
	}

	@Override
	public void disableHud() {
		if (isTimeLimitedPlaying) {
		}
		if (this.mHudMenu != null) {
			if (this.mHudMenu.mHud != null) {
				this.mHudMenu.mHud.setVisible(false);
			}
		}
		// 关闭加速度感应器
		this.disableAccelerometerSensor();
	}

	@Override
	public ContextMenuScene getmContextMenuScene() {
		return mContextMenuScene;
	}

	@Override
	public void clearContextMenu() {
		mContextMenuScene.clearContextMenu(F2FGameActivity.Status.GAME);
	}

	// 显示游戏菜单选项
	@Override
	public void showContextMenu() {
		disableHud();
		// The context menu is created once; on later pauses the same instance is reloaded and
		// attached again as the child scene.
		if (mContextMenuScene == null) {
			mContextMenuScene = new ContextMenuScene(
					mContext.getEngine().getCamera(), mContext);
			setChildScene(mContextMenuScene, false, true, true);
		} else {
			mContextMenuScene.loadScene(false);
			setChildScene(mContextMenuScene, false, true, true);
		}

	}

	/**
	 * 返回主画面的游戏菜单
	 */
	@Override
	public void backToUpMenu() {
		this.disableHud();
		if (this.mHudMenu != null) {
			// The HudMenu is destroyed here but not on replay or next level.
			this.mHudMenu.destory();
		}

		outGameFlg = "B";
		// 设置允许点击子场景
		isChildSceneClick = true;
		// isGameOver stops the game logic, and isUpdate with mMenuBackToUp lets the update handler
		// run checkBackToUpScene, which finishes the exit once the camera is back at the origin.
		isGameOver = true;
		this.isUpdate = true;
		mMenuBackToUp = true;
	}

	/**
	 * 重新开始
	 */
	@Override
	public void rePlayGame() {
		isChildSceneClick = true;
		isGameOver = true;
		this.disableHud();
		this.isUpdate = true;
		mMenuBackToUp = true;
		// Same flags as backToUpMenu without destroying the HUD; "R" makes replayGameBbyContext
		// start a level again.
		outGameFlg = "R";

	}

	@Override
	public void onTextDialogCancelBtn() {
	}

	@Override
	public void onMenuBtn() {
		backToUpMenu();
	}

	@Override
	public void onReplayBtn() {
		rePlayGame();

	}

	@Override
	public void onNextLevelBtn() {
		setNextLevel();

	}

	public void setNextLevel() {
		this.disableHud();
		isChildSceneClick = true;
		isGameOver = true;

		this.isUpdate = true;
		mMenuBackToUp = true;
		outGameFlg = "N";

		// The next inner index is stored in the game info before the exit runs, so startNextLevel
		// picks it up.
		mContext.getMGameInfo().setMInsideIndex(insideIndex + 1);
	}

	@Override
	public void onImageDialogCancelBtn() {
		// 取消按钮动作，游戏继续
		isChildSceneClick = true;
		// 显示Hud
		enableHud();
	}

	@Override
	public void onTextDialogOKBtn() {
		// 确定ok按钮动作
		isChildSceneClick = true;
		// Only the start dialog's OK changes game state here: it unlocks touch and shows the HUD,
		// and other statuses are ignored.
		switch (mStatus) {
		case GAME_START_DIALOG:
			enableTouch = true;
			enableHud();
			break;
		default:
			break;
		}
	}

	/**
	 * 用户死亡时的提示
	 */
	@Override
	public void showGameOverDialog() {
		this.disableHud();
		// A score equal to the stored best counts as a failure; only a strictly higher score is
		// saved. With a best of 120, a score of 121 is stored and saved, while 120 is not. The
		// dialog then receives the possibly updated best.
		if (mScore <= CommonConst.GAME_MAX_SCORE) {
			mStatus = ChildSceneStatus.GAME_OVER_FAIL;
		} else {
			CommonConst.GAME_MAX_SCORE = mScore;
			mContext.getMGameInfo().saveGameInfo(mContext);
			mStatus = ChildSceneStatus.GAME_OVER_OK;
		}
		

		MonkGameOverDialog dialog = new MonkGameOverDialog(
				this.mContext.getEngine().getCamera(), this.mContext,
				CommonConst.GAME_MAX_SCORE, this.mScore);
		this.setChildScene(dialog, false, true, true);
	}

	public void showTextDialog(String pTitle, String[] pText, Font pTitleFont,
			Font[] pTextFont, TextureRegion pDialogBtn1,
			TextureRegion pDialogBtn2) {
		// A generic text dialog with the fixed first argument 3 and two buttons from the caller.
		TextDialog dialog = new TextDialog(3, this.mContext.getEngine()
				.getCamera(), pTitle, pText, pTitleFont, pTextFont,
				pDialogBtn1, pDialogBtn2, this.mContext);
		this.setChildScene(dialog, false, true, true);
	}

	/**
	 * 显示游戏的帮助图片
	 */
	@Override
	public void showHelpDialog() {
		MonkHelpDialog dialog = new MonkHelpDialog(2, this.mContext
				.getEngine().getCamera(), this.mContext);
		this.disableHud();
		this.setChildScene(dialog, false, true, true);
		// The status is set after attaching, so it reflects the help dialog only once it is open.
		mStatus = ChildSceneStatus.GAME_HELP_DIALOG;
	}

	private void initializeHudScene() {
		// 後設置用来显示Score和Live的场景
		BaseFont fontHud = mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.HUD_CONTEXT.mKey);
		// Pausing through the HudMenu is turned off, and the score, life, level and time elements
		// are hidden; the pause sprite added below is the pause control.
		this.mHudMenu = new HudMenu(mContext, fontHud, this, REMAIN_TIME, GAME_LIFE);
		this.mHudMenu.mEnablePause = false;
		this.mHudMenu.createHud();

		this.mHudMenu.disShowLife(false);
		this.mHudMenu.scoreText.setPosition(
				this.mHudMenu.mSpriteScoreBar.getX() + 40
						* CommonConst.RALE_SAMALL_VALUE,
				this.mHudMenu.mSpriteScoreBar.getY() + CommonConst.RALE_SAMALL_VALUE * 28);
		this.mHudMenu.scoreText.setVisible(false);
		this.mHudMenu.mSpriteLifeBar.setVisible(false);
		this.mHudMenu.mLevelLabel.setVisible(false);

		// The text is set to "0m" before it is positioned, because its x is computed from the text
		// width so that it sits right-aligned 25 scaled units inside the time bar.
		this.mHudMenu.remainTimeText.setText("0m", true);
		// 设置显示剩余时间背景图位置
		this.mHudMenu.mSpriteTimeLevelBar
				.setPosition(this.mHudMenu.mSpriteTimeLevelBar.getX(),
						this.mHudMenu.mSpriteScoreBar.getY());
		// 设置显示剩余时间的文字的位置
		this.mHudMenu.remainTimeText.setPosition(this.mHudMenu.mSpriteTimeLevelBar
				.getX()
				+ this.mHudMenu.mSpriteTimeLevelBar.getWidth()
				- this.mHudMenu.remainTimeText.getWidth() - 25 * CommonConst.RALE_SAMALL_VALUE,
				this.mHudMenu.mSpriteScoreBar.getY() + CommonConst.RALE_SAMALL_VALUE * 28);
		this.mHudMenu.remainTimeText.setVisible(false);
		this.mHudMenu.mSpriteScoreBar.setVisible(false);
		this.mHudMenu.mSpriteTimeLevelBar.setVisible(false);

		// 暂停按钮
		BaseAnimatedSprite pauseBtn = new BaseAnimatedSprite(0, 0,
				CommonConst.RALE_SAMALL_VALUE, mContext.mResource.getTiledTextureRegionByKey(
						Resource.TILEDTURE.GAME_PAUSE.mKey), false) {

			// Every touch on the button is consumed; the context menu opens only on ACTION_UP and
			// only when no dialog or menu is already attached.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// 没有子场景时才响应暂停按钮
				if (!GameScene.this.hasChildScene()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						showContextMenu();
					}
					return true;
				} else {
					return true;
				}
			}
		};
		// Two frames of 250 ms each, looping; the button is placed 5 scaled units in from the
		// bottom-right corner and registered on the HUD, not on the scene.
		pauseBtn.animate(new long[] { 250, 250 }, true);
		pauseBtn.setPosition(CommonConst.CAMERA_WIDTH - pauseBtn.getWidth()
				- CommonConst.RALE_SAMALL_VALUE * 5, CommonConst.CAMERA_HEIGHT
				- pauseBtn.getHeight() - CommonConst.RALE_SAMALL_VALUE * 5);
		// 设置显示暂停按钮在Top层
		this.mHudMenu.mHud.getTopLayer().addEntity(pauseBtn);
		// 设置暂停按钮可触摸
		this.mHudMenu.mHud.registerTouchArea(pauseBtn);
	}

	/**
	 * 初始化物理世界
	 */
	private void initializePhysicsWorld() {
		// 60 fixed steps per second, starting gravity of (-70, 0) that pulls the role toward the
		// left wall, sleeping disabled, and 30 velocity and 30 position iterations. Registering
		// the world as an update handler is what makes it step.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, mGravityVector.set(-gravity, 0),
				false, 30, 30);
		this.registerUpdateHandler(mPhysicsWorld);

		this.mPhysicsWorld.setContactListener(new ContactListener() {
			@Override
			public void endContact(final Contact pContact) {
				// Contacts are ignored while enableOp is false, so after game over the role can no
				// longer land and re-enable turning.
				if (enableOp)
					checkEndContact(pContact);

			}

			@Override
			public void beginContact(final Contact pContact) {
				if (enableOp)
					checkBeginContact(pContact);
			}
		});
	}

	/**
	 * 开始接触
	 * 
	 * @param contact
	 */
	public void checkBeginContact(final Contact contact) {
		// Every link of the chain is checked before the bodies are used.
		if (contact != null && contact.getFixtureA() != null
				&& contact.getFixtureB() != null
				&& contact.getFixtureA().getBody() != null
				&& contact.getFixtureB().getBody() != null) {
			final Body bodyA = contact.getFixtureA().getBody();
			final Body bodyB = contact.getFixtureB().getBody();
			// Results 1 and 2 mean role and left wall, 3 and 4 mean role and right wall, and -1
			// means any other pair.
			int checkValue = checkSurfaceBody(bodyA, bodyB, Const.GameBodyType.GAME_ROLE);
			if (checkValue != -1) {

				if (enableOp) {
					// roleRun gets true for the left wall and false for the right one; landing on
					// either wall allows the next turn.
					mGameRole.roleRun(checkValue == 1 || checkValue == 2);
					enableTurn = true;
				}

			}
		}

	}

	public void checkEndContact(final Contact contact) {
		if (contact != null && contact.getFixtureA() != null
				&& contact.getFixtureB() != null
				&& contact.getFixtureA().getBody() != null
				&& contact.getFixtureB().getBody() != null) {
			final Body bodyA = contact.getFixtureA().getBody();
			final Body bodyB = contact.getFixtureB().getBody();
			int checkValue = checkSurfaceBody(bodyA, bodyB, Const.GameBodyType.GAME_ROLE);
			if (checkValue != -1) {
				// Leaving any wall blocks taps until the next landing, so the role cannot turn in
				// mid-air.
				enableTurn = false;
			}
		}

	}

	/**
	 * @param pBodyType
	 *            与墙边比较的物体类型（"1"：左墙边，"2"：右墙边）
	 */
	private int checkSurfaceBody(final Body bodyA, final Body bodyB,
			final String pBodyType) {
		// Both bodies need user data, and it must be a comma string. The first field of each is
		// compared, and the order of A and B decides between 1 and 2 or between 3 and 4. For
		// example, A "1,0" with B of the role type gives 1, and the reverse pair gives 2.
		if (bodyA.getUserData() != null
				&& bodyB.getUserData() != null) {
			String bodyType0 = ((String) bodyA.getUserData()).split(",")[0];
			String bodyType1 = ((String) bodyB.getUserData())
					.split(",")[0];

			if (bodyType0.equals(Const.GameBodyType.LEFT_WALL) && bodyType1.equals(pBodyType)) {
				return 1;
			} else if (bodyType0.equals(pBodyType) && bodyType1.equals(Const.GameBodyType.LEFT_WALL)) {
				return 2;
			} else if (bodyType0.equals(Const.GameBodyType.RIGHT_WALL) && bodyType1.equals(pBodyType)) {
				return 3;
			} else if (bodyType0.equals(pBodyType) && bodyType1.equals(Const.GameBodyType.RIGHT_WALL)) {
				return 4;
			}
		}
		return -1;
	}

	/**
	 * @return the mHud
	 */
	public HUD getmHud() {
		// Both getters return the same HUD and need mHudMenu to have been built.
		return mHudMenu.mHud;
	}

	/**
	 * @return the mHud
	 */
	public HUD getHud() {
		return mHudMenu.mHud;
	}

	/**
	 * @param mHud
	 *            the mHud to set
	 */
	public void setmHud(HUD mHud) {
		mHudMenu.mHud = mHud;
	}

	/**
	 * 在更新中执行：镜头回到原点后离开游戏画面
	 */
	private void checkBackToUpScene() {
		if (mMenuBackToUp) {

			// On the first pass, the camera's chase target switches to topRectangle at the origin,
			// so the smooth camera glides back there.
			if (isFirstUpdateBack) {
				changeChaseShape();
				// 取消第一次更新
				isFirstUpdateBack = false;
			}
			float cameraMinX = this.mContext.getEngine().getCamera().getMinX();
			float cameraMinY = this.mContext.getEngine().getCamera().getMinY();
			// The handoff waits until both camera minimums are within 5 units of zero; clearing
			// the flags first makes it run only once.
			if (cameraMinX <= 5 && cameraMinY <= 5) {
				mMenuBackToUp = false;
				isUpdate = false;
				replayGameBbyContext();
			}
		}
	}

	/**
	 * 转换跟踪画面追踪形状 在重新开始前调用
	 */
	public void changeChaseShape() {
		// The rectangle is reset to the origin before it becomes the chase shape, so the camera
		// always returns to the same start.
		topRectangle.setPosition(0, 0);
		this.mContext.getEngine().getCamera().setChaseShape(topRectangle);
	}

	public void replayGameBbyContext() {
		this.disableHud();
		// The role body and all particle effects are torn down before control leaves, and touch
		// binding is switched off so the scene below no longer receives touches.
		mGameRole.destoryBody();
		
		mGameRole.mParicle.clearParticle();
		if(mCatParticle != null){
			mCatParticle.clearPariticle();
		}
		if(mHawkParticle!= null){
			mHawkParticle.clearPariticle();
		}
		// 不允许接触到主画面图片
		this.setTouchAreaBindingEnabled(false);
		// "R" and "N" both call startNextLevel; the index that decides which level is played was
		// stored in the game info by setNextLevel. "B" goes to the sublevel menu, the level menu
		// or the main menu, the first enabled in that order, and then resets the game scene.
		if (this.outGameFlg.equals("R") || this.outGameFlg.equals("N")) {
			mContext.startNextLevel();
		} else if (this.outGameFlg.equals("B")) {
			if (PortConst.enableSubLevelOption) {
				mContext.setStatus(F2FGameActivity.Status.SUBLEVEL_OPTION);
			} else if (PortConst.enableLevelOption) {
				mContext.setStatus(F2FGameActivity.Status.LEVEL_OPTION);
			} else {
				mContext.setStatus(F2FGameActivity.Status.MAINMENU);
			}
			mContext.resetGameScene();
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	@Override
	public void handleTouchEvent(ArrayList<TouchEvent> touchEvents) {
		for (int i = 0; i < touchEvents.size(); i++) {
			// The rest of a batch is discarded as soon as the game is over.
			if (isGameOver) {
				break;
			}
			touchOperation(touchEvents.get(i));
		}
	}

	public void touchOperation(TouchEvent pTouchEvent) {
		if (enableTouch) {
			if (enableTurn) {
				// A tap turns the role only when touch is unlocked, the role rests on a wall, is
				// alive and is in a running state; only ACTION_DOWN acts, so one tap gives one
				// jump.
				if (mGameRole != null && mGameRole.roleSpr != null
						&& !mGameRole.roleSpr.isDead
						&& (mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.RUN_LEFT || mGameRole.roleSpr.mRoleStatus == Const.ROLE_STATUS.RUN_RIGHT)) {
					if (pTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						setGravityTurnAround(false);
					}
				}
			}
		}
	}

	public void setGravityTurnAround(boolean pIsGravityY) {

		// Passing true switches to a downward gravity of (0, 10); touchOperation passes false,
		// which gives the horizontal flip below.
		if (pIsGravityY) {
			mPhysicsWorld.setGravity(mGravityVector.set(0, 10));

		} else {
			playSounds(Resource.SOUNDTURE.JUMP_SOUND);
			mGameRole.roleJump();
			// The sign of x decides the side: from -70 it becomes +70 and lastDirectLeft is true,
			// from +70 it becomes -70 and lastDirectLeft is false. The jump sound and roleJump
			// come first.
			if (mPhysicsWorld.getGravity().x < 0.0f) {
				mPhysicsWorld.setGravity(mGravityVector.set(gravity, 0.0f));
				lastDirectLeft = true;
			} else {
				mPhysicsWorld.setGravity(mGravityVector.set(-gravity, 0.0f));
				lastDirectLeft = false;
			}
		}
	}

	public void updateGameInfoStatus() {
		// One loop over countMax, with each pool guarded by its own size. For sizes {5, 2, 8},
		// indices 0 to 1 update all three pools, 2 to 4 update barriers and weapons, and 5 to 7
		// update weapons only. Every entity's speed is set from this frame's extendValue.
		for (int i = 0; i < this.countMax; i++) {
			if (tileCount[0] > i) {
				mBarriersEntity.get(i).setBarrierDisappear(true);
				mBarriersEntity.get(i).setBarrierSpeed(extendValue);
				setFireWeapon(mBarriersEntity.get(i));
				collideBarriers(mBarriersEntity.get(i));
			}

			if (tileCount[1] > i) {
				mGuardEntity.get(i).setGuardDisAppear(true);
				mGuardEntity.get(i).setGuardSpeed(extendValue);
				collideGuards(mGuardEntity.get(i));
			}

			if (tileCount[2] > i) {
				mDartsEntity.get(i).setWeaponDisAppear(true);
				mDartsEntity.get(i).setWeaponSpeed(extendValue);
				collideDarts(mDartsEntity.get(i));
			}
		}
		// The role is moved and its jump advanced after all collision checks, then its per-frame
		// collide flags are cleared; the record check comes last.
		mGameRole.updateRolePosition();
		mGameRole.updateJump();
		mGameRole.setCollideFalse();
		showPassLevel();
	}

	public void showPassLevel() {
		int maxScore = CommonConst.GAME_MAX_SCORE;
		// Nothing happens until a best score exists (non-zero).
		if (maxScore != 0) {
			// On the first frame the score beats the best, a timestamp is taken, fireworks start
			// at the screen center, a sound plays and the banner is released.
			if (!isShowPassLevel && mScore > maxScore) {
				showPassMaxTime = System.currentTimeMillis();
				isShowPassLevel = true;
				mGameRole.setPassLevel(CommonConst.CAMERA_WIDTH / 2,
						CommonConst.CAMERA_HEIGHT / 2 - 5
								* CommonConst.RALE_SAMALL_VALUE);
				this.playSounds(Resource.SOUNDTURE.PASS_MAX_SOUND);
				setPassMaxSpeed();
			} else {
				if (isShowPassLevel
						&& mGameRole.mParicle.fireworkParticle
								.isParticlesSpawnEnabled()) {
					// While the fireworks spawn, the count drops once per second or more; at 0 the
					// fireworks stop, so with the starting count of 5 they last about five
					// seconds. isShowPassLevel is never reset here, so a run celebrates at most
					// once.
					if (System.currentTimeMillis() - showPassMaxTime > 1000) {
						showPassMaxTime = System.currentTimeMillis();
						passMaxScoreCount--;
						if (passMaxScoreCount == 0) {
							mGameRole.mParicle.showPassLevel(false);
						}
					}
				}
			}
		}

	}

	public void collideBarriers(BarriersEntity pBarriersEntity) {
		// Removed entities sit idle in the pool and are skipped; the same rule holds for guards
		// and weapons below.
		if (!pBarriersEntity.isRemove) {
			mGameRole.roleCollideBarriers(pBarriersEntity);
		}

	}

	public void collideGuards(GuardEntity pGuardEntity) {
		if (!pGuardEntity.isRemove) {
			mGameRole.roleCollideGuards(pGuardEntity);
		}
	}

	public void collideDarts(WeaponEntity pWeaponEntity) {
		if (!pWeaponEntity.isRemove) {
			mGameRole.roleCollideDarts(pWeaponEntity);
		}
	}

	/**
	 * 分布物品位置
	 * 
	 * @param pDepartCount
	 * @param pIsTop
	 * @return
	 */
	public ArrayList<float[]> getDeparture(int pDepartCount, boolean pIsTop) {
		// Spreads pDepartCount x positions evenly from the left edge: x = i / count * width. With
		// 4 items and a width of 480, that gives 0, 120, 240 and 360. y is 100 scaled units above
		// the top, or the bottom edge when pIsTop is false.
		ArrayList<float[]> retValue = new ArrayList<float[]>();
		float pY = -100 * CommonConst.RALE_SAMALL_VALUE;
		if (!pIsTop) {
			pY = CommonConst.CAMERA_HEIGHT;
		}

		for (int i = 0; i < pDepartCount; i++) {
			float[] postion = new float[2];
			postion[0] = (float) i / pDepartCount * CommonConst.CAMERA_WIDTH;
			postion[1] = pY;
			retValue.add(postion);
		}
		return retValue;
	}

	/**
	 * 分布泡泡位置
	 * 
	 * @param pDepartCount
	 * @param pIsTop
	 * @return
	 */
	public ArrayList<float[]> getBubbleDeparture(int pDepartCount,
			boolean pIsTop) {
		// Each position draws one of three y values at random and removes it from the pool; the
		// pool refills when empty, so every run of three positions uses each y once. x is the even
		// spacing shifted by 5 to 10 scaled units in a random direction.
		ArrayList<float[]> retValue = new ArrayList<float[]>();
		ArrayList<Float> positionY = new ArrayList<Float>();
		positionY.add(-100f * CommonConst.RALE_SAMALL_VALUE);
		positionY.add(0f * CommonConst.RALE_SAMALL_VALUE);
		positionY.add(50f * CommonConst.RALE_SAMALL_VALUE);

		for (int i = 0; i < pDepartCount; i++) {
			if (positionY.size() == 0) {
				positionY.add(-100f * CommonConst.RALE_SAMALL_VALUE);
				positionY.add(0f * CommonConst.RALE_SAMALL_VALUE);
				positionY.add(50f * CommonConst.RALE_SAMALL_VALUE);
			}

			float[] postion = new float[2];
			postion[0] = CommonConst.CAMERA_WIDTH * ((float) i / pDepartCount)
					+ ((MathUtils.random(1, 2) == 1 ? -1 : 1)
							* MathUtils.random(5, 10) * CommonConst.RALE_SAMALL_VALUE);
			postion[1] = positionY.get(MathUtils.random(0,
					positionY.size() - 1));
			retValue.add(postion);
			// The float is boxed to Float, so this calls remove(Object) and removes the value
			// itself, not an index.
			positionY.remove(postion[1]);
		}
		return retValue;
	}

	/**
	 * 怪物
	 * 
	 * @param pLevelNum
	 */
	public void setBattersAppear(int pLevelNum) {
		// The barrier tables are reloaded only when the level changed and Const.PROPS_Design has
		// an entry for it; otherwise the last loaded tables stay in use.
		if (pLevelNum != levleInfo.batterLevelNum) {
			if (Const.PROPS_Design.length > pLevelNum) {
				levleInfo.batterLevelNum = pLevelNum;
				levleInfo
						.setBatterInfo(Const.PROPS_Design[levleInfo.batterLevelNum]);
			}
		}

		setBattersAI();
	}

	public float batterLastApearMeter = 0f;
	public boolean isLeft = true;

	/**
	 * 怪物出现AI
	 */
	public void setBattersAI() {
		// The spawn distance is drawn again on every frame between the level's minimum and maximum
		// intervals. For example, with 20 to 40 a spawn happens somewhere between 20 and 40 meters
		// after the last one.
		float batterDistance = MathUtils.random(levleInfo.minBatterInterval,
				levleInfo.maxBatterInterval);
		if (mMeter - batterLastApearMeter >= batterDistance) {
			// The meter is recorded even when the spawn is suppressed, whether by the role's
			// enableShowBarrier being off or by the record fireworks running, so that slot is
			// skipped rather than delayed. The side is chosen at random with equal odds.
			batterLastApearMeter = mMeter;
			if (mGameRole.enableShowBarrier
					&& !mGameRole.mParicle.fireworkParticle
							.isParticlesSpawnEnabled()) {
				PROPS_TYPE tempType = getBarriersType();
				isLeft = MathUtils.random(1, 2) > 1 ? false : true;
				setBarriers(tempType, isLeft);

			}
		}
	}

	/**
	 * 猫和烧杯时间
	 */
	public void updateTime() {
		if (!mGameRole.enableShowBarrier) {
		}
	}

	/**
	 * 设置怪物在属性中
	 * 
	 * @param pType
	 *            怪物类型
	 * @param pIsLeft
	 *            是否从左边出现
	 */
	public void setBarriers(PROPS_TYPE pType, boolean pIsLeft) {
		// The first free pooled barrier of the requested type is used; if none is free, nothing
		// spawns.
		for (int i = 0; i < mBarriersEntity.size(); i++) {
			if (mBarriersEntity.get(i).isRemove
					&& mBarriersEntity.get(i).mType == pType) {
				mBarriersEntity.get(i).setBarriersAppear(pIsLeft);
				break;
			}
		}
	}

	/**
	 * 按关卡概率随机获得怪物类型
	 */
	public PROPS_TYPE getBarriersType() {
		PROPS_TYPE retValue = PROPS_TYPE.CAT;
		// batterPercent gives consecutive buckets over 0 to LEVEL_MAX_RODAM_VALUE - 1. For {30,
		// 50, 20, 0, 0} over 0 to 99, 0-29 gives HAWK, 30-79 CAT and 80-99 VAMPIRE. A zero-weight
		// bucket is never chosen, and a roll beyond the summed weights falls back to CAT.
		float randValue = MathUtils.random(0,
				Const.LEVEL_MAX_RODAM_VALUE - 1);
		if (randValue < levleInfo.batterPercent[0]
				&& levleInfo.batterPercent[0] != 0) {
			retValue = PROPS_TYPE.HAWK;
		} else if (levleInfo.batterPercent[0] <= randValue
				&& randValue < (levleInfo.batterPercent[0] + levleInfo.batterPercent[1])
				&& levleInfo.batterPercent[1] != 0) {
			retValue = PROPS_TYPE.CAT;

		} else if ((levleInfo.batterPercent[0] + levleInfo.batterPercent[1]) <= randValue
				&& randValue < (levleInfo.batterPercent[0] + levleInfo.batterPercent[1] + levleInfo.batterPercent[2])
				&& levleInfo.batterPercent[2] != 0) {
			retValue = PROPS_TYPE.VAMPIRE;
		} else if ((levleInfo.batterPercent[0] + levleInfo.batterPercent[1] + levleInfo.batterPercent[2]) <= randValue
				&& randValue < (levleInfo.batterPercent[0]
						+ levleInfo.batterPercent[1]
						+ levleInfo.batterPercent[2] + levleInfo.batterPercent[3])
				&& levleInfo.batterPercent[3] != 0) {

			retValue = PROPS_TYPE.CASTLE_1;
		} else if (((levleInfo.batterPercent[0] + levleInfo.batterPercent[1]
				+ levleInfo.batterPercent[2] + levleInfo.batterPercent[3]) <= (randValue ) && 
				randValue < 
				(levleInfo.batterPercent[0] + levleInfo.batterPercent[1]
						+ levleInfo.batterPercent[2] + levleInfo.batterPercent[3]  + levleInfo.batterPercent[4]))
				&& levleInfo.batterPercent[4] != 0) {
			retValue = PROPS_TYPE.CASTLE_2;
		}

		return retValue;
	}

	/**
	 * 武器攻击
	 * 
	 * @param pLevelNum
	 */
	public void setWeaponAI(int pLevelNum) {
		// Only refreshes the weapon tables when the level changes; no weapon is spawned here.
		if (pLevelNum != levleInfo.weaponsLevelNum) {
			if (Const.WEAPON_Design.length > pLevelNum) {
				levleInfo.weaponsLevelNum = pLevelNum;
				levleInfo
						.setWeaponsInfo(Const.WEAPON_Design[levleInfo.weaponsLevelNum]);
			}
		}

	}

	/**
	 * 按关卡概率随机获得武器类型
	 */
	public WEAPON_TYPE getWeaponType() {
		WEAPON_TYPE retValue = null;
		// Same bucket scheme as getBarriersType over two weights, but a roll outside both buckets
		// returns null instead of a default.
		float randValue = MathUtils.random(0,
				Const.LEVEL_MAX_RODAM_VALUE - 1);
		if (randValue < levleInfo.weaponsPercent[0]
				&& levleInfo.weaponsPercent[0] != 0) {
			retValue = WEAPON_TYPE.DARTS;
		} else if (levleInfo.weaponsPercent[0] <= randValue
				&& randValue < (levleInfo.weaponsPercent[0] + levleInfo.weaponsPercent[1])
				&& levleInfo.weaponsPercent[1] != 0) {
			retValue = WEAPON_TYPE.LAMP;

		}

		return retValue;
	}

	/**
	 * Toggled after every weapon launched by setDartsAppear, lamps included, so darts alternate
	 * between upward and flat shots across calls.
	 */
	boolean isFireUpward = true;
	float lastVelocityY = 1.0f;

	/**
	 * 设置武器出现
	 * 
	 * @param pCount
	 *            武器个数
	 * @param pWeaponType
	 *            武器类型
	 * @param pX
	 *            起始位置
	 * @param pY
	 *            起始位置
	 * @param pIsFromLeftSide
	 *            是否是左出现
	 */
	public void setDartsAppear(int pCount, WEAPON_TYPE pWeaponType, float pX,
			float pY, boolean pIsFromLeftSide) {
		for (int i = 0; i < pCount; i++) {
			float mSpeedX;
			// The horizontal speed is the type's base plus 45 to 85 and points away from the side
			// the weapon starts on. Lamps always add 35 to 55 upward. Darts alternate between base
			// plus 30 to 45 and a flat 1 scaled unit; three darts starting from the upward state
			// go up, flat, up, and the next call starts flat.
			if (pIsFromLeftSide) {
				mSpeedX = pWeaponType.mSpeedX + MathUtils.random(45, 85);
			} else {
				mSpeedX = -1 * pWeaponType.mSpeedX - MathUtils.random(45, 85);
			}
			float mSpeedY;
			if (pWeaponType == Const.WEAPON_TYPE.LAMP) {
				mSpeedY = pWeaponType.mSpeedY + MathUtils.random(35, 55);
			} else {
				if (isFireUpward) {
					mSpeedY = pWeaponType.mSpeedY + MathUtils.random(30, 45);
				} else {
					mSpeedY = 1f * CommonConst.RALE_SAMALL_VALUE;
				}
			}
			isFireUpward = !isFireUpward;

			setDartsSpeed(pWeaponType, mSpeedX, mSpeedY, pX, pY,
					pIsFromLeftSide);
		}

	}

	public void setDartsSpeed(WEAPON_TYPE pWeaponType, float pVelocityX,
			float pVelocityY, float pX, float pY, boolean pIsFromLeftSide) {
		// The first free pooled weapon of the type is launched; if none is free, the shot is
		// dropped.
		for (int i = 0; i < mDartsEntity.size(); i++) {
			WeaponEntity tempWeapon = mDartsEntity.get(i);
			if (tempWeapon.isRemove && tempWeapon.mType == pWeaponType) {
				tempWeapon.setWeaponAppear(pX, pY, pVelocityX, pVelocityY,
						pIsFromLeftSide);
				break;
			}
		}
	}

	public void setFireWeapon(BarriersEntity pBarriersEntity) {
		if (!pBarriersEntity.isRemove) {
			if (pBarriersEntity.mType == PROPS_TYPE.VAMPIRE) {
				// Vampires fire whenever the role's y is within VAMPIRE_ROLE_DISTANCE scaled units
				// of the vampire's y; this check runs for every active vampire every frame.
				if (Math.abs(mGameRole.getRoleSpr().getY()
						- pBarriersEntity.mBarriers.getY()) <= Const.VAMPIRE_ROLE_DISTANCE * CommonConst.RALE_SAMALL_VALUE) {
					pBarriersEntity.fireDarts();
				}

			}
		}
	}

	/**
	 * 设置怪物出现
	 */
	public void setGuardAppear(int pLevelNum) {

		// Guard tables reload on a level change when Const.GAURD_Design has an entry, just as for
		// barriers.
		if (pLevelNum != levleInfo.gaurdLevelNum) {
			if (Const.GAURD_Design.length > pLevelNum) {
				levleInfo.gaurdLevelNum = pLevelNum;
				levleInfo
						.setGuardInfo(Const.GAURD_Design[levleInfo.gaurdLevelNum]);
			}
		}
		setGuardAI();
	}

	public float guardLastApearMeter = 0f;

	/**
	 * 怪物出现AI
	 */
	public void setGuardAI() {
		// Guards use a fixed interval rather than a random one. The meter is recorded before a
		// position is picked, so a null position (a roll outside both buckets) skips this slot.
		if (mMeter - guardLastApearMeter >= levleInfo.gaurdInterval) {
			guardLastApearMeter = mMeter;
			float[] departurePosition = getGuardAppearPosition();
			if (departurePosition != null) {
				for (int i = 0; i < mGuardEntity.size(); i++) {
					if (mGuardEntity.get(i).isRemove) {
						mGuardEntity.get(i).setGuardAppear(
								departurePosition[0], departurePosition[1]);
						break;

					}
				}
			}
		}
	}

	/**
	 * 可用怪物位置随机
	 */
	public float[] getGuardAppearPosition() {
		float[] retValue = new float[2];
		float randValue = MathUtils.random(0,
				Const.LEVEL_MAX_RODAM_VALUE - 1);
		// Bucket 0 puts the guard against the left wall at x = stoneWidth, and bucket 1 puts it
		// against the right wall at x = width - stoneWidth - GuardWidth. Both start 210 to 250
		// units above the top; this y is not scaled, unlike most offsets in the class.
		if (randValue < levleInfo.gaurdPercent[0]
				&& levleInfo.gaurdPercent[0] != 0) {
			retValue[0] = stoneWidth;
			retValue[1] = -1 * MathUtils.random(210, 250);
		} else if (levleInfo.gaurdPercent[0] <= randValue
				&& randValue < (levleInfo.gaurdPercent[0] + levleInfo.gaurdPercent[1])
				&& levleInfo.gaurdPercent[1] != 0) {
			retValue[0] = CommonConst.CAMERA_WIDTH - stoneWidth - GuardWidth;
			retValue[1] = -1 * MathUtils.random(210, 250);
		} else {
			retValue = null;
		}
		return retValue;
	}

	/**
	 * 检验过关执行,通过关卡数判断
	 */
	public void checkPassLevel() {
		if (this.levleInfo != null) {

			// The loop only locates the entry for the current level. The level advances once its
			// meter threshold is reached, at most one level per frame, and never past the last
			// index. For distances {100, 250, 500}, level 0 goes to 1 at 100 m, 1 goes to 2 at 250
			// m, and level 2 stays.
			for (int i = 0; i < Const.LEVEL_DISTANCE.length; i++) {
				if (levleInfo.levelNum < Const.LEVEL_DISTANCE.length - 1) {

					if (levleInfo.levelNum == i) {
						if (this.mMeter >= Const.LEVEL_DISTANCE[i]) {
							passLevelOpration();
						}
						break;
					}
				} else {
					break;
				}

			}
		}
	}

	public void passLevelOpration() {
		levleInfo.levelNum++;
	}

	/**
	 * A box test on centers: shapes overlap when the center gaps on both axes are no larger than
	 * the summed half-sizes minus a scaled margin. For two 40-wide shapes, pDistance 5 and a scale
	 * of 1, the centers must be within 35 units on x.
	 */
	public boolean checkCollides(Shape pFristShape, Shape pSencondShape,
			float pDistance) {
		/* 求出sprite[0]的中心位置的横坐标 */
		float centerx = pFristShape.getX() + pFristShape.getWidthScaled() / 2;
		/* 求出sprite[0]的中心位置的纵坐标 */
		float centery = pFristShape.getY() + pFristShape.getHeightScaled() / 2;
		/* 求出sprite[1]的中心位置的横坐标 */
		float sprite_centerx = pSencondShape.getX() + pSencondShape.getWidthScaled()
				/ 2;
		/* 求出sprite[1]的中心位置的纵坐标 */
		float sprite_centery = pSencondShape.getY()
				+ pSencondShape.getHeightScaled() / 2;
		/* sprite[0]和sprite[1]横坐标最小距离 */
		float distanceX = pFristShape.getWidthScaled() / 2 + pSencondShape.getWidthScaled()
				/ 2 - CommonConst.RALE_SAMALL_VALUE * pDistance;
		/* sprite[0]和sprite[1]纵坐标最小距离 */
		float distanceY = pFristShape.getHeightScaled() / 2 + pSencondShape.getHeightScaled()
				/ 2 - CommonConst.RALE_SAMALL_VALUE * pDistance;
		/*
		 * 如果sprite[1]的中心位置的横坐标与sprite[0]中心位置的横坐标的差的绝对值 不大于sprite[0]和
		 * sprite[1]横坐标最小距离,并且sprite[1]的中心位置的纵坐标与
		 * sprite[0]中心位置的纵坐标的差的绝对值不大于sprite[0]和 sprite[1]纵坐标最小距离，则两角色碰撞
		 */

		return ((Math.abs(sprite_centerx - centerx) <= distanceX) && (Math
				.abs(sprite_centery - centery) <= distanceY));
	}

	/**
	 * 启动游戏的开始提示
	 */
	public void showStartHint() {
		disableHud();
		BaseFont mFontCaption = this.mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		Resources res = mContext.getResources();

		String captionValue = res.getString(R.string.str_caption_start);
		String strTitleRules = res.getString(R.string.game_title_tips);

		MonkTextDialog dialog = new MonkTextDialog(3, mContext.getEngine()
				.getCamera(), strTitleRules, captionValue, mFontCaption, mFontCaption, mContext);
		this.setChildScene(dialog, false, true, true);

		// This status is what lets the dialog's OK set enableTouch in onTextDialogOKBtn.
		mStatus = ChildSceneStatus.GAME_START_DIALOG;
	}

	/**
	 * The engine's camera must be a SmoothCamera or these casts throw. Bounds span 0 to width and
	 * 0 to height, and the maximum speed per axis equals those sizes.
	 */
	private void initializeBoundCamera(float pCameraWidh, float pCameraHeight) {
		((SmoothCamera) this.mContext.getEngine().getCamera()).setBounds(0,
				pCameraWidh, 0, pCameraHeight); // 限制camera的区域
		((SmoothCamera) this.mContext.getEngine().getCamera())
				.setBoundsEnabled(true);
		((SmoothCamera) this.mContext.getEngine().getCamera())
				.setMaxVelocityX(pCameraWidh, pCameraHeight);
	}

	public void showTextDialog() {
		disableHud();
		BaseFont mFontCaption = this.mContext.commonResource
				.getBaseFontByKey(CommonResource.FONT.DIALOG_CONTEXT.mKey);
		Resources res = mContext.getResources();
		String captionValue = "";
		String strTitleRules = res.getString(R.string.game_title_tips);
		String[] text = new String[1];
		Font[] textFont = new Font[1];
		CPAtext dialog = null;
		// A load failure is only logged; the dialog still opens using the current total.
		try {
			mCumulation4cpaTable.load(mContext);
		} catch (Exception e) {
			Log.e("LevelScene_showTextDialog_mCumulation4cpaTable_load",
					e.toString());
		}

		// With at least 5 points the dialog offers a revive (SHOW_DIALOG); otherwise it offers the
		// external reward screen (SHOW_CPA_DIALOG). "%d" is replaced by the total and "#s" by 5,
		// and 5 is also the cost deducted in onCPADialogOKBtn.
		if (mF2FShareTable.mTotalScore >= 5) {
			captionValue = res.getString(R.string.str_revive_context0);
			mStatus = ChildSceneStatus.SHOW_DIALOG;
		} else {
			captionValue = res.getString(R.string.str_revive_context1);
			mStatus = ChildSceneStatus.SHOW_CPA_DIALOG;
		}
		captionValue = captionValue.replace("%d", String
				.valueOf(mF2FShareTable.mTotalScore)).replace("#s",
				String.valueOf(5));
		spendScoreValue = 5;

		text[0] = captionValue;
		textFont[0] = mFontCaption;
		dialog = new CPAtext(3, mContext.getEngine()
				.getCamera(), strTitleRules, text, mFontCaption,
				textFont, mContext, this);

		this.setChildScene(dialog, false, true, true);

	}

	private void showTaskWall() {
		// The current total is published through Const before the activity's handler gets message
		// 0, and updateCpa reads it back on return.
		Const.GAME_GOLD_4_CPA = mF2FShareTable.mTotalScore;
		mContext.showCPAHandler.sendEmptyMessage(0);
	}

	private void updateCpa() {
		if (isCanUseSim && PortConst.enableCPA) {
			// The flag set on return from the reward screen is cleared at once, so the revive
			// dialog opens only once per return, with the refreshed total.
			if (Const.checkBackFromCapInterface) {
				Const.checkBackFromCapInterface = false;
				mF2FShareTable.mTotalScore = Const.GAME_GOLD_4_CPA;
				showTextDialog();
			}
		}
	}

	@Override
	public void onCPADialogOKBtn() {
		if (mStatus == ChildSceneStatus.SHOW_DIALOG) {
			try {

				// The cost is deducted and the total floored at 0, then written. If the write
				// throws, reLife is skipped while the in-memory total stays reduced.
				mF2FShareTable.mTotalScore = mF2FShareTable.mTotalScore - spendScoreValue;
				if (mF2FShareTable.mTotalScore < 0) {
					mF2FShareTable.mTotalScore = 0;
				}
				mF2FShareTable.write(mContext);

				reLife();
			} catch (Exception e) {

			}

		} else if (mStatus == ChildSceneStatus.SHOW_CPA_DIALOG) {
			// 去免费获取平台
			this.showTaskWall();

		}

	}

	@Override
	public void onCPADialogCancelBtn() {
		// 取消复活，显示游戏gameover画面
		showGameOverDialog();
	}

	public void reLife() {
		// Re-enables the game logic and resets each barrier through setBarrierDisappear(false);
		// the role, score and scroll are left as they were.
		enableOp = true;
		isGameOver = false;
		for (int i = 0; i < mBarriersEntity.size(); i++) {
			mBarriersEntity.get(i).setBarrierDisappear(false);
		}

		this.enableHud();

	}

	/**
	 * Values stored in mStatus; the shared dialog callbacks read them to decide what a button
	 * press does.
	 */
	public static enum ChildSceneStatus {
		UNDIFINE, // 未定义
		GAME_HELP_DIALOG,// 游戏说明
		GAME_START_DIALOG,// 游戏动作说明
		GAME_OVER_FAIL,// 游戏结束失败
		GAME_OVER_OK,// 游戏结束合格
		GAME_NEXLLEVEL,// 去下一关
		GAME_PASSALLLEVEL, // 通过所有关卡
		GAME_PASSALLLEVEL_LITE,// 通过免费关卡
		SHOW_CPA_DIALOG, // 显示cpa页面
		SHOW_DIALOG; // 显示去复活

	}
}
