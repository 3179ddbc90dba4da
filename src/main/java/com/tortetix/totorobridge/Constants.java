/*
 * Shared game values: tuning numbers for stick growth, block width and layout, sound and music
 * file lists, and a 576 by 270 design size. Classes implement the interface to use the names
 * unqualified, as FaildScene and GameScene do.
 */
package com.tortetix.totorobridge;

public interface Constants
{
	final static int MIN_STICK_STEP = 4;
	final static int MAX_STICK_STEP = 8;
	final static int MAX_STICK_WIDTH = 310;
	final static int MIN_STICK_WIDTH = 0;
	final static int DIS_MOVE = 30;
	public final static float MAX_BLOCK_WIDTH = 86;
	public final static float MIN_BLOCK_WIDTH = -2;
	public final static int TIPS_STEP = 10000;

	/**
	 * The SOUND_ values run 0 to 12 in the same order as the 13 entries of SOUND_RES, so adding or
	 * moving a sound means changing both together.
	 */
	public final static int SOUND_DEAD = 0;
	public final static int SOUND_FALL = 1;
	public final static int SOUND_KICK = 2;
	public final static int SOUND_PERFECT = 3;
	public final static int SOUND_SCORE = 4;
	public final static int SOUND_STICK_FALLEN = 5;
	public final static int SOUND_STICK_GROW_LOOP = 6;
	public final static int SOUND_VICTORY = 7;
	public final static int SOUND_BUTTON = 8;
	public final static int SOUND_READY_GO = 9;
	public final static int SOUND_FALL_1 = 10;
	public final static int SOUND_FALL_2 = 11;
	public final static int SOUND_WRONG = 12;

	public final static String[] SOUND_RES = { "dead.wav", "fall.wav",
			"kick.wav", "perfect.mp3", "score.mp3", "stick_fallen.wav",
			"stick_grow_loop.wav", "victory.wav", "again_btn.wav","5375.wav","fall1.wav","fall2.wav","trampoline.wav" };

	/**
	 * Design size in pixels; FaildScene centers text as (STANDARD_WIDTH - width) / 2 and GameScene
	 * drops falling sprites down to STANDARD_HEIGHT.
	 */
	public final static int STANDARD_WIDTH = 576;
	public final static int STANDARD_HEIGHT = 270;

	public final static int RANDOM_FOR_TREE = 2;
	public final static int DIS_TREE_AND_BROAD = 8;
	public final static int RANDOM_FOR_ANIMATE = 2;

	public final static String[] MUSIC_RES = { "bg_bamboo.wav",
			"bg_country.mp3", "bg_country.mp3", "bg_country.mp3",
			"bg_night.wav", "bg_sea.mp3", "bg_snow.mp3", "menumusic.mp3" };

	/**
	 * Rows differ in length and the sixth row (index 5) is empty, so code walking a row must allow
	 * zero entries.
	 */
	public final static String[][] WT_CJ = {
			{ "wt_cj101", "wt_cj102", "wt_cj103", "wt_cj105", "wt_cj104" },
			{ "wt_cj206", "wt_cj207", "wt_cj209", "wt_cj208" },
			{ "wt_cj322", "wt_cj318", "wt_cj319", "wt_cj321", "wt_cj320" },
			{ "wt_cj412", "wt_cj410", "wt_cj411" },
			{ "wt_cj518", "wt_cj519", "wt_cj520", "wt_cj521" }, {},
			{ "wt_cj613" } };

	public final static int QG_HEIGHT = 40;
	public final static int ROLE_HEIGHT = 39;
	public final static int ROLE_WIDTH = 52;
	public final static int ROLE_X = 95;

	public final static int BETWEEN_BLOCK_MATH_POSITION = 0;
	
	public final static String[] MATH_NUM={"","","","","","","","","",""};

}
