/*
 * Game-wide tuning tables, constants and enums built on CommonConst, plus small static helpers.
 * The helpers turn a distance into a move time, find an int array's maximum, give the direction
 * angle between two points, add the stone speed to an object velocity, map indices to prop and
 * weapon types, and map those types to collision categories. Several fields are public static but
 * not final, so other code can change them at runtime.
 */
package com.nordelio.games.res;

import com.nordelio.games.common.CommonConst;

import org.anddev.andengine.util.MathUtils;

public class Const extends CommonConst {
	/**
	 * Seven ascending values, one fewer than the eight rows of each design table below.
	 */
	public static final int LEVEL_DISTANCE[] = new int[] { 600, 2000, 4000, 5000,
			7000, 11000, 15000 };
	
	/**
	 * Eight speeds; the first equals STONE_DEFAULT_SPEED.
	 */
	public static final float STONE_SPEED_Design[] = new float[]
	{7.30f, 11.68f, 13.14f, 14.6f,16.06f,16.79f,17.52f,18.25f};

	//PROPS count
	public static final int PROPS_Design[][] = new int[][] {
		{350, 350, 300,0,0,80,100,0},
		{325, 325, 250,100,0,50,80,0},
		{300, 300, 200,100,100,50,80,1},
		{200, 300, 250,125,125,50,80,1},
		{200, 250, 300,125,125,30,50,1},
		{200, 300, 250,125,125,30,50,1},
		{200, 250, 250,150,150,30,50,1},
		{200, 250, 250,150,150,20,50,1}
		};
		
		
		//guard energy
	public static final int GAURD_Design[][] = new int[][] {
		{500, 500, 550},
		{500, 500, 550},
		{500, 500, 650},
		{500, 500, 650},
		{500, 500, 650},
		{500, 500, 700},
		{500, 500, 700},
		{500, 500, 750}
		};
		
		//weapon count
		public static final int WEAPON_Design[][] = new int[][] {
			{1000,0},{900,100},{750,250},{750,250},{700,300},{700,300},{650,350},{650,350}
			};
		
		
	
	public static final  int ARROW_LEFT = 0;
	public static final  int ARROW_RIGHT = 1;
	
	public static final boolean DEBUG_MODE = false;
	
	public static final float ROLE_DENSTIY = 5f;
	
	public static final boolean SCREEN_LANDSCAPE = false;
	
	public static final float SPEED_JUMP = 500;
	
	public static final float PORWER_MAXHEIGTH = 500;
    
	public static final float NIJIA_TURTLES_SPEED_RATE = 1.5f;

	static public class GAME_MODE {
		public static final int GAME_MODE0 = 0;
		public static final int GAME_MODE_SHOP = 1;
		public static final int GAME_MODE_STORE = 2;
	}

	public static final float STONE_DEFAULT_SPEED = 7.30f;
	
	public static final String GAMEINFO_PREFERENCES = "GameInfo";
	public static final String RANKINGLIST_DATA = "RankingListData";
	public static final String VERSION_PREFERENCES = "Version";

	public static final String Version = "1.0.0";

	/**
	 * The non-final statics from here on are shared mutable settings.
	 */
	public static boolean ONCE_LOAD_ALL_RESOURES = false;

	public static boolean ENABLE_HUD = true;

	public static String GAME_NAME = "kungfumonk";

	public static int SUBLEVEL_SINGLE_UNIT = 10;

	public static int GAME_MODEID = 0;

	public static int LEVEL_MAX_RODAM_VALUE = 1000;
	
	public static int Height_Length = 5;
	
	/**
	 * useTime's reference pace: 200 units of distance take 1.2 s.
	 */
	public static float mDefaultLength = 200f;
	public static float mDefaultTime = 1.2f;
	
	public static float EXTEN_HEIGHT = 100;
	
	public static int BatterCount[] = {3, 3,3,3,3};
    public static int WeaponCount[] = {4,4};

	public static int GuardCount[] = {3};
	
	public static String CHANNEL_VERSION = "02";

	public static final float START_MENU_SCALETIME = 0.8f;
	public static final float START_MENU_SCALE_FROM = 1.0f;
	public static final float START_MENU_SCALE_TO = 1.2f;

	public static final float GAME_ABOUT_MOVETIME = 0.5f;
	public static final float START_ABOUT_MOVESPEED = -0.5f;

