/*
 * Manages one player's character, which can appear in several forms: a running sprite with a
 * physics body, plus jumping, cat, flying, darts and carpet forms, a guard bubble, a guard-break
 * effect and a particle trail. The constructor builds every form on the player's scene layer, and
 * roleSpr.mRoleStatus decides which form getRoleSpr, showRoleAppear and setGuardPosion treat as
 * active. Each frame the caller drives updateJump, updateRolePosition and setCollideFalse. The
 * three collision methods react by status: within 300 ms of a run starting, props can switch the
 * role into a scripted five-leg flight through turnedRole. When a flight ends, its listener
 * returns the role to a run, reopens that window and starts the updateSuperTime countdown.
 */
package com.nordelio.games.entity;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.base.BaseAnimatedSprite;
import com.nordelio.games.common.base.BaseSprite;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Holds every form as a separate sprite on the same layer, so only visibility and position change
 * between forms. No sprite is created or destroyed after construction.
 */
public class RoleEntity {
	/**
	 * Base form, moved by the physics body while one exists. Its mRoleStatus is the single state
	 * value that every switch in this class reads.
	 */
	public RoleSprite roleSpr ;
	public BaseAnimatedSprite jumpRole ;
	public BaseAnimatedSprite catRole ; 
	public BaseAnimatedSprite flyRole ;
	public BaseSprite dartsFlyRole ;
	public BaseAnimatedSprite carpetRole ;
	public BaseSprite carpetPersonRole ;
	/**
	 * Guard bubble shown around the active form while isShowGuardSpr is set; guardBreakSpr plays
	 * once when the bubble absorbs a hit.
	 */
	public BaseAnimatedSprite mGuardSpr ;
	public BaseAnimatedSprite guardBreakSpr ;
	/**
	 * Set by roleCollideGuards and made visible by the next setGuardPosion call. Cleared when the
	 * bubble absorbs a barrier or dart hit, or in setRoleDie.
	 */
	public boolean isShowGuardSpr = false ; 
	/**
	 * Turned on by turnedRole and off whenever the status leaves running or jumping; while false,
	 * setRunFlashPosition passes -1 to setMovingParticleSystem on every update.
	 */
	public boolean enableShowRunFlash = false ;//是否显示跑动的时候拖尾
	public PhysicsConnector physicsConnector = null;//物理引擎的链接
	/**
	 * Fixture used by createRole for the box body, with Const.ROLE_DENSTIY as its first argument
	 * and zero for the other two.
	 */
	private FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(Const.ROLE_DENSTIY, 0, 0.0f);// 精灵的密度
	public Body roleBody;
	public GameScene mScene ;
	/**
	 * Scale passed in by the caller; every form multiplies its own factor by it (jump 0.83, fly
	 * 1.5, carpet 0.9, guard break 1.35).
	 */
	public float mRate = 1.0f ;
	/**
	 * Applied only to roleSpr, so with pRate 1.0 the base sprite is built at 0.65 scale.
	 */
	public float mTempRoleTate = 0.65f ;  
	public FixedStepPhysicsWorld physicsWorld ;
	/**
	 * Pickup window: while true, running into barriers or darts collects props instead of costing
	 * the guard or the role. roleRun and the flight-end listeners open it, and setCollideFalse
	 * closes it.
	 */
	private boolean enableCollide = false ;  
	/**
	 * Time in milliseconds when the pickup window last opened, compared against 300 ms in
	 * setCollideFalse.
	 */
	public long startCollide = 0 ;
	/**
	 * Trail particle limits passed to ParticleEntity: at most 300 particles, emitted at a rate
	 * between 35 and 45.
	 */
	private static final int PARTICLES_MAX = 300 ;
	private static final float RATE_MIN = 35 ; 
	private static final float RATE_MAX = 45 ;
	public ParticleEntity mParicle;
	/**
	 * Cleared by a flight-end listener, which also arms isFirstClear; updateSuperTime sets it back
	 * to true after its four 500 ms steps.
	 */
	public boolean enableShowBarrier = true ;
	/**
	 * Four frame durations of 80 ms for the looping guard bubble animation.
	 */
	long updateTime[] = { 80, 80, 80, 80 };
	/**
	 * Sixteen frames of 130 ms each for flyRole, about 2.08 s per loop.
	 */
	long flyTime[] = {130, 130, 130, 130, 130, 130, 
					  130, 130, 130, 130, 130, 130,
					  130, 130, 130, 130};
	/**
	 * Two 250 ms frames for the looping carpet animation.
	 */
	long carpetTime[] = { 250, 250};
	/**
	 * Allocated on the first getJumpPY call and reused after that.
	 */
	float postionX[] = null ;
	
	/**
	 * Keeps the most recent fly path built by roleFly.
	 */
	IShapeModifier flyModifier = null ;//飞的动作
	
	
	/**
	 * The same four 210 ms durations serve both frame ranges that playCatRole selects.
	 */
	long catTime[] = { 210, 210, 210, 210};
	/**
	 * Turning points of the latest flight, kept as fields rather than locals. The nested cat
	 * listeners read them when each leg finishes, not when roleCatRun ran.
	 */
	float pX2 = 0;
	float pX4 = 0 ;
	IShapeModifier catRunModifier = null ;
	
	/**
	 * Guard bubble edge lengths per form, multiplied by CommonConst.RALE_SAMALL_VALUE in
	 * setGuardPosion; the bubble is always square.
	 */
	public float roleGuardSize = 120 ;
	public float catGuardSize = 180 ;
	public float jumpGuardSize = 135 ;
	public float flyGuardSize = 180 ; 
	public float carpetGuardSize = 245 ;
	public float dartsGuardSize = 150 ;
	
	/**
	 * Three 250 ms frames for the guard-break animation played by setGuardDisappear.
	 */
	long guardBreakTime[] = { 250, 250, 250 };
	long runFlashTime[] = { 110, 110, 110, 110 };
	
	/**
	 * Builds every form, adds each to layer playerIndex and leaves only the base form visible. The
	 * order of additions sets the stacking on the layer: the guard and break sprites are added
	 * last, so they sit above all forms.
	 */
	public RoleEntity(TiledTextureRegion pRoleRegion, 
			TiledTextureRegion pGuardRegion,
			TiledTextureRegion pGuardBreakRegion,
			TiledTextureRegion pFlashRegion,
			TextureRegion pParticleRegion,
			TiledTextureRegion pCatRegion,
			TiledTextureRegion pCatTailRegion,
			TiledTextureRegion pFlyRegion,
			TiledTextureRegion pCarpetRegion,
			TextureRegion pCarpetPersonRegion,
			TextureRegion pDartsFlyRegion,
			TiledTextureRegion pJumpRegion,
			TextureRegion pMoveRegion[],
			float pX, float pY, GameScene pScene, 
			int playerIndex, float pRate,
			Const.ROLE_STATUS pRoleStatus, boolean pIsTurn,
			FixedStepPhysicsWorld pPhysicsWorld) {
		mRate = pRate ;
		mScene = pScene ;
		
		// The base sprite starts at (pX, pY) in the status the caller passes in; roleRun further
		// down can change that status.
		roleSpr = new RoleSprite(pX, pY , mTempRoleTate * pRate, pRoleRegion, pRoleStatus);
		roleSpr.setUpdatePhysics(false) ;
		physicsWorld = pPhysicsWorld ;
		pScene.getLayer(playerIndex).addEntity(roleSpr);
		
		// The bubble is built at the origin and then placed centred under roleSpr. For example,
		// with roleSpr at x 100 and width 80 and a 120-wide bubble, bubblePX = 100 + (80 - 120) /
		// 2 = 80, and bubblePY is roleSpr's bottom edge.
		mGuardSpr = new BaseAnimatedSprite(0, 0, pRate, pGuardRegion, false);
		
		float bubblePX = roleSpr.getX() + (roleSpr.getWidth() - mGuardSpr.getWidth()) / 2;
		float bubblePY = roleSpr.getY() + roleSpr.getHeight();
		
		mGuardSpr.setPosition(bubblePX, bubblePY);
		mGuardSpr.animate(updateTime, true);

		// Looping pulse from 1.1 to 1.25 scale and back, 0.25 s each way, so one breath takes 0.5
		// s.
		float startScale = 1.1f;
		float endScale = 1.25f;
		mGuardSpr.addShapeModifier(new ParallelShapeModifier(new LoopShapeModifier(
				new SequenceShapeModifier(
						new ScaleModifier(0.25f,startScale,endScale),
						new ScaleModifier(0.25f,endScale,startScale)
						))));

		// Created at the origin; setGuardDisappear positions it over the bubble each time it
		// plays.
		guardBreakSpr = new BaseAnimatedSprite(0, 0, pRate * 1.35f, pGuardBreakRegion, false);
		
		// The particle entity has to exist before any update or collision call, because almost
		// every path reaches mParicle.
		setRunFlash(mScene, pMoveRegion, playerIndex);
		setJumpRole(pScene, pJumpRegion, playerIndex);
		setCatRole(pScene, pCatRegion, pCatTailRegion, playerIndex);
		setFlyRole(pScene, pFlyRegion, playerIndex);
		setDartsRole(pScene, pDartsFlyRegion, playerIndex);
		setCarpetRole(pScene, pCarpetRegion, pCarpetPersonRegion, playerIndex);
		
		pScene.getLayer(playerIndex).addEntity(mGuardSpr);
		pScene.getLayer(playerIndex).addEntity(guardBreakSpr);
		
		// Only changes the status if the caller passed JUMP, RUN_LEFT or RUN_RIGHT. Any other
		// start status is kept, and the pickup window then stays closed.
		roleRun(pIsTurn);
		
		// Hidden after roleRun so a new role starts with neither effect showing; setGuardPosion
		// shows the bubble again only once isShowGuardSpr is set.
		guardBreakSpr.setVisible(false) ;
		mGuardSpr.setVisible(false) ; 
	}
	
