/*
 * Holds per-level spawn settings for batters, guards and weapons, filled by copying slots of raw
 * int arrays into float fields.
 */
package com.nordelio.games.entity;

import com.nordelio.games.common.CommonConst;

public class LevelInfoEntity {
	public int levelNum = 0;
	public float[] batterPercent = new float[5];
	public float minBatterInterval;
	public float maxBatterInterval = 0;
	public int batterLevelNum = -1;
	public boolean catBack = false;

	public float[] gaurdPercent = new float[2];
	public float gaurdInterval = 0;
	public int gaurdLevelNum = -1;

	public float[] weaponsPercent = new float[2];
	public float weaponsInterval = 0;
	public int weaponsLevelNum = -1;

	public float gaurdTaGet;

	/**
	 * Needs at least 8 entries: slots 0-4 are percentages, slots 5 and 6 are the min and max
	 * interval, and a 1 in slot 7 sets catBack.
	 */
	public void setBatterInfo(int[] pBatterInfo) {
		batterPercent[0] = pBatterInfo[0];
		batterPercent[1] = pBatterInfo[1];
		batterPercent[2] = pBatterInfo[2];
		batterPercent[3] = pBatterInfo[3];
		batterPercent[4] = pBatterInfo[4];
		minBatterInterval = pBatterInfo[5];
		maxBatterInterval = pBatterInfo[6];
		catBack = (pBatterInfo[7] == 1 ? true : false);
	}

	public void setGuardInfo(int[] pGuardInfo) {
		gaurdPercent[0] = pGuardInfo[0];
		gaurdPercent[1] = pGuardInfo[1];
		// Scaled by the same CommonConst.RALE_SAMALL_VALUE that BreakParticle passes as a sprite
		// rate.
		gaurdInterval = pGuardInfo[2] * CommonConst.RALE_SAMALL_VALUE;
	}

	public void setWeaponsInfo(int[] pWeaponsInfo) {
		weaponsPercent[0] = pWeaponsInfo[0];
		weaponsPercent[1] = pWeaponsInfo[1];
	}
}