	public static final boolean isAnimateCustomBtn = true;

	public static final float btnRate = 1f;

	public static final int TURNED_PROPS_COUNT = 3;

	public static final float VAMPIRE_ROLE_DISTANCE = 375;
	public static final float DISTANCE_RATE = 10f;
	public static final String X_SCORE_FORMAT = "X %d";
	public static final String ADD_SCORE_FORMAT = "+ %d";

	public static final float DIALOG_BIG_VALUE = 1.15f;
	
	public static final float btnDistanceDialogValue = 20f;

	public static class RectBlankColor {
		/**
		 * Each channel is a byte divided by 255 to get the 0–1 range, e.g. 0x44 / 0xFF = 68 / 255
		 * ≈ 0.267.
		 */
		public static float red = (float) 0x44 / 0xFF;
		public static float green = (float) 0x5B / 0xFF;
		public static float blue = (float) 0x72 / 0xFF;
		public static float alpha = 1f;
	}

	public static class RectDarkColor {
		public static float red = (float) 0x09 / 0xFF;
		public static float green = (float) 0x28 / 0xFF;
		public static float blue = (float) 0x46 / 0xFF;
		public static float alpha = 0.3f;
	}

	public static final boolean isCustomDialog = true;

	public static final int AFTER_SPUER_WAIT_TIME = 2;
	
	public static final int RANKINGLIST_COUNT = 10;
	
	public static final int LIMITED_SOUND_TIME = 10;
	
	public static final int WORD_LESS_WIDTH = 100;
	
	/**
	 * String ids for game bodies, one per role and each side wall.
	 */
	public class GameBodyType {
		public static final String GAME_ROLE = "0";
		public static final String LEFT_WALL = "1";
		public static final String RIGHT_WALL = "2";
	}

	/**
	 * mKey equals each constant's declaration position, and every status carries the same 10f
	 * speeds.
	 */
	public enum ROLE_STATUS {
		RUN_LEFT(0, 10f, 10f),
		RUN_RIGHT(1, 10f, 10f),
		CAT_RUN_LEFT(2, 10f, 10f),
		CAT_RUN_RIGHT(3, 10f, 10f),
		JUMP(4, 10f, 10f),
		FLY(5, 10f, 10f),
		FALL_LEFT(6, 10f, 10f),
		FALL_RIGHT(7, 10f, 10f),
		CARPET(8, 10f, 10f),
		ROLE_DARTS(9, 10f, 10f);

		public final int mKey;
		public final float mSpeedX;
		public final float mSpeedY;

		ROLE_STATUS(int key, float speedX, float speedY) {
			mKey = key;
			mSpeedX = speedX;
			mSpeedY = speedY;
		}
	}

	/**
	 * Both weapon types share key 0 and the same speeds, so code that must tell them apart uses
	 * the enum value itself.
	 */
	public enum WEAPON_TYPE {
		DARTS(0, 175f, 185f),
		LAMP(0, 175f, 185f);

		public final int mKey;
		public final float mSpeedX;
		public final float mSpeedY;

		WEAPON_TYPE(int key, float speedX, float speedY) {
			mKey = key;
			mSpeedX = speedX;
			mSpeedY = speedY;
		}
	}

	/**
	 * Only HAWK, CAT and MONK have mEnableMove set.
	 */
	public enum PROPS_TYPE {
		HAWK(0, true, 180f, 140f),
		CAT(1, true, 100f, 0f),
		CASTLE_0(2, false, 16f, 0f),
		CASTLE_1(3, false, 16f, 0f),
		CASTLE_2(4, false, 16f, 0f),
		VAMPIRE(5, false, 16f, 0f),
		BANNER(6, false, 16f, 0f),
		GUARD(7, false, 16f, 0f),
		MONK(8, true, 16f, 0f);

		public final int mKey;
		public final boolean mEnableMove;
		public final float mSpeedX;
		public final float mSpeedY;

		PROPS_TYPE(int key, boolean enableMove, float speedX, float speedY) {
			mKey = key;
			mEnableMove = enableMove;
			mSpeedX = speedX;
			mSpeedY = speedY;
		}
	}

	/**
	 * UNDEFINE is what the mapping methods return when a type has no collision category.
	 */
	public enum PROPS_COLLIDE_TYPE {
		UNDEFINE,
		HAWK,
		CAT,
		DARTS,
		LAMP
	}