	/**
	 * Creates the particle entity at the origin; setRunFlashPosition moves its emitters every
	 * frame. The trail and super systems share the whole region array, while the pass-level system
	 * uses only its first entry.
	 */
	public void setRunFlash(GameScene pScene, TextureRegion []pMoveRegion, int playerIndex) {
		mParicle = new ParticleEntity(pScene, pMoveRegion, playerIndex, 
				0, 0,
				RATE_MIN, RATE_MAX, 
				PARTICLES_MAX);
		mParicle.setSuperParticle(pScene, pMoveRegion, playerIndex, 
				0, 0, 
				120 * CommonConst.RALE_SAMALL_VALUE, 40, 60, 
				130);
		mParicle.setPassLevelParticle(pScene, pMoveRegion[0], playerIndex, 
				170);
	}
	/**
	 * 关卡通过爆炸烟火
	 * @param pX
	 * @param pY
	 */
	public void setPassLevel(float pX, float pY) {
		// Switches on the pass-level particles already set up in setRunFlash.
		mParicle.showPassLevel(true) ;
	}
	
	/**
	 * Only creates and hides the cat sprite; its animation is started by playCatRole when a cat
	 * run begins.
	 */
	public void setCatRole(GameScene pScene, TiledTextureRegion pRoleRegion, TiledTextureRegion pTailRegion, int playerIndex) {
		catRole = new BaseAnimatedSprite(0, 0, mRate, pRoleRegion, false) ; 
		pScene.getLayer(playerIndex).addEntity(catRole);
		catRole.setVisible(false) ; 
	}
	
	/**
	 * Starts looping at creation, so the flight animation is already running, while hidden,
	 * whenever the fly form is shown.
	 */
	public void setFlyRole(GameScene pScene, TiledTextureRegion pRoleRegion, int playerIndex) {
		flyRole = new BaseAnimatedSprite(0, 0, 1.5f * mRate, pRoleRegion, false) ;
		flyRole.animate(flyTime, true);
		pScene.getLayer(playerIndex).addEntity(flyRole);
		flyRole.setVisible(false) ; 
	}
	/**
	 * Not animated on its own: updateJump picks its frame from roleSpr's current tile on each
	 * call.
	 */
	public void setJumpRole(GameScene pScene, TiledTextureRegion pJumpRegion, int playerIndex) {
		jumpRole = new BaseAnimatedSprite(0, 0, 0.83f * mRate, pJumpRegion, false);
		pScene.getLayer(playerIndex).addEntity(jumpRole);
		jumpRole.setVisible(false) ; 
	}
	
	/**
	 * Spins a full turn every 0.5 s for as long as the entity lives, hidden or not.
	 */
	public void setDartsRole(GameScene pScene, TextureRegion pDartsFlyRegion, int playerIndex) {
		dartsFlyRole = new BaseSprite(0, 0, mRate, pDartsFlyRegion, false);
		dartsFlyRole.setVisible(false) ; 
		dartsFlyRole.addShapeModifier(new LoopShapeModifier(new RotationModifier(0.5f, 0, 360)));
		pScene.getLayer(playerIndex).addEntity(dartsFlyRole);
	}
	
	public void setCarpetRole(GameScene pScene, 
			TiledTextureRegion pCarpetRegion,
			TextureRegion pCarpetPersonRegion,
			int playerIndex) {
		carpetRole = new BaseAnimatedSprite(0, 0, mRate * 0.9f, pCarpetRegion, false) ;
		carpetPersonRole = new BaseSprite(0, 0, mRate * 0.9f, pCarpetPersonRegion, false) ;
		
		carpetRole.animate(carpetTime, true);
		// Rotates the rider around its top centre. The four 0.25 s steps swing it to +21 degrees,
		// back, to -21 degrees and back, once per second.
		carpetPersonRole.setRotationCenter(carpetPersonRole.getWidth() / 2, 0);
		carpetPersonRole.addShapeModifier(new LoopShapeModifier(
				new SequenceShapeModifier(
						new RotationModifier(0.25f, 0, 21), 
						new RotationModifier(0.25f, 21, 0), 
						new RotationModifier(0.25f, 0, -21), 
						new RotationModifier(0.25f, -21, 0)
						)));
		
		pScene.getLayer(playerIndex).addEntity(carpetRole);
		pScene.getLayer(playerIndex).addEntity(carpetPersonRole);
		carpetRole.setVisible(false) ; 
		carpetPersonRole.setVisible(false) ;
	}
	
	
	/**
	 * 创建BODY
	 */
	public void createRole() {
		// Builds the body only when none exists and the role is not falling, so a dead role is not
		// put back under physics.
		if( null == roleBody  &&
				(roleSpr.mRoleStatus != Const.ROLE_STATUS.FALL_LEFT && 
				roleSpr.mRoleStatus != Const.ROLE_STATUS.FALL_RIGHT ) ) {
			roleBody = PhysicsFactory.createBoxBody(physicsWorld, roleSpr, BodyDef.BodyType.DynamicBody,
					objectFixtureDef);
			
			// The connector drives roleSpr from the body on every physics step. The override only
			// forwards to super, so it behaves like the base connector.
			PhysicsConnector connector = new PhysicsConnector(roleSpr, roleBody, true, true, false, false){ 
                         @Override 
                         public void onUpdate(float pSecondsElapsed){ 
                               super.onUpdate(pSecondsElapsed); 
                         } 
                };
                roleBody.setUserData("0,0") ;
                physicsWorld.registerPhysicsConnector(connector); 
		}
	}
	/**
	 * 销毁BODY
	 */
	public void destoryBody() {
		 // Finds the connector by roleSpr rather than from a stored field, and unregisters it
		 // before destroying its body so nothing keeps syncing the sprite to a freed body.
		 // Clearing roleBody lets createRole build a new one later.
		 if( null != roleBody ) {
			 PhysicsConnector rolePhysicsConnector = physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(roleSpr);
        	 physicsWorld.unregisterPhysicsConnector(rolePhysicsConnector);
        	 physicsWorld.destroyBody(rolePhysicsConnector.getBody()); 
        	 roleBody = null ;
		 }
	}
	//跳跃动作
	public void roleJump() {
		// Setting the status first lets showRoleAppear read it and show jumpRole while hiding
		// every other form.
		roleSpr.changeRoleType(Const.ROLE_STATUS.JUMP);
		showRoleAppear(roleSpr.mRoleStatus);
	}
	
