package com.nordelio.games.common.res;

/**
 * Framework font settings; the game's FontConst extends this class.
 */
public class CommonFont {
}
