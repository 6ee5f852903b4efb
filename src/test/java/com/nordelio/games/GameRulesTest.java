/*
 * Builds a fresh game scene on a simulated device before each test and calls its rule methods
 * directly, without running its updates. The tests cover passing levels by distance, the
 * shared-out choice of obstacles, weapons and guard positions, and the three-in-a-row props rule.
 * They also check how contacts between the role and a wall set the role's direction and allow a
 * jump. The contact test builds its own Box2D world, whose listener forwards to the game's contact
 * checks.
 */
package com.nordelio.games;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity.Status;
import com.nordelio.games.entity.PropsEntity;
import com.nordelio.games.launcher.Device;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.Const.PROPS_COLLIDE_TYPE;
import com.nordelio.games.res.Const.PROPS_TYPE;
import com.nordelio.games.res.Const.WEAPON_TYPE;
import com.nordelio.games.scene.GameScene;

import java.util.EnumSet;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the game rests on, on a real game scene that is not being updated. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameRulesTest {

	private GameScene mGame;

	@Before
	public void newGame() {
		Device device = new Device();
		// With the status set to GAME, the device's scene is a GameScene.
		device.activity.setStatus(Status.GAME);
		mGame = (GameScene) device.scene();
	}

	@Test
	public void levelsPassByDistance() {
		// One meter short of the first distance, no level passes.
		mGame.mMeter = Const.LEVEL_DISTANCE[0] - 1;
		mGame.checkPassLevel();
		assertEquals(0, mGame.levleInfo.levelNum);
		mGame.mMeter = Const.LEVEL_DISTANCE[0];
		mGame.checkPassLevel();
		// A second call at the same meter passes no second level.
		mGame.checkPassLevel();
		assertEquals("one level per distance", 1, mGame.levleInfo.levelNum);
		mGame.mMeter = Const.LEVEL_DISTANCE[Const.LEVEL_DISTANCE.length - 1];
		// Twice as many calls as there are distances, enough to pass every level if nothing
		// stopped it.
		for (int i = 0; i < 2 * Const.LEVEL_DISTANCE.length; i++) {
			mGame.checkPassLevel();
		}
		assertEquals("stops one short of the last distance", Const.LEVEL_DISTANCE.length - 1, mGame.levleInfo.levelNum);
	}

	@Test
	public void obstaclesComeInTheBandsOfTheLevelTables() {
		// The first level's obstacle table; 1000 draws make it near certain that every type with a
		// share turns up.
		mGame.levleInfo.setBatterInfo(Const.PROPS_Design[0]);
		EnumSet<PROPS_TYPE> barriers = EnumSet.noneOf(PROPS_TYPE.class);
		for (int i = 0; i < 1000; i++) {
			barriers.add(mGame.getBarriersType());
		}
		assertEquals("level 1: no castles", EnumSet.of(PROPS_TYPE.HAWK, PROPS_TYPE.CAT, PROPS_TYPE.VAMPIRE), barriers);
		mGame.levleInfo.setBatterInfo(Const.PROPS_Design[2]);
		barriers.clear();
		for (int i = 0; i < 1000; i++) {
			barriers.add(mGame.getBarriersType());
		}
		assertEquals(EnumSet.of(PROPS_TYPE.HAWK, PROPS_TYPE.CAT, PROPS_TYPE.VAMPIRE, PROPS_TYPE.CASTLE_1, PROPS_TYPE.CASTLE_2), barriers);
		// With every share zero, the choice falls through to CAT.
		mGame.levleInfo.batterPercent = new float[5];
		assertEquals("no band: a cat", PROPS_TYPE.CAT, mGame.getBarriersType());

		mGame.levleInfo.setWeaponsInfo(Const.WEAPON_Design[0]);
		EnumSet<WEAPON_TYPE> weapons = EnumSet.noneOf(WEAPON_TYPE.class);
		for (int i = 0; i < 500; i++) {
			weapons.add(mGame.getWeaponType());
		}
		assertEquals(EnumSet.of(WEAPON_TYPE.DARTS), weapons);
		mGame.levleInfo.setWeaponsInfo(Const.WEAPON_Design[1]);
		for (int i = 0; i < 500; i++) {
			weapons.add(mGame.getWeaponType());
		}
		assertEquals(EnumSet.of(WEAPON_TYPE.DARTS, WEAPON_TYPE.LAMP), weapons);
		// With both weapon shares zero, there is no weapon.
		mGame.levleInfo.setWeaponsInfo(new int[] { 0, 0 });
		assertNull(mGame.getWeaponType());

		// All of the first share puts the guard at the left stone's inner edge, x = stoneWidth.
		mGame.levleInfo.setGuardInfo(new int[] { 1000, 0, 550 });
		float[] left = mGame.getGuardAppearPosition();
		assertEquals(mGame.stoneWidth, left[0], 0);
		// y is drawn from -250 to -210.
		assertTrue("above the screen", left[1] >= -250 && left[1] <= -210);
		mGame.levleInfo.setGuardInfo(new int[] { 0, 1000, 550 });
		// All of the second share puts the guard flush with the right stone: the screen width less
		// the stone and guard widths.
		assertEquals(CommonConst.CAMERA_WIDTH - mGame.stoneWidth - mGame.GuardWidth, mGame.getGuardAppearPosition()[0], 0);
		mGame.levleInfo.setGuardInfo(new int[] { 0, 0, 550 });
		// With no side share, no guard appears.
		assertNull(mGame.getGuardAppearPosition());
	}

	@Test
	public void threePropsOfAKindInARowTurnTheRole() {
		PropsEntity props = mGame.mShowProps;
		assertEquals(PROPS_COLLIDE_TYPE.UNDEFINE, props.collideProps(PROPS_COLLIDE_TYPE.HAWK));
		assertEquals(PROPS_COLLIDE_TYPE.UNDEFINE, props.collideProps(PROPS_COLLIDE_TYPE.HAWK));
		// Two hawks, then a cat: the hawk row clears and the first cat slot fills.
		assertEquals("another kind breaks the row", PROPS_COLLIDE_TYPE.UNDEFINE, props.collideProps(PROPS_COLLIDE_TYPE.CAT));
		assertArrayEquals(new boolean[] { false, false, false }, shown(props.hawkSpr));
		assertArrayEquals(new boolean[] { true, false, false }, shown(props.catSpr));
		assertEquals(PROPS_COLLIDE_TYPE.UNDEFINE, props.collideProps(PROPS_COLLIDE_TYPE.CAT));
		// The third cat in a row returns CAT and empties the cat slots.
		assertEquals(PROPS_COLLIDE_TYPE.CAT, props.collideProps(PROPS_COLLIDE_TYPE.CAT));
		assertArrayEquals("used up", new boolean[] { false, false, false }, shown(props.catSpr));
	}

	/**
	 * Each slot's visibility, to compare against an expected row.
	 */
	private static boolean[] shown(Shape[] pSlots) {
		boolean[] shown = new boolean[pSlots.length];
		for (int i = 0; i < pSlots.length; i++) {
			shown[i] = pSlots[i].isVisible();
		}
		return shown;
	}

	/**
	 * Counts beginContact calls made through every world built by roleMeets in a test.
	 */
	private int mBegun;

	/** A world whose contacts go to the game's contact checks: a role box pulled right onto a box carrying pOtherData. */
	private FixedStepPhysicsWorld roleMeets(String pOtherData, boolean pRoleFirst) {
		// Gravity of 50 along x pulls the dynamic role box right onto the static box, at 60 steps
		// per second with 8 velocity and 8 position iterations.
		FixedStepPhysicsWorld world = new FixedStepPhysicsWorld(60, new Vector2(50, 0), false, 8, 8);
		world.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact pContact) {
				mBegun++;
				mGame.checkBeginContact(pContact);
			}

			@Override
			public void endContact(Contact pContact) {
				mGame.checkEndContact(pContact);
			}
		});
		// Creating the role before or after the other box swaps their order in the world, so both
		// orders get checked.
		if (pRoleFirst) {
			box(world, 50, BodyDef.BodyType.DynamicBody, "0,0");
		}
		box(world, 100, BodyDef.BodyType.StaticBody, pOtherData);
		if (!pRoleFirst) {
			box(world, 50, BodyDef.BodyType.DynamicBody, "0,0");
		}
		// Half a second is enough to close the 30-pixel gap between the role box (50..70) and the
		// other box (100..120).
		world.onUpdate(0.5f);
		return world;
	}

	private static void box(FixedStepPhysicsWorld pWorld, float pX, BodyDef.BodyType pType, String pUserData) {
		// Density 5, with no elasticity or friction, so the role neither bounces off nor drags
		// along the other box.
		PhysicsFactory.createBoxBody(pWorld, new Rectangle(pX, 0, 20, 100), pType, PhysicsFactory.createFixtureDef(5, 0, 0)).setUserData(pUserData);
	}

	private Const.ROLE_STATUS status() {
		return mGame.mGameRole.roleSpr.mRoleStatus;
	}

	@Test
	public void onlyRoleAndWallContactsTurnTheRoleAndAllowAJump() {
		// Touch is turned on for the jump checks at the end.
		mGame.enableTouch = true;
		// Data "3,0" is no wall: one contact begins, yet the role stays RUN_LEFT.
		roleMeets("3,0", false);
		assertEquals(1, mBegun);
		assertEquals("not a wall", Const.ROLE_STATUS.RUN_LEFT, status());
		roleMeets("2,1", false);
		assertEquals("right wall", Const.ROLE_STATUS.RUN_RIGHT, status());
		roleMeets("1,0", true);
		assertEquals("left wall, role first", Const.ROLE_STATUS.RUN_LEFT, status());
		FixedStepPhysicsWorld world = roleMeets("2,1", true);
		assertEquals("right wall, role first", Const.ROLE_STATUS.RUN_RIGHT, status());

		// Reversed gravity for 0.1 s pulls the role away from the right wall, so the touch after
		// it leaves the role running right.
		world.setGravity(new Vector2(-50, 0));
		world.onUpdate(0.1f);
		mGame.touchOperation(TouchEvent.obtain(240, 400, TouchEvent.ACTION_DOWN));
		assertEquals("off the wall: no jump", Const.ROLE_STATUS.RUN_RIGHT, status());
		// Pulled back for 0.5 s, the role touches the wall again, and the touch starts a jump.
		world.setGravity(new Vector2(50, 0));
		world.onUpdate(0.5f);
		mGame.touchOperation(TouchEvent.obtain(240, 400, TouchEvent.ACTION_DOWN));
		assertEquals("back on the wall: a jump", Const.ROLE_STATUS.JUMP, status());
	}
}