	/**
	 * Per-frame update. While jumping, it keeps jumpRole visible and copies roleSpr's frame into
	 * it through getJumpIndex. In every status it repositions jumpRole, so the sprite is already
	 * in place when a jump starts.
	 */
	public void updateJump() {
		if( roleSpr.mRoleStatus == Const.ROLE_STATUS.JUMP ) {
			if( !jumpRole.isVisible() ) {
				jumpRole.setVisible(true);
			}
			jumpRole.setCurrentTileIndex(getJumpIndex());
		}else {
			if( jumpRole.isVisible() ) {
				jumpRole.setVisible(false);
			}
		}
		// Centres jumpRole on roleSpr, shifts it left by 5 scaled units, then lifts it by the arc
		// height for its current x.
		float pX = roleSpr.getX() + (roleSpr.getWidth() - jumpRole.getWidth()) / 2 - 5 * CommonConst.RALE_SAMALL_VALUE ;
		float pY = roleSpr.getY() + (roleSpr.getHeight() - jumpRole.getHeight()) / 2 ;
		pY -= getJumpPY(pX) ;
		jumpRole.setPosition(pX, pY);
		
	}
	/**
	 * Splits the camera width into 12 evenly spaced points (i / 11 of CAMERA_WIDTH) and returns a
	 * lift for whichever of the 11 gaps holds pX: 1, 3, 6, 10, 13, 16, then back down to 1 scaled
	 * unit. For a width of 480, pX 240 lies between 218.2 and 261.8 and gets 16. A pX at or below
	 * 0 or beyond the width gets 0.
	 */
	public float getJumpPY(float pX) {
		int pDepartCount = 12 ;
		if( null == postionX ) {
			postionX = new float [pDepartCount];
		}
		for( int i = 0; i < pDepartCount; i++ ) {
			postionX[i] = ((float)i / (pDepartCount - 1)) * CommonConst.CAMERA_WIDTH ;
		}
		if( postionX[0] < pX && postionX[1] >= pX ) {
			return 1.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[1] < pX && postionX[2] >= pX ){
			return 3.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[2] < pX && postionX[3] >= pX ){
			return 6.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[3] < pX && postionX[4] >= pX ){
			return 10.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[4] < pX && postionX[5] >= pX ){
			return 13.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[5] < pX && postionX[6] >= pX ){
			return 16.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[6] < pX && postionX[7] >= pX ){
			return 13.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[7] < pX && postionX[8] >= pX ){
			return 10.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[8] < pX && postionX[9] >= pX ){
			return 6.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[9] < pX && postionX[10] >= pX ){
			return 3.0f * CommonConst.RALE_SAMALL_VALUE;
		}else if( postionX[10] < pX && postionX[11] >= pX ){
			return 1.0f * CommonConst.RALE_SAMALL_VALUE;
		}else {
			return 0 ;
		}
	}
	/**
	 * Maps roleSpr tiles 24 to 27 onto jumpRole frames 0 to 3; any other tile gives -1.
	 */
	public int getJumpIndex() {
		int retValue = -1 ;
		switch (roleSpr.getCurrentTileIndex()) {
		case 24: retValue = 0; break;
		case 25: retValue = 1; break;
		case 26: retValue = 2; break;
		case 27: retValue = 3; break;
		default: break;
		}
		return retValue;
	}
	//跑动动作
	public void roleRun(boolean pIsTurn) {
		// Only a running or jumping role can switch direction here, so cat, flight, carpet, darts
		// and falling states are left alone. A true pIsTurn selects RUN_LEFT.
		if( roleSpr.mRoleStatus == Const.ROLE_STATUS.JUMP ||
				roleSpr.mRoleStatus == Const.ROLE_STATUS.RUN_LEFT ||
				roleSpr.mRoleStatus == Const.ROLE_STATUS.RUN_RIGHT	) {
			if( pIsTurn ) {//转向
				roleSpr.changeRoleType(Const.ROLE_STATUS.RUN_LEFT);
			}else {
				roleSpr.changeRoleType(Const.ROLE_STATUS.RUN_RIGHT);
			}
			// Every run start opens the 300 ms pickup window used by roleCollideBarriers and
			// roleCollideDarts.
			enableCollide = true ;
			startCollide = System.currentTimeMillis() ; 
			showRoleAppear(roleSpr.mRoleStatus);
		}
	}
	// 碰撞窗口300毫秒后关闭
	public void setCollideFalse() {
		// Has to be called repeatedly. The window closes on the first call more than 300 ms after
		// startCollide, so its real length depends on how often that happens.
		if( enableCollide && (System.currentTimeMillis() - startCollide > 300) ) {
			enableCollide = false ;
		}
	}
	/**
	 * Sends the fly form along five legs: from the start, out to one side at height flyPY, up to
	 * the screen centre 55 scaled units above the start, across to the other side, back to centre,
	 * and finally to the first side again. Setting FLY here lets the showRoleAppear call at the
	 * end of turnedRole make flyRole visible.
	 */
	public void roleFly() {
		roleSpr.changeRoleType(Const.ROLE_STATUS.FLY);
		float pStartPX = roleSpr.getX() + (roleSpr.getWidth() - flyRole.getWidth()) / 2 ;
		float pStartPY = roleSpr.getY() + (roleSpr.getHeight() - flyRole.getHeight()) / 2 ;
		flyRole.setPosition(pStartPX, pStartPY) ;
		
		float flyPY = 500.0f * CommonConst.RALE_SAMALL_VALUE ;
		// The side stops sit half a stone width inside each screen edge. The right stop also
		// subtracts the sprite width, so the sprite's right edge lands there.
		float leftPX = mScene.stoneWidth / 2.0f;
		float rightPX = CommonConst.CAMERA_WIDTH - flyRole.getWidth() - mScene.stoneWidth / 2.0f; 
		float middlePY = flyRole.getY() - 55 * CommonConst.RALE_SAMALL_VALUE;
		float middlePX = (CommonConst.CAMERA_WIDTH - flyRole.getWidth()) / 2 ;
		
		float pX1 = pStartPX ;
		float pX3 = middlePX ;
		float pY1 = pStartPY ;
		float pY2 = flyPY ;
		float pY3 = middlePY ;
		float pY4 = flyPY ;
		pX2 = leftPX;
		pX4 = rightPX;
		// lastDirectLeft swaps the sides, so the first leg heads right when it is true and left
		// when it is false.
		if( mScene.lastDirectLeft) {
			pX2 = rightPX;
			pX4 = leftPX;
		}
		float pX5 = pX3 ;
		float pY5 = pY3 ;
		
		float pX6= pX2 ;
		float pY6= pY2 ;
		
		// The listener passed first to SequenceShapeModifier fires once, after all five moves
		// finish. It returns to RUN_RIGHT if lastDirectLeft is true and RUN_LEFT otherwise,
		// reopens the pickup window, stops the super particles and arms the updateSuperTime
		// countdown if enableShowBarrier is set. Each leg's duration comes from Const.useTime with
		// that leg's endpoints.
		flyModifier = new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						Const.ROLE_STATUS roleStatus = Const.ROLE_STATUS.RUN_RIGHT;
						if( !mScene.lastDirectLeft) {
							roleStatus = Const.ROLE_STATUS.RUN_LEFT;
						}
						enableCollide = true ;
						startCollide = System.currentTimeMillis() ; 
						mParicle.setSuperParticleSystem(-1) ;
						showRoleAppear(roleStatus);
						roleSpr.changeRoleType(roleStatus);
						if( enableShowBarrier) {
							enableShowBarrier = false ;
							isFirstClear = true ;
						}
					}
				},
				new MoveModifier(Const.useTime(pX1, pY1, pX2, pY2, CommonConst.RALE_SAMALL_VALUE),pX1, pX2, pY1, pY2),
				new MoveModifier(Const.useTime(pX2, pY2, pX3, pY3, CommonConst.RALE_SAMALL_VALUE),pX2, pX3, pY2, pY3),
				new MoveModifier(Const.useTime(pX3, pY3, pX4, pY4, CommonConst.RALE_SAMALL_VALUE),pX3, pX4, pY3, pY4),
				new MoveModifier(Const.useTime(pX4, pY4, pX5, pY5, CommonConst.RALE_SAMALL_VALUE),pX4, pX5, pY4, pY5),
				new MoveModifier(Const.useTime(pX5, pY5, pX6, pY6, CommonConst.RALE_SAMALL_VALUE),pX5, pX6, pY5, pY6));
		// Nothing in this method removes earlier modifiers, so the new path simply starts on
		// flyRole.
		flyRole.addShapeModifier(flyModifier);
	}
	
	public void roleCatRun() {
		// The status is set to CAT_RUN_LEFT whatever the direction; the facing comes only from
		// playCatRole.
		roleSpr.changeRoleType(Const.ROLE_STATUS.CAT_RUN_LEFT);
		float pStartPX = roleSpr.getX() + (roleSpr.getWidth() - catRole.getWidth()) / 2 ;
		float pStartPY = roleSpr.getY() + (roleSpr.getHeight() - catRole.getHeight()) / 2 ;
		catRole.setPosition(pStartPX, pStartPY) ;
		
		float flyPY = 500.0f * CommonConst.RALE_SAMALL_VALUE;
		float leftPX = mScene.stoneWidth / 2.0f;
		float rightPX = CommonConst.CAMERA_WIDTH - catRole.getWidth() - mScene.stoneWidth / 2.0f; 
		float middlePY = catRole.getY() - 55 * CommonConst.RALE_SAMALL_VALUE;
		float middlePX = (CommonConst.CAMERA_WIDTH - catRole.getWidth()) / 2 ;
		
		float pX1 = pStartPX ;
		float pX3 = middlePX ;
		float pY1 = pStartPY ;
		float pY2 = flyPY ;
		float pY3 = middlePY ;
		float pY4 = flyPY ;
		pX2 = leftPX;
		pX4 = rightPX;
		if( mScene.lastDirectLeft) {
			pX2 = rightPX;
			pX4 = leftPX;
		}
		// The first leg faces the opposite way to lastDirectLeft. Because the legs are chained by
		// listeners rather than a sequence, the facing can be flipped again between legs.
		playCatRole(!mScene.lastDirectLeft) ;
		
		float pX5 = pX3 ;
		float pY5 = pY3 ;
		
		float pX6= pX2 ;
		float pY6= pY2 ;
		// Each leg's listener adds the next leg to catRole, so the same five stops as roleFly run
		// one after another. pX2 and pX4 are fields and are read when each listener fires.
		catRunModifier = new MoveModifier(Const.useTime(pX1, pY1, pX2, pY2, CommonConst.RALE_SAMALL_VALUE),pX1, pX2, pY1, pY2,
				new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						// After the first leg the cat turns to face the lastDirectLeft side.
						playCatRole(mScene.lastDirectLeft) ;
						catRole.addShapeModifier(
								new MoveModifier(Const.useTime(pX2, pY2, pX3, pY3, CommonConst.RALE_SAMALL_VALUE),pX2, pX3, pY2, pY3,
										new IShapeModifier.IShapeModifierListener() {
											
											@Override
											public void onModifierFinished(
													IModifier<IShape> pModifier,
													IShape pItem) {
												catRole.addShapeModifier(
														new MoveModifier(Const.useTime(pX3, pY3, pX4, pY4, CommonConst.RALE_SAMALL_VALUE),pX3, pX4, pY3, pY4,
																new IShapeModifier.IShapeModifierListener() {
																	@Override
																	public void onModifierFinished(
																			IModifier<IShape> pModifier,
																			IShape pItem) {
																		// After the third leg, the move across, the cat
																		// turns back for the return legs.
																		playCatRole(!mScene.lastDirectLeft);
																		catRole.addShapeModifier(
																				new MoveModifier(Const.useTime(pX4, pY4, pX5, pY5, CommonConst.RALE_SAMALL_VALUE),pX4,pX5, pY4, pY5,
																						new IShapeModifier.IShapeModifierListener() {

																							@Override
																							public void onModifierFinished(
																									IModifier<IShape> pModifier,
																									IShape pItem) {
																								catRole.addShapeModifier(
																										new MoveModifier(Const.useTime(pX5, pY5, pX6, pY6, CommonConst.RALE_SAMALL_VALUE),pX5, pX6, pY5, pY6, 
																												new IShapeModifier.IShapeModifierListener() {
																													
																													@Override
																													public void onModifierFinished(
																															IModifier<IShape> pModifier,
																															IShape pItem) {
																														// The last leg's listener restores running with the
																														// same direction rule as roleFly, reopens the pickup
																														// window, stops the super particles and arms the
																														// post-flight countdown.
																														Const.ROLE_STATUS roleStatus = Const.ROLE_STATUS.RUN_RIGHT ;
																														if( !mScene.lastDirectLeft ) {
																															roleStatus = Const.ROLE_STATUS.RUN_LEFT ;
																														}
																														enableCollide = true ;
																														startCollide = System.currentTimeMillis() ; 
																														showRoleAppear(roleStatus);
																														mParicle.setSuperParticleSystem(-1) ;
																														roleSpr.changeRoleType(roleStatus);
																														if( enableShowBarrier) {
																															enableShowBarrier = false ;
																															isFirstClear = true ;
																														}
																													}
																												}));
																							}
																						}));
																	}
																}));
													}
												})) ;
									}
				});
		catRole.addShapeModifier(catRunModifier);
	}
	/**
	 * True plays frames 4 to 7, false plays frames 0 to 3, both looping with catTime.
	 */
	public void playCatRole(boolean pIsleftSide) {
		if( pIsleftSide ){
			catRole.animate(catTime, 4, 7, true);
		}else {
			catRole.animate(catTime, 0, 3, true);
		}
	}
	//地毯飞
	public void roleCarpetFly() {
		// Same five-stop path as roleFly, driven on carpetRole. The rider is not moved here:
		// setCarpetPersonPosition keeps it on the carpet on every update.
		roleSpr.changeRoleType(Const.ROLE_STATUS.CARPET);
		float pStartPX = roleSpr.getX() + (roleSpr.getWidth() - carpetRole.getWidth()) / 2 ;
		float pStartPY = roleSpr.getY() + (roleSpr.getHeight() - carpetRole.getHeight()) / 2 ;
		carpetRole.setPosition(pStartPX, pStartPY) ;
		
		float flyPY = 500.0f * CommonConst.RALE_SAMALL_VALUE ;
		float leftPX = mScene.stoneWidth / 2.0f;
		float rightPX = CommonConst.CAMERA_WIDTH - carpetRole.getWidth() - mScene.stoneWidth / 2.0f; 
		float middlePY = carpetRole.getY() - 55 * CommonConst.RALE_SAMALL_VALUE;
		float middlePX = (CommonConst.CAMERA_WIDTH - carpetRole.getWidth()) / 2 ;
		
		float pX1 = pStartPX ;
		float pX3 = middlePX ;
		float pY1 = pStartPY ;
		float pY2 = flyPY ;
		float pY3 = middlePY ;
		float pY4 = flyPY ;
		pX2 = leftPX;
		pX4 = rightPX;
		if( mScene.lastDirectLeft) {
			pX2 = rightPX;
			pX4 = leftPX;
		}
		float pX5 = pX3 ;
		float pY5 = pY3 ;
		
		float pX6= pX2 ;
		float pY6= pY2 ;
		carpetRole.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						// RUN_LEFT unless lastDirectLeft, which is the same mapping the fly and
						// cat listeners use, written the other way round.
						Const.ROLE_STATUS roleStatus = Const.ROLE_STATUS.RUN_LEFT ;
						if( mScene.lastDirectLeft ) {
							roleStatus = Const.ROLE_STATUS.RUN_RIGHT ;
						}
						enableCollide = true ;
						startCollide = System.currentTimeMillis() ; 
						mParicle.setSuperParticleSystem(-1) ;
						showRoleAppear(roleStatus);
						roleSpr.changeRoleType(roleStatus);
						if( enableShowBarrier) {
							enableShowBarrier = false ;
							isFirstClear = true ;
						}
					}
				},
				new MoveModifier(Const.useTime(pX1, pY1, pX2, pY2, CommonConst.RALE_SAMALL_VALUE),pX1, pX2, pY1, pY2),
				new MoveModifier(Const.useTime(pX2, pY2, pX3, pY3, CommonConst.RALE_SAMALL_VALUE),pX2, pX3, pY2, pY3),
				new MoveModifier(Const.useTime(pX3, pY3, pX4, pY4, CommonConst.RALE_SAMALL_VALUE),pX3, pX4, pY3, pY4),
				new MoveModifier(Const.useTime(pX4, pY4, pX5, pY5, CommonConst.RALE_SAMALL_VALUE),pX4, pX5, pY4, pY5),
				new MoveModifier(Const.useTime(pX5, pY5, pX6, pY6, CommonConst.RALE_SAMALL_VALUE),pX5, pX6, pY5, pY6)));
	}

	//飞镖
	public void roleDartsFly() {
		// Same path as roleFly, except that the middle stops are 65 rather than 55 scaled units
		// above the start.
		roleSpr.changeRoleType(Const.ROLE_STATUS.ROLE_DARTS);
		float pStartPX = roleSpr.getX() + (roleSpr.getWidth() - dartsFlyRole.getWidth()) / 2 ;
		float pStartPY = roleSpr.getY() + (roleSpr.getHeight() - dartsFlyRole.getHeight()) / 2 ;
		dartsFlyRole.setPosition(pStartPX, pStartPY) ;
		
		float flyPY = 500.0f * CommonConst.RALE_SAMALL_VALUE ;
		float leftPX = mScene.stoneWidth / 2.0f;
		float rightPX = CommonConst.CAMERA_WIDTH - dartsFlyRole.getWidth() - mScene.stoneWidth / 2.0f; 
		float middlePY = dartsFlyRole.getY() - 65 * CommonConst.RALE_SAMALL_VALUE;
		float middlePX = (CommonConst.CAMERA_WIDTH - dartsFlyRole.getWidth()) / 2 ;
		
		float pX1 = pStartPX ;
		float pX3 = middlePX ;
		float pY1 = pStartPY ;
		float pY2 = flyPY ;
		float pY3 = middlePY ;
		float pY4 = flyPY ;
		pX2 = leftPX;
		pX4 = rightPX;
		if( mScene.lastDirectLeft) {
			pX2 = rightPX;
			pX4 = leftPX;
		}
		float pX5 = pX3 ;
		float pY5 = pY3 ;
		
		float pX6= pX2 ;
		float pY6= pY2 ;
		dartsFlyRole.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						Const.ROLE_STATUS roleStatus = Const.ROLE_STATUS.RUN_LEFT ;
						if( mScene.lastDirectLeft ) {
							roleStatus = Const.ROLE_STATUS.RUN_RIGHT ;
						}
						enableCollide = true ;
						startCollide = System.currentTimeMillis() ; 
						mParicle.setSuperParticleSystem(-1) ;
						showRoleAppear(roleStatus);
						roleSpr.changeRoleType(roleStatus);
						if( enableShowBarrier) {
							enableShowBarrier = false ;
							isFirstClear = true ;
						}
					}
				},
						new MoveModifier(Const.useTime(pX1, pY1, pX2, pY2, CommonConst.RALE_SAMALL_VALUE),pX1, pX2, pY1, pY2),
						new MoveModifier(Const.useTime(pX2, pY2, pX3, pY3, CommonConst.RALE_SAMALL_VALUE),pX2, pX3, pY2, pY3),
						new MoveModifier(Const.useTime(pX3, pY3, pX4, pY4, CommonConst.RALE_SAMALL_VALUE),pX3, pX4, pY3, pY4),
						new MoveModifier(Const.useTime(pX4, pY4, pX5, pY5, CommonConst.RALE_SAMALL_VALUE),pX4, pX5, pY4, pY5),
						new MoveModifier(Const.useTime(pX5, pY5, pX6, pY6, CommonConst.RALE_SAMALL_VALUE),pX5, pX6, pY5, pY6)));
	}
	/**
	 * 人物碰撞物品（log,等）
	 * @param pGuardEntity
	 */
	public void roleCollideGuards(GuardEntity pGuardEntity) {
		// Tests the currently shown form, not always roleSpr. A hit only sets the flag; the bubble
		// appears on the next setGuardPosion call.
		if( getRoleSpr().collidesWith(pGuardEntity.mGuardSpr) ) {
			pGuardEntity.setGuardDisAppear(false) ;
			if( !isShowGuardSpr ) {
				isShowGuardSpr = true ;
			}
		}
	}
	/**
	 * Handles a hit by one barrier according to the role's status.
	 */
	public void roleCollideBarriers(BarriersEntity pBarriersEntity) {
		BaseRectangle tempSpr = getRoleSpr() ;
		// While the bubble is shown, hits are tested against its bounds instead of the form's.
		if( isShowGuardSpr && mGuardSpr.isVisible()) {
			tempSpr = mGuardSpr ;
		} 
		// A hidden tester can never collide. The coarse collidesWith test runs first, then
		// collideBarrier applies a tighter check for some barrier types.
		if( tempSpr.isVisible() && tempSpr.collidesWith(pBarriersEntity.mBarriers) ) {
			if( collideBarrier(pBarriersEntity, tempSpr) ) {
				switch (roleSpr.mRoleStatus) {//判断人物碰撞东西的状态
				case RUN_LEFT:
				case RUN_RIGHT:
					// Inside the pickup window, ordinary barriers are collected. VAMPIRE and both
					// CASTLE types still count as hazards: they cost the guard, which also
					// consumes the barrier and skips props, or they kill the role. Either way they
					// suppress the trail.
					if( enableCollide ) {
						boolean isShowRunFlash = true ; 
						boolean isShowProps = true ;
						if( pBarriersEntity.mType == Const.PROPS_TYPE.VAMPIRE ||
								pBarriersEntity.mType == Const.PROPS_TYPE.CASTLE_1 ||
								pBarriersEntity.mType == Const.PROPS_TYPE.CASTLE_2) {
							isShowRunFlash = false ;
							if( isShowGuardSpr && mGuardSpr.isVisible() ) {
								isShowGuardSpr = false ;
								isShowProps = false ;
								setGuardDisappear() ;
								pBarriersEntity.setBarrierDisappear(false) ;
							}else {
								setRoleDie() ;
							}
						}else {
							pBarriersEntity.setBarrierDisappear(false) ;
						}
						
						// Props step: the barrier type becomes a collide type for
						// mShowProps.collideProps. A result other than UNDEFINE plays the power
						// sound and lets turnedRole switch form; UNDEFINE plays the prop effect
						// instead.
						if( isShowProps ) {
							Const.PROPS_COLLIDE_TYPE runFlashType = Const.getPROPS_COLLIDE_TYPE(pBarriersEntity.mType) ;
							Const.PROPS_COLLIDE_TYPE tempColliede = mScene.mShowProps.collideProps(runFlashType) ;
							if( tempColliede != Const.PROPS_COLLIDE_TYPE.UNDEFINE ) {
								mScene.playSounds(Resource.SOUNDTURE.POWER_SOUND);
							}else {
								mScene.playProps(runFlashType);
							}
							showRunFlash(runFlashType);
							turnedRole(tempColliede, isShowRunFlash) ;
						}
						
					}else {
						// Outside the window every barrier is harmful: the guard absorbs it and
						// removes it, and hazard types also turn the trail off. Without a guard
						// the role dies.
						if( isShowGuardSpr&& mGuardSpr.isVisible() ) {
							isShowGuardSpr = false ;
							setGuardDisappear();
							pBarriersEntity.setBarrierDisappear(false) ;
							if( pBarriersEntity.mType == Const.PROPS_TYPE.VAMPIRE ||
									pBarriersEntity.mType == Const.PROPS_TYPE.CASTLE_1 ||
									pBarriersEntity.mType == Const.PROPS_TYPE.CASTLE_2) {
								enableShowRunFlash = false ;
							}
						}else {
							setRoleDie() ;
						}
					}
					break;
				// A jump uses the same rules as the pickup window, whether or not the window is
				// open.
				case JUMP:
					{
						boolean isShowRunFlash = true ; 
						boolean isShowProps = true ;
						if( pBarriersEntity.mType == Const.PROPS_TYPE.VAMPIRE ||
								pBarriersEntity.mType == Const.PROPS_TYPE.CASTLE_1 ||
								pBarriersEntity.mType == Const.PROPS_TYPE.CASTLE_2) {
							isShowRunFlash = false ;
							if( isShowGuardSpr && mGuardSpr.isVisible() ) {
								isShowGuardSpr = false ;
								isShowProps = false ;
								setGuardDisappear() ;
								pBarriersEntity.setBarrierDisappear(false) ;
							}else {
								setRoleDie() ;
							}
						}else {
							pBarriersEntity.setBarrierDisappear(false) ;
						}
						
						if( isShowProps ) {
							Const.PROPS_COLLIDE_TYPE runFlashType = Const.getPROPS_COLLIDE_TYPE(pBarriersEntity.mType) ;
							Const.PROPS_COLLIDE_TYPE tempColliede = mScene.mShowProps.collideProps(runFlashType) ;
							if( tempColliede != Const.PROPS_COLLIDE_TYPE.UNDEFINE ) {
								mScene.playSounds(Resource.SOUNDTURE.POWER_SOUND);
							}else {
								mScene.playProps(runFlashType);
							}
							showRunFlash(runFlashType);
							turnedRole(tempColliede, isShowRunFlash) ;
						}
						
					}
					break;
				// Transformed forms clear any barrier they touch and are never hurt. Falling
				// statuses match no case, so nothing happens.
				case CAT_RUN_LEFT:
				case CAT_RUN_RIGHT:
					pBarriersEntity.setBarrierDisappear(false) ;
					break;
				case FLY:
					pBarriersEntity.setBarrierDisappear(false) ;
					break;
				case CARPET:
					pBarriersEntity.setBarrierDisappear(false) ;
					break;
				case ROLE_DARTS:
					pBarriersEntity.setBarrierDisappear(false) ;
					break;
				}
			}
		}
	}
	/**
	 * 人物碰撞飞镖
	 * @param pWeaponEntity
	 */
	public void roleCollideDarts(WeaponEntity pWeaponEntity) {
		// Like roleCollideBarriers, but for darts: the coarse collidesWith test alone decides, and
		// a hit dart is always removed.
		BaseRectangle tempSpr = getRoleSpr() ;
		if( isShowGuardSpr  && mGuardSpr.isVisible() ) {
			tempSpr = mGuardSpr ;
		} 
		if( tempSpr.collidesWith(pWeaponEntity.mWeapon) ) {
			pWeaponEntity.setWeaponDisAppear(false) ;
			switch (roleSpr.mRoleStatus) {//判断人物碰撞东西的状态
			case RUN_LEFT:
			case RUN_RIGHT:
				// A dart outside the pickup window costs the guard, or the role if no guard is
				// shown.
				if( !enableCollide ) {//不能碰撞状态
					if( isShowGuardSpr && mGuardSpr.isVisible() ) {//已经穿了护罩
						isShowGuardSpr = false ;
						setGuardDisappear();
					}else {//人物gg了
						setRoleDie() ;
					}
				}else {
					// Inside the window a dart goes through the same props step as a barrier, with
					// the trail colour set before the sound or effect.
					Const.PROPS_COLLIDE_TYPE runFlashType = Const.getPROPS_COLLIDE_TYPE(pWeaponEntity.mType) ;
					Const.PROPS_COLLIDE_TYPE tempColliede = mScene.mShowProps.collideProps(runFlashType) ;
					showRunFlash(runFlashType);
					if( tempColliede != Const.PROPS_COLLIDE_TYPE.UNDEFINE ) {
						mScene.playSounds(Resource.SOUNDTURE.POWER_SOUND);
					}else {
						mScene.playProps(runFlashType);
					}
					turnedRole(tempColliede, true) ;
				}
				break;
			case JUMP:
			{
					Const.PROPS_COLLIDE_TYPE runFlashType = Const.getPROPS_COLLIDE_TYPE(pWeaponEntity.mType) ;
					Const.PROPS_COLLIDE_TYPE tempColliede = mScene.mShowProps.collideProps(runFlashType) ;
					showRunFlash(runFlashType);
					if( tempColliede != Const.PROPS_COLLIDE_TYPE.UNDEFINE ) {
						mScene.playSounds(Resource.SOUNDTURE.POWER_SOUND);
					}else {
						mScene.playProps(runFlashType);
					}
					turnedRole(tempColliede, true) ;
				}
			case CAT_RUN_LEFT:
			case CAT_RUN_RIGHT:
				break;
			case FLY:
				break;
			case CARPET:
				break;
			case ROLE_DARTS:
				break;
			}

		}
	}
	/**
	 * 更新人物
	 */
	public void updateRolePosition() {
		// Per-frame follow-up. Form positions have already been moved by their modifiers, so the
		// trail, bubble and carpet rider read fresh coordinates, and the super-time countdown
		// advances last.
		setRunFlashPosition() ;
		setGuardPosion() ;
		setCarpetPersonPosition() ;
		updateSuperTime() ;
	}
	/**
	 * 从新设置漂浮的位置
	 */
	public void setRunFlashPosition() { 
		// Outside running and jumping, the trail is switched off and its flag cleared so that it
		// stays off.
		if( roleSpr.mRoleStatus != Const.ROLE_STATUS.RUN_LEFT && 
				roleSpr.mRoleStatus != Const.ROLE_STATUS.RUN_RIGHT &&
				roleSpr.mRoleStatus != Const.ROLE_STATUS.JUMP) {
			enableShowRunFlash = false ;
			mParicle.setMovingParticleSystem(-1) ;
		}else {
			if( !enableShowRunFlash ) {
				mParicle.setMovingParticleSystem(-1) ;
			}
			// Centres a 135-scaled-unit-wide emitter under the form, 13 scaled units above its
			// bottom edge. For example, roleSpr at x 100 and width 80 with unit scale gives pX =
			// 100 + (80 - 135) / 2 = 72.5; RUN_LEFT moves it 30 further left, to 42.5.
			float flashWidth = 135 * CommonConst.RALE_SAMALL_VALUE ;
			float pX = roleSpr.getX() + (roleSpr.getWidth() - flashWidth) / 2 ;
			float pY = roleSpr.getY() + roleSpr.getHeight() - 13 * CommonConst.RALE_SAMALL_VALUE;
			if( roleSpr.mRoleStatus == Const.ROLE_STATUS.RUN_LEFT ) {
				pX = roleSpr.getX() + (roleSpr.getWidth() - flashWidth) / 2 - 30 * CommonConst.RALE_SAMALL_VALUE ;
			}else if( roleSpr.mRoleStatus == Const.ROLE_STATUS.JUMP ) {
				pY = jumpRole.getY() + jumpRole.getHeight() - 13 * CommonConst.RALE_SAMALL_VALUE;
				if( !mScene.lastDirectLeft ) {
					pX = jumpRole.getX() + (jumpRole.getWidth() - flashWidth) / 2 - 35 * CommonConst.RALE_SAMALL_VALUE;
				}else {
					pX = jumpRole.getX() + (jumpRole.getWidth() - flashWidth) / 2 ;
				}
			}
			mParicle.setMovingEmitterCenter(pX, pY) ;
		}
		// The active variant, which need not be roleSpr.
		BaseRectangle activeSpr = getRoleSpr() ;
		// The super emitter always sits at the centre of the active form.
		float spuerPX = activeSpr.getX()+ activeSpr.getWidth() / 2 ;
		float spuerPY = activeSpr.getY() + activeSpr.getHeight() / 2;
		mParicle.setSuperEmitterCenter(spuerPX, spuerPY);
	}
	public void setGuardPosion() {
		// Shows the bubble once a guard item has been picked up; the flag is checked on every
		// call.
		if( isShowGuardSpr && !mGuardSpr.isVisible()) {
			mGuardSpr.setVisible(true) ;
		}
		float pX = 0;
		float pY = 0;
		switch (roleSpr.mRoleStatus) {
		case RUN_LEFT:
			// Sizes are only reset when the width differs, so resizing happens once per change of
			// form rather than every frame.
			if( mGuardSpr.getWidth() != roleGuardSize * CommonConst.RALE_SAMALL_VALUE ) {
				mGuardSpr.setWidth(roleGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(roleGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			pX = roleSpr.getX() + (roleSpr.getWidth() - mGuardSpr.getWidth()) / 2 ;
			pY = roleSpr.getY() + (roleSpr.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		case RUN_RIGHT:
			if( mGuardSpr.getWidth() != roleGuardSize * CommonConst.RALE_SAMALL_VALUE ) {
				mGuardSpr.setWidth(roleGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(roleGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			pX = roleSpr.getX() + (roleSpr.getWidth() - mGuardSpr.getWidth()) / 2 ;
			pY = roleSpr.getY() + (roleSpr.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		case JUMP:
			if( mGuardSpr.getWidth() != jumpGuardSize * CommonConst.RALE_SAMALL_VALUE  ) {
				mGuardSpr.setWidth(jumpGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(jumpGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			// While jumping, the bubble is nudged 10 scaled units right when lastDirectLeft is set
			// and 10 left otherwise.
			float pStepValue ;
			if( mScene.lastDirectLeft ) {
				pStepValue = 10.0f * CommonConst.RALE_SAMALL_VALUE;
			}else {
				pStepValue = -10.0f * CommonConst.RALE_SAMALL_VALUE;
			}
			pX = jumpRole.getX() + (jumpRole.getWidth() - mGuardSpr.getWidth()) / 2 + pStepValue ; 
			pY = jumpRole.getY() + (jumpRole.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		case CAT_RUN_LEFT:
			if( mGuardSpr.getWidth() != catGuardSize * CommonConst.RALE_SAMALL_VALUE  ) {
				mGuardSpr.setWidth(catGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(catGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			pX = catRole.getX() + (catRole.getWidth() - mGuardSpr.getWidth()) / 2 ;
			pY = catRole.getY() + (catRole.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		case CAT_RUN_RIGHT:
			if( mGuardSpr.getWidth() != catGuardSize * CommonConst.RALE_SAMALL_VALUE  ) {
				mGuardSpr.setWidth(catGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(catGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			pX = catRole.getX() + (catRole.getWidth() - mGuardSpr.getWidth()) / 2 ;
			pY = catRole.getY() + (catRole.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		case FLY:
			if( mGuardSpr.getWidth() != flyGuardSize * CommonConst.RALE_SAMALL_VALUE ) {
				mGuardSpr.setWidth(flyGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(flyGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			pX = flyRole.getX() + (flyRole.getWidth() - mGuardSpr.getWidth()) / 2 ;
			pY = flyRole.getY() + (flyRole.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		case CARPET:
			if( mGuardSpr.getWidth() != carpetGuardSize * CommonConst.RALE_SAMALL_VALUE  ) {
				mGuardSpr.setWidth(carpetGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(carpetGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			pX = carpetRole.getX() + (carpetRole.getWidth() - mGuardSpr.getWidth()) / 2 ;
			pY = carpetRole.getY() + (carpetRole.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		case ROLE_DARTS:
			if( mGuardSpr.getWidth() != dartsGuardSize * CommonConst.RALE_SAMALL_VALUE ) {
				mGuardSpr.setWidth(dartsGuardSize * CommonConst.RALE_SAMALL_VALUE);
				mGuardSpr.setHeight(dartsGuardSize * CommonConst.RALE_SAMALL_VALUE);
			}
			pX = dartsFlyRole.getX() + (dartsFlyRole.getWidth() - mGuardSpr.getWidth()) / 2 ;
			pY = dartsFlyRole.getY() + (dartsFlyRole.getHeight() - mGuardSpr.getHeight()) / 2 ;
			break;
		}
		// Falling statuses match no case, so the bubble goes to (0, 0); setRoleDie has already
		// hidden it.
		mGuardSpr.setPosition(pX, pY);
	}
	/**
	 * Centres the rider on the carpet and hangs it 25 × mRate below the carpet's top. This runs
	 * every update, even while both are hidden.
	 */
	public void setCarpetPersonPosition() {
		float pX = carpetRole.getX() + (carpetRole.getWidth() - carpetPersonRole.getWidth()) / 2 ;
		float pY = carpetRole.getY() + 25.0f * mRate;
		carpetPersonRole.setPosition(pX, pY);
	}
	/**
	 * Picks the sprite that stands for the role in its current status; falling statuses fall back
	 * to roleSpr.
	 */
	public BaseRectangle getRoleSpr() {
		BaseRectangle retSpr = roleSpr ;
		switch ( roleSpr.mRoleStatus ) {
		case RUN_LEFT: retSpr = roleSpr ; break;
		case RUN_RIGHT: retSpr = roleSpr ; break;
		case JUMP:  retSpr = jumpRole ; break;
		case CAT_RUN_LEFT: retSpr = catRole ; break;
		case CAT_RUN_RIGHT: retSpr = catRole ; break;
		case FLY: retSpr = flyRole ; break;
		case CARPET: retSpr = carpetRole ; break;
		case ROLE_DARTS: retSpr = dartsFlyRole ; break;
		}
		return retSpr ;
	}
	/**
	 * When both mScene.isCanUseSim and PortConst.enableCPA are true, the scene shows its text
	 * dialog and none of the death steps below run.
	 */
	public void setRoleDie() {
		if( mScene.isCanUseSim && PortConst.enableCPA ){
			mScene.showTextDialog();
		}else {
			isShowGuardSpr = false ;
			mGuardSpr.setVisible(false) ;
					 
			// The role falls toward the screen centre. For a camera width of 480, roleSpr at x 100
			// with width 80 has its centre at 140, which is below 240, so it gets FALL_RIGHT.
			if( roleSpr.getX() + roleSpr.getWidth() / 2 < CommonConst.CAMERA_WIDTH / 2.0 ) {
				roleSpr.changeRoleType(Const.ROLE_STATUS.FALL_RIGHT);
			}else {
				roleSpr.changeRoleType(Const.ROLE_STATUS.FALL_LEFT);
			}
			mScene.playSounds(Resource.SOUNDTURE.DIE_SOUND);
			showRoleAppear(roleSpr.mRoleStatus);
			mScene.setGravityTurnAround(true) ;
			// The body is destroyed before the move modifiers start, so physics no longer
			// overrides roleSpr's position, and createRole refuses to rebuild it while falling.
			destoryBody();
			float pStartX = roleSpr.getX() ;
			float pStartY = roleSpr.getY() ;
			float pEndX = (CommonConst.CAMERA_WIDTH - roleSpr.getWidth()) / 2 ;
			float pEndY = roleSpr.getY() + 15.0f * CommonConst.RALE_SAMALL_VALUE ; 
			// Two-stage fall: 0.5 s to the horizontal centre, 15 scaled units lower, then 1.5 s
			// straight down to 25 scaled units past CAMERA_HEIGHT, below the camera's bottom edge.
			roleSpr.addShapeModifier(  
				new MoveModifier(0.5f, pStartX, pEndX, pStartY, pEndY, new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {
						roleSpr.addShapeModifier(new MoveModifier(1.5f, pEndX, pEndX, pEndY, CommonConst.CAMERA_HEIGHT + 25.0f * CommonConst.RALE_SAMALL_VALUE));
					}
				}));
		}
	}
	
	/*
	 * 碎盾
	 * */
	public void setGuardDisappear() {
		// Centres the break effect on the bubble's last position, plays frames 0 to 2 with a loop
		// count of 0, and hides the effect in the end callback.
		mGuardSpr.setVisible(false);
		guardBreakSpr.setPosition(mGuardSpr.getX() + (mGuardSpr.getWidth() - guardBreakSpr.getWidth()) / 2,
				mGuardSpr.getY() + (mGuardSpr.getHeight() - guardBreakSpr.getHeight()) / 2);
		guardBreakSpr.setVisible(true);

		guardBreakSpr.animate(guardBreakTime, 0,2,0,new AnimatedSprite.IAnimationListener() {
					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						guardBreakSpr.setVisible(false) ;
					}
		});
	}
	/**
	 * 转向
	 * @param pPropsType
	 * @param pIsShowRunFlash
	 */
	public void turnedRole(Const.PROPS_COLLIDE_TYPE pPropsType, boolean pIsShowRunFlash) {
		// The trail switches on only for a plain pickup (UNDEFINE) when the caller allows it. A
		// power-up, or a suppressed trail, stops the moving particles.
		if(pPropsType == Const.PROPS_COLLIDE_TYPE.UNDEFINE && pIsShowRunFlash ) {
			enableShowRunFlash = true ;
		}else {
			mParicle.setMovingParticleSystem(-1) ; 
			enableShowRunFlash = false ;
		}
		 
		// Each power-up sets the super colour and then starts its scripted flight, which changes
		// the status; other types leave the form unchanged.
		switch (pPropsType) {
		case HAWK: 
			mParicle.setSuperColorInitializer(Const.PROPS_COLLIDE_TYPE.HAWK);
			roleFly(); 
			break;
		case CAT: 
			mParicle.setSuperColorInitializer(Const.PROPS_COLLIDE_TYPE.CAT);
			roleCatRun();
			break;
		case DARTS: 
			mParicle.setSuperColorInitializer(Const.PROPS_COLLIDE_TYPE.DARTS);
			roleDartsFly();
			break;
		case LAMP: 
			mParicle.setSuperColorInitializer(Const.PROPS_COLLIDE_TYPE.LAMP);
			roleCarpetFly();
			break;
		default : break ;						
		}
		// Runs after the switch, so a form that a flight method has just set becomes the visible
		// one.
		showRoleAppear(roleSpr.mRoleStatus);
	}
	/**
	 * 显示冲刺状态
	 * @param pRoleStatus
	 */
	public void showRoleAppear(Const.ROLE_STATUS pRoleStatus) {
		// Keeps the visible forms consistent with a status. Each case shows one form (two for the
		// carpet and rider) and hides the rest, and falling shows roleSpr. The isVisible checks
		// skip setVisible calls that would change nothing.
		switch (pRoleStatus) {
		case RUN_LEFT:
		case RUN_RIGHT:
		case FALL_RIGHT:
		case FALL_LEFT:
			if( !roleSpr.isVisible() ) {
				roleSpr.setVisible(true) ; 
			}
			if( jumpRole.isVisible() ) {
				jumpRole.setVisible(false) ; 
			}
			if( flyRole.isVisible() ) {
				flyRole.setVisible(false) ; 
			}
			if( catRole.isVisible() ) {
				catRole.setVisible(false) ; 
			}
			if( carpetRole.isVisible() ) {
				carpetRole.setVisible(false) ; 
			}
			if( carpetPersonRole.isVisible() ) {
				carpetPersonRole.setVisible(false) ; 
			}
			if( dartsFlyRole.isVisible() ) {
				dartsFlyRole.setVisible(false) ; 
			}
			break;
		case JUMP:
			if( roleSpr.isVisible() ) {
				roleSpr.setVisible(false) ; 
			}
			if( !jumpRole.isVisible() ) {
				jumpRole.setVisible(true) ; 
			}
			if( flyRole.isVisible() ) {
				flyRole.setVisible(false) ; 
			}
			if( catRole.isVisible() ) {
				catRole.setVisible(false) ; 
			}
			if( carpetRole.isVisible() ) {
				carpetRole.setVisible(false) ; 
			}
			if( carpetPersonRole.isVisible() ) {
				carpetPersonRole.setVisible(false) ; 
			}
			if( dartsFlyRole.isVisible() ) {
				dartsFlyRole.setVisible(false) ; 
			}
			break;
		case CAT_RUN_LEFT:
		case CAT_RUN_RIGHT:
			if( roleSpr.isVisible() ) {
				roleSpr.setVisible(false) ; 
			}
			if( jumpRole.isVisible() ) {
				jumpRole.setVisible(false) ; 
			}
			if( flyRole.isVisible() ) {
				flyRole.setVisible(false) ; 
			}
			if( !catRole.isVisible() ) {
				catRole.setVisible(true) ; 
			}
			if( carpetRole.isVisible() ) {
				carpetRole.setVisible(false) ; 
			}
			if( carpetPersonRole.isVisible() ) {
				carpetPersonRole.setVisible(false) ; 
			}
			if( dartsFlyRole.isVisible() ) {
				dartsFlyRole.setVisible(false) ; 
			}
			break;
		case FLY:
			if( roleSpr.isVisible() ) {
				roleSpr.setVisible(false) ; 
			}
			if( jumpRole.isVisible() ) {
				jumpRole.setVisible(false) ; 
			}
			if( !flyRole.isVisible() ) {
				flyRole.setVisible(true) ; 
			}
			if( catRole.isVisible() ) {
				catRole.setVisible(false) ; 
			}
			if( carpetRole.isVisible() ) {
				carpetRole.setVisible(false) ; 
			}
			if( carpetPersonRole.isVisible() ) {
				carpetPersonRole.setVisible(false) ; 
			}
			if( dartsFlyRole.isVisible() ) {
				dartsFlyRole.setVisible(false) ; 
			}
			break;
		case CARPET:
			if( roleSpr.isVisible() ) {
				roleSpr.setVisible(false) ; 
			}
			if( jumpRole.isVisible() ) {
				jumpRole.setVisible(false) ; 
			}
			if( flyRole.isVisible() ) {
				flyRole.setVisible(false) ; 
			}
			if( catRole.isVisible() ) {
				catRole.setVisible(false) ; 
			}
			if( !carpetRole.isVisible() ) {
				carpetRole.setVisible(true) ; 
			}
			if( !carpetPersonRole.isVisible() ) {
				carpetPersonRole.setVisible(true) ; 
			}
			if( dartsFlyRole.isVisible() ) {
				dartsFlyRole.setVisible(false) ; 
			}
			break;
		case ROLE_DARTS:
			if( roleSpr.isVisible() ) {
				roleSpr.setVisible(false) ; 
			}
			if( jumpRole.isVisible() ) {
				jumpRole.setVisible(false) ; 
			}
			if( flyRole.isVisible() ) {
				flyRole.setVisible(false) ; 
			}
			if( catRole.isVisible() ) {
				catRole.setVisible(false) ; 
			}
			if( carpetRole.isVisible() ) {
				carpetRole.setVisible(false) ; 
			}
			if( carpetPersonRole.isVisible() ) {
				carpetPersonRole.setVisible(false) ; 
			}
			if( !dartsFlyRole.isVisible() ) {
				dartsFlyRole.setVisible(true) ; 
			}
			break;
		}
	}
	//设置拖尾的显示
	public void showRunFlash(Const.PROPS_COLLIDE_TYPE pPropsType ) {
		// Trail colour is chosen by the particle entity from the collide type.
		mParicle.setColorInitializer(pPropsType) ;
	}
	/**
	 * 判断人物与障碍物的碰撞
	 * @param pBarriersEntity
	 * @param pTempSpr
	 * @return
	 */
	public boolean collideBarrier( BarriersEntity pBarriersEntity, BaseRectangle pTempSpr) {
		// Castle, vampire and cat barriers need a tighter overlap, shrunk by 10, 20 and 15 scaled
		// units respectively. Every other type accepts the coarse collidesWith result.
		if( pBarriersEntity.mType == Const.PROPS_TYPE.CASTLE_1 ) {
			return checkCollides(pTempSpr, pBarriersEntity.mBarriers, 10.0f);
		}else if( pBarriersEntity.mType  == Const.PROPS_TYPE.CASTLE_2 ) {
			return checkCollides(pTempSpr, pBarriersEntity.mBarriers, 10.0f);
		}else if( pBarriersEntity.mType  == Const.PROPS_TYPE.VAMPIRE ) {
			return checkCollides(pTempSpr, pBarriersEntity.mBarriers, 20.0f);
		}else if( pBarriersEntity.mType  == Const.PROPS_TYPE.CAT ) {
			return checkCollides(pTempSpr, pBarriersEntity.mBarriers, 15.0f);
		}
		return true ;
	}
	/**
	 * Axis-aligned box test on scaled sizes, with each half-extent sum reduced by pDistance scaled
	 * units; both axes must be within range.
	 */
	public boolean checkCollides(final Shape pFristShape, Shape pSencondShape,float pDistance) {
		final float centerx = pFristShape.getX() + pFristShape.getWidthScaled() / 2;
		final float centery = pFristShape.getY() + pFristShape.getHeightScaled() / 2;
		final float sprite_centerx = pSencondShape.getX() + pSencondShape.getWidthScaled() / 2;
		final float sprite_centery = pSencondShape.getY() + pSencondShape.getHeightScaled() / 2;
		// For example, widths 80 and 60 with pDistance 10 at unit scale give 40 + 30 - 10 = 60.
		// Centres 55 apart count as a hit; centres 65 apart do not.
		float distanceX = pFristShape.getWidthScaled() / 2 + pSencondShape.getWidthScaled() / 2 - CommonConst.RALE_SAMALL_VALUE * pDistance ;
		float distanceY = pFristShape.getHeightScaled() / 2 + pSencondShape.getHeightScaled() / 2 - CommonConst.RALE_SAMALL_VALUE * pDistance ;
		if (Math.abs(sprite_centerx - centerx) <= distanceX && Math.abs(sprite_centery - centery) <= distanceY) {
			return true;
		}
		return false;
	}
	/**
	 * Steps left in the post-flight countdown, each longer than 500 ms.
	 */
	public int mRemainingSteps = 0 ;
	/**
	 * Start time of the current countdown step; while it is still 0 the countdown does not run.
	 */
	public long updateLongTime = 0 ;
	
	/**
	 * Set by a flight-end listener and consumed by the next updateSuperTime call.
	 */
	public boolean isFirstClear = false ;
	/**
	 * Arms a four-step countdown when a flight has just ended, then counts one step down each time
	 * more than 500 ms has passed since the last step. When it reaches zero, enableShowBarrier is
	 * set again, a little over 2 s after the first call.
	 */
	public void updateSuperTime() {
		if( isFirstClear ) {
			mRemainingSteps = 4 ;
			updateLongTime = System.currentTimeMillis() ;
			isFirstClear = false ;
		}
		// The step only advances on calls, and each step restarts its timer at the current time,
		// so slow updates stretch the total delay.
		if( mRemainingSteps != 0 && updateLongTime > 0) {
			if( System.currentTimeMillis() - updateLongTime > 500 ) {
				updateLongTime = System.currentTimeMillis() ;
				mRemainingSteps-- ;
				if( mRemainingSteps == 0 ) {
					enableShowBarrier = true ;
				}
			}
		}
	}
	
}