	//移动所需时间，不低于0.1秒
	public static float useTime(float pFromX, float pFromY, float pToX, float pToY, float pRate) {
		// E.g. (0,0) to (300,400) gives length 500, so 1.2 * 500 / 200 = 3.0 s; a zero-length move
		// gives 0 and is raised to 0.1 s.
		float length = (float) Math.hypot(Math.abs(pToX - pFromX), Math.abs(pToY - pFromY));
		float limitTime = 0.1f;
		float useTime = Math.abs(mDefaultTime * length / mDefaultLength);
		// Written as a negated comparison so a NaN time also falls back to 0.1 s.
		if (!(useTime > limitTime)) {
			useTime = limitTime;
		}
		return useTime;
	}

	public static int max(int[] a) {
		// Starts at 0, so an empty array or one holding only negatives returns 0.
		int max = 0;
		for (int i = 0; i < a.length; i++) {
			if (max < a[i]) {
				max = a[i];
			}
		}
		return max;
	}

	public static float getAngle(float pFromX, float pFromY, float pToX, float pToY) {
		float disX = pToX - pFromX;
		float disY = pToY - pFromY;
		// Angle in degrees measured from straight up, turning clockwise on a screen whose y grows
		// downward: a target to the right gives 90, above gives 0, below gives 180.
		return MathUtils.radToDeg((float) Math.atan2(disX, -disY));
	}

	public static float getRelativeVelocity(float pStoneVelocity, float pObjectVelocity) {
		// The stone speed is weighted by 32; a stone speed of 0 leaves the object velocity
		// unchanged.
		return 32f * pStoneVelocity + pObjectVelocity;
	}

	public static PROPS_TYPE getBatterType(int pIndex) {
		// Indices 0–8 map in the order below, which is not the enum order; any other index yields
		// HAWK.
		PROPS_TYPE retValue = PROPS_TYPE.HAWK;
		switch (pIndex) {
			case 0:
				retValue = PROPS_TYPE.HAWK;
				break;
			case 1:
				retValue = PROPS_TYPE.CAT;
				break;
			case 2:
				retValue = PROPS_TYPE.VAMPIRE;
				break;
			case 3:
				retValue = PROPS_TYPE.CASTLE_1;
				break;
			case 4:
				retValue = PROPS_TYPE.CASTLE_2;
				break;
			case 5:
				retValue = PROPS_TYPE.CASTLE_0;
				break;
			case 6:
				retValue = PROPS_TYPE.MONK;
				break;
			case 7:
				retValue = PROPS_TYPE.BANNER;
				break;
			case 8:
				retValue = PROPS_TYPE.GUARD;
				break;
			default:
				break;
		}
		return retValue;
	}

	public static WEAPON_TYPE getWeaponType(int pIndex) {
		// Any index other than 1 yields DARTS.
		WEAPON_TYPE retValue = WEAPON_TYPE.DARTS;
		switch (pIndex) {
			case 0:
				retValue = WEAPON_TYPE.DARTS;
				break;
			case 1:
				retValue = WEAPON_TYPE.LAMP;
				break;
			default:
				break;
		}
		return retValue;
	}

	public static PROPS_COLLIDE_TYPE getPROPS_COLLIDE_TYPE(PROPS_TYPE pPropsType) {
		// Only HAWK and CAT have a collision category; every other prop type returns UNDEFINE.
		PROPS_COLLIDE_TYPE retValue = PROPS_COLLIDE_TYPE.UNDEFINE;
		switch (pPropsType) {
			case HAWK:
				retValue = PROPS_COLLIDE_TYPE.HAWK;
				break;
			case CAT:
				retValue = PROPS_COLLIDE_TYPE.CAT;
				break;
			default:
				break;
		}
		return retValue;
	}

	public static PROPS_COLLIDE_TYPE getPROPS_COLLIDE_TYPE(WEAPON_TYPE pWeaponType) {
		// Each weapon type maps to the category of the same name; a null argument throws
		// NullPointerException at the switch.
		PROPS_COLLIDE_TYPE retValue = PROPS_COLLIDE_TYPE.UNDEFINE;
		switch (pWeaponType) {
			case DARTS:
				retValue = PROPS_COLLIDE_TYPE.DARTS;
				break;
			case LAMP:
				retValue = PROPS_COLLIDE_TYPE.LAMP;
				break;
			default:
				break;
		}
		return retValue;
	}

}
