/*
 * Loads, caches and hands out the game's textures, fonts, sounds and music, keyed by the integer
 * mKey of the nested enums, whose mValue gives each asset path. Load methods pack several images
 * into shared Texture atlases at fixed pixel offsets, put each region into a HashMap pool under
 * its enum key, then pass the atlas to the engine's TextureManager. Getters look entries up by
 * that same key and return clones of texture regions. Ready flags make each load group run once,
 * and the startLoad methods run loading on new threads. A load must come before any getter for its
 * keys.
 */
package com.nordelio.games.res;

import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;

import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * One instance owns all pools and borrows the engine and activity passed to its constructor; every
 * load, unload and getter works on the same pool maps.
 */
public class Resource {
	
	/**
	 * 设备资源文件枚举
	 */
	public enum BITMAP {
				
		FACEBOOK(0, "CommonResource/buttons/facebook.png");
								
		/**
		 * 设置枚举参数值
		 */
		public final int mKey;
		public final String mValue;			   
				
		/**
		 * Keeps the key and asset path exactly as given in the entry list; nothing is read from
		 * disk until a load method uses mValue.
		 */
		BITMAP(final int key, final String value) {
			this.mKey = key;
			this.mValue = value;
		}		
	}
	
	
	
	public enum TILEDMAP {
		
		/**
		 * The path holds two %d placeholders, so it must be passed through a format call with two
		 * integer arguments before it names a real asset.
		 */
		TILEDMAP(0, "config/tmx/tmxlevel%d_%d.tmx");
								
		/**
		 * 设置枚举参数值
		 */
		public final int mKey;
		public final String mValue;			   
				
		TILEDMAP(final int key, final String value) {
			this.mKey = key;
			this.mValue = value;
		}
		
		
		
	}
	
	/**
	 * 贴图枚举参数
	 */
	public enum TEXTURE {
		
		//1.
		GAME_BACKGROUND(0, "textures/background/background.png"),
		/**
		 * 主界面背景
		 */
		MAIN_MENU(1,"textures/background/mainmenu.png"),			
		/**
		 * 游戏Banner
		 */
		GAME_BANNER(3,"textures/background/banner.png"),
		
		//2.
		/**
		 * 背景图（城堡）
		 */
		GAME_CASTLE0(4, "textures/background/castle0.png"),
		/**
		 * 背景图（城堡）
		 */
		GAME_CASTLE3(7, "textures/background/castle3.png"),
		
		//3.
		/**
		 * 结束界面
		 */
		GAME_GAMEOVER(10, "textures/buttons/gameover_dialog.png"),
		/**
		 *  地毯侠
		 */
		CARPET_PERSON(17, "textures/gameentity/carpet_person.png"),
		/**
		 * 飞刀背景
		 */
		ROLE_DARTS_FLY(18, "textures/gameentity/darts_fly.png"),
				
		//4
		/**
		 * 主菜单按钮
		 */
		MENU_BTN(20, "textures/buttons/menu_btn.png"),
		/**
		 * 再次游戏按钮
		 */		
		AGAIN_BTN(21,"textures/buttons/again_btn.png"),	
		/**
		 * 本局游戏距离框背景
		 */
		DISTANCE_BTN(22 ,"textures/buttons/distance_frame.png"),
		
		
		//5
		/**
		 * 游戏积分图片
		 */
		GAME_POINT(23, "textures/gameentity/point.png"),
		/**
		 * 地图底部带地面
		 */
		GAME_BOTTOM(24, "textures/background/background_bottom.png"),

		//火焰
		GAME_PARTICLE(25, "textures/gameentity/fire.png"),
		/**
		 * Particle keys run 26 to 34 in the same order as the file suffixes 0 to 8, so key = 26 +
		 * suffix; for example GAME_PARTICLE5 is 26 + 5 = 31.
		 */
		GAME_PARTICLE0(26, "textures/gameentity/particle0.png"),
		GAME_PARTICLE1(27, "textures/gameentity/particle1.png"),
		GAME_PARTICLE2(28, "textures/gameentity/particle2.png"),
		GAME_PARTICLE3(29, "textures/gameentity/particle3.png"),
		GAME_PARTICLE4(30, "textures/gameentity/particle4.png"),
		GAME_PARTICLE5(31, "textures/gameentity/particle5.png"),
		GAME_PARTICLE6(32, "textures/gameentity/particle6.png"),
		GAME_PARTICLE7(33, "textures/gameentity/particle7.png"),
		GAME_PARTICLE8(34, "textures/gameentity/particle8.png"),
		
		
		//6.
		GAME_MAX_BANNER(35, "textures/background/passmaxbanner.png");
		
		/**
		 * 设置枚举参数值
		 */
		public final int mKey;
		/**
		 * mKey must stay unique within this enum because every entry is put into the same pool
		 * map, and a second put with the same key would replace the first region.
		 */
		public final String mValue;			   
				
		TEXTURE(final int key, final String value) {
			this.mKey = key;
			this.mValue = value;
		}
		
		
		
	}
	
	/**
	 * 动画贴图枚举参数
	 */
	public enum TILEDTURE {
		
		//1.
		GAME_CAT(0, "textures/gameentity/cat.png"),

		GAME_CAT_DEAD(1, "textures/gameentity/cat_dead.png"),
		
		//飞刀破碎
		GAME_DARTS_BREAKED(3,"textures/gameentity/darts_breaked.png"),
		
		//2.
		GAME_GUARD(4, "textures/gameentity/guard.png"),
		
		GAME_HAWK(5, "textures/gameentity/hawk.png"),
		
		//3.
		GAME_HAWK_DEAD(6, "textures/gameentity/hawk_dead.png"),
		/**
		 * 游戏主人公
		 */
		GAME_ROLE(7, "textures/gameentity/role.png"),
		/**
		 * 飞行的游戏主人公
		 */
		GAME_ROLE_FLY(8, "textures/gameentity/role_fly.png"),
 
		//4.
		GAME_VAMPIRE(9, "textures/gameentity/vampire.png"),
		
		/**
		 * 两个石块
		 */
		GAME_STONE(10, "textures/background/stone.png"),
		
		/**
		 * 静态的上下两道城墙
		 */
		GAME_CASTLE1(11, "textures/background/castle1.png"),
		GAME_CASTLE2(12, "textures/background/castle2.png"),
		
		/**
		 * 魔毯
		 */
		GAME_CARPET(13, "textures/gameentity/carpet.png"),
		/**
		 * 神灯
		 */
		GAME_MAGIC_LAMP(15, "textures/gameentity/magic_lamp.png"),
		/**
		 * 神灯破碎
		 */
		GAME_MAGIC_LAMP_BREAK(16,"textures/gameentity/magic_lamp_break.png"),
		
		/**
		 * 带猫的主人公
		 */
		GAME_ROLE_CAT(17,"textures/gameentity/role_cat.png"),
		
		/**
		 * 主人公奔跑（带残影）
		 */
		GAME_ROLE_FLASH(18,"textures/gameentity/run_flash.png"),
		
		/**
		 * 碎裂的石块
		 */
		GAME_STONE_BREAK(19,"textures/gameentity/stone_break.png"),
		
		/**
		 * 飞刀动画
		 */
		GAME_DARTS(20,"textures/gameentity/darts.png"),
		
		/**
		 * 硬哥破碎图片
		 */
		GAME_GUARD_BREAK(22,"textures/gameentity/big_guard_break.png"),
		
		/**
		 * 吸血鬼破碎图片
		 */
		GAME_VAMPIRE_BREAK(23,"textures/gameentity/vampire_break.png"),
		
		/**
		 * 显示翻到图的图片
		 */
		GAME_TURNED(24,"textures/buttons/show_pic.png"),
		
		/**
		 * 跳跃动画
		 */
		GAME_JUMP(25,"textures/gameentity/jump.png"),
		
		/**
		 * 主界面播放按钮
		 */
		MAIN_MENU_PLAY(26,"textures/buttons/play.png"),
		
		/**
		 * 暂停按钮
		 */
		GAME_PAUSE(27,"textures/buttons/pause.png"),
		
		/**
		 * 硬哥贴图
		 */
		BIG_GUARD(28, "textures/gameentity/big_guard.png"),
		
		/**
		 * 上下两道城墙
		 */
		GAME_CASTLE10(30, "textures/background/castle10.png"),
		GAME_CASTLE20(31, "textures/background/castle20.png");
		
		/**
		 * 设置枚举参数值
		 */
		public final int mKey;
		/**
		 * These keys overlap the TEXTURE keys numerically (17 appears in both), which is fine only
		 * because tiled regions live in msTiledTextureRegions and single regions in
		 * msTextureRegions; within this enum each key must stay unique.
		 */
		public final String mValue;			   
				
		TILEDTURE(final int key, final String value) {
			this.mKey = key;
			this.mValue = value;
		}
		
		
		
	}
	
	
	
	/**
	 * 游戏所有字体的枚举变量
	 */
	public enum FONT {
		
		//游戏启动标题
		GAME_TITLE(0),
		/**
		 * 游戏结束界面标题字体
		 */
		GAMEOVER_TITLE(1),
		
		
		/**
		 * Fonts carry only a key: their file, size and colour come from FontConst inside loadFont,
		 * not from an enum path.
		 */
		GAMEOVER_SCORE(2);
		
		public final int mKey;
				
		FONT(final int key) {
			this.mKey = key;
		}	
	}
	

	
	/**
	 * 游戏所有音效的枚举变量
	 */
	public enum SOUNDTURE {
		
		/**
		 * 跳动声音
		 */
		JUMP_SOUND(1, "audio/sound/jump.mp3"),
		/**
		 * 喵星人声音
		 */
		CAT_SOUND(2, "audio/sound/cat.mp3"),
		/**
		 * 鹰的声音
		 */
		HAWK_SOUND(3, "audio/sound/hawk.mp3"),
		
		/**
		 * 飞刀声音
		 */
		DARTS_SOUND(4, "audio/sound/darts.mp3"),
		
		/**
		 * 神灯
		 */
		LAMP_SOUND(5, "audio/sound/lamp.mp3"),
		/**
		 * 死亡声音
		 */
		DIE_SOUND(6,"audio/sound/die.mp3"),
		
		/**
		 * 充满能量的声音
		 */
		POWER_SOUND(7, "audio/sound/power.mp3"),
		
		/**
		 * 限时声音
		 */
		SOUND_LIMITED_TIME(8,""),
		
		/**
		 * 破纪录声音
		 */
		PASS_MAX_SOUND(9,"audio/sound/passmaxscore.mp3"),
		
		/**
		 * 吸血鬼声音
		 */
		VAMPIRE_SOUND(10,"audio/sound/vampire.mp3"),
		
		/**
		 * 城墙声音
		 */
		WALL_SOUND(11,"audio/sound/wall.mp3");
		
		/**
		 * 设置枚举参数值
		 */
		public final int mKey;
		/**
		 * SOUND_LIMITED_TIME is never put into msSound by loadSound, so getSoundByKey returns null
		 * for it and playSound and pauseSound do nothing for that entry.
		 */
		public final String mValue;			   
				
		SOUNDTURE(final int key, final String value) {
			this.mKey = key;
			this.mValue = value;
		}
		
	}
	
	
	/**
	 * 游戏所有背景音乐的枚举变量
	 */
	public enum MUSICTURE {
		
		/**
		 * 游戏背景音乐
		 */
		BACKGROUD_MUSIC(0, "audio/music/backmusic.mp3");
		
		
		/**
		 * 设置枚举参数值
		 */
		public final int mKey;
		/**
		 * Only one track exists; loadMusic stores it under key 0 and marks it looping.
		 */
		public final String mValue;			   
				
		MUSICTURE(final int key, final String value) {
			this.mKey = key;
			this.mValue = value;
		}
		
	}
	
	
	/**
	 * 贴图缓存池
	 * 注意：
	 * 1.只涉及单贴图不带动画的资源
	 * 2.获取时返回拷贝而不是引用
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	/**
	 * 贴图数组缓存池
	 */
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	/**
	 * 动画贴图缓存池
	 * 注意：
	 * 1.获取时返回拷贝而不是引用
	 */
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	/**
	 * 贴图缓存池（动画贴图组成的图片）
	 */
	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer, TiledTextureRegion[]>();
	
	
	/**
	 * 音乐池
	 */
	private HashMap<Integer, Music> msMusic = new HashMap<Integer, Music>();
	/**
	 * 音效池
	 */
	private HashMap<Integer, Sound> msSound = new HashMap<Integer, Sound>();
	/**
	 * 字体池
	 */
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();

	/**
	 * Each flag is set true only after its load method has returned, so a second call to the
	 * matching load method becomes a no-op; nothing in this class sets a flag back to false.
	 */
	public boolean loadLogoResourceReady = false;
	public boolean loadMainMenuResourceReady = false;
	public boolean loadGameResourceReady = false;
	public boolean loadLoadingResourceReady = false;
	public boolean loadLevelOptionResourceReady = false;
	public boolean loadSubLevelOptionResourceReady = false;
	public boolean loadCommonResourceReady = false;
	
	/**
	 * Gates startLoadCommonResource, startLoadMainMenuResource and startLoadGameResource; while
	 * false those three return without starting a thread, while startLoad ignores it.
	 */
	public boolean enableReleaseResource = false;
	
	/**
	 * The engine supplies the texture, font, music and sound managers every load method registers
	 * with; the activity is the context used to open assets.
	 */
	public Engine _engine;
	public F2FGameActivity _context;
	
	/**
	 * No loading happens here, so the pools start empty and every getter depends on a later load
	 * call for its keys.
	 */
	public Resource(Engine pEngine,F2FGameActivity pGameActivity){
		this._engine = pEngine;
		this._context = pGameActivity;
	}
	
	/**
	 * The flag is checked before loading and set after, so calling this twice packs the menu atlas
	 * only once.
	 */
	public void loadMainMenuResource(){
		if(!loadMainMenuResourceReady){
			this.loadMenuTextures();
			this.loadMainMenuResourceReady = true;
		}
	}

	/**
	 * Same once-only pattern as the menu load, wrapping the six game atlases built in
	 * loadGameTextures.
	 */
	public void loadGameResource(){
		if(!loadGameResourceReady){
			this.loadGameTextures();
			this.loadGameResourceReady = true;
		}
	}
	
	/**
	 * Loads fonts, then music, then sounds, then stroke fonts, and marks the group ready only
	 * after all four calls return; an exception thrown by loadFont leaves the flag false, while
	 * music and sound failures are logged inside their own methods.
	 */
	public void loadCommonResource(){
		if(!loadCommonResourceReady){
			this.loadFont();
			this.loadMusic();
			this.loadSound();
			this.loadStrokeFont();
			this.loadCommonResourceReady = true;
		}
	}

	/**
	 * Starts the common load on a new thread every time it is called, with no
	 * enableReleaseResource check and no catch, so an exception ends that thread with its stack
	 * trace uncaught.
	 */
	public void startLoad() {
		new Thread(new Runnable()
		{
			@Override
			public void run() {
				loadCommonResource();
			}
		}
		).start();
	}
	
	/**
	 * 以下异步加载只在 enableReleaseResource 开启时执行
	 */
	public void startLoadCommonResource(){
		// Unlike startLoad, this path runs only when enableReleaseResource is true and catches any
		// Exception so a failed load prints its trace instead of ending the thread uncaught.
		if(enableReleaseResource){
			new Thread(new Runnable()
			{
				@Override
				public void run() {
					try {
						loadCommonResource();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			).start();
		}
	}	
	
	public void startLoadMainMenuResource(){
		if(enableReleaseResource){
			new Thread(new Runnable()
			{
				@Override
				public void run() {
					// Release runs before load on the same worker thread, so the two steps happen
					// in order even though the caller returns at once.
					releaseGameResource();
					loadMainMenuResource();
				}
			}
			).start();
		}
	}
	
	public void startLoadGameResource(){
		if(enableReleaseResource){
			new Thread(new Runnable()
			{
				@Override
				public void run() {
					// Both screen groups are released first, then the game group is loaded, all
					// sequentially inside one background thread.
					releaseMainMenuResource();
					releaseGameResource();
					loadGameResource();
				}
			}
			).start();
		}
	}
	
	public void releaseLogoResource(){
	}
	
	public void releaseMainMenuResource(){
	}
	
	public void releaseGameResource(){
	}
	
	/**
	 * Drops all seven pools at once; after this any getter, load or play call dereferences a null
	 * map and throws NullPointerException, so call it only when no further lookups will happen.
	 */
	public void releaseResource(){
		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions = null;
		msArrayTiledTextureRegions = null;
		msMusic = null;
		msSound = null;
		msFont = null;
	}
	
	/********************************获取贴图相关****************************/
	/**
	 * 根据key获取字体
	 */
	public BaseFont getBaseFontByKey(int key)
	{
		// Returns the shared font object itself, not a copy, and null when loadFont has not stored
		// that key.
		return msFont.get(key);
	}

	/**
	 * 根据key获取贴图资源
	 */
	public TextureRegion getTextureRegionByKey(int key)
	{
		// Returns a clone so each caller can change its own region without touching the cached
		// one; a key never loaded makes get return null and the clone call throw
		// NullPointerException.
		return  msTextureRegions.get(key).clone();
	}
	
	/**
	 * 动画资源
	 */
	public TiledTextureRegion getTiledTextureRegionByKey(int key)
	{
		// Same clone-per-call rule as single regions, so each animated sprite receives its own
		// tiled region and a missing key throws NullPointerException.
		return msTiledTextureRegions.get(key).clone();
	}
	
	/**
	 * 动画数组贴图资源
	 */
	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(int key)
	{
		// Array clone is shallow in Java: the returned array is new, but its elements are the
		// cached regions themselves.
		return msArrayTiledTextureRegions.get(key).clone();
	}

	/**
	 * 根据key获取贴图，数组
	 */
	public TextureRegion[] getArrayTextureRegionByKey(int key)
	{
		// As with the tiled array getter, only the array is copied and its elements stay shared
		// with the pool.
		return  msArrayTextureRegions.get(key).clone();
	}
	
	/**
	 * 根据key获取音效
	 */
	public Sound getSoundByKey(int key)
	{
		// Returns the shared Sound instance, or null if the key was never loaded or loadSound
		// stopped before reaching it.
		return msSound.get(key);
	}
	
	
	/**
	 * 根据key获取音乐
	 */
	public Music getMusicByKey(int key)
	{
		// Returns the shared Music instance, or null when loadMusic failed or has not run.
		return msMusic.get(key);
	}
	
	/********************************加载贴图相关****************************/
	/**
	 * 加载开始界面贴图
	 */
	public void loadMenuTextures(){	
		// The 512x1024 atlas receives the menu background at 0,0 and the play button at 0,800;
		// that button is cut into 2 columns by 1 row, giving 2 frames.
		Texture menuTexture = new Texture(512,1024,TextureOptions.DEFAULT);		
		//加载主界面背景贴图
		msTextureRegions.put(TEXTURE.MAIN_MENU.mKey, TextureRegionFactory.createFromAsset(menuTexture, _context, TEXTURE.MAIN_MENU.mValue , 0,0));
		//加载开始播放按钮
		msTiledTextureRegions.put(TILEDTURE.MAIN_MENU_PLAY.mKey, TextureRegionFactory.createTiledFromAsset(menuTexture, _context, TILEDTURE.MAIN_MENU_PLAY.mValue, 0,800, 2,1));
		
		// The atlas is handed to the TextureManager only after both regions are placed in it, so
		// both images go into the same load.
		this._engine.getTextureManager().loadTextures(menuTexture);		
	}
	
	/**
	 * 卸载开始界面贴图
	 */
	public void unloadMenuTextures(){
		
		// Clears the active buffer objects before the texture is unloaded, and this runs before
		// any pool entry is removed.
		BufferObjectManager.getActiveInstance().clear();
		// The region is used only to reach its atlas; because the play button sits on the same
		// atlas, this one unload frees both images, and it must run before the remove calls below
		// or get returns null.
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.MAIN_MENU.mKey).getTexture());
		
		// Entries are removed after the unload so later getters fail fast instead of cloning
		// regions whose atlas is gone; loadMainMenuResourceReady is left unchanged here.
		msTextureRegions.remove(TEXTURE.MAIN_MENU.mKey);
		msTiledTextureRegions.remove(TILEDTURE.MAIN_MENU_PLAY.mKey);
		
		// Only a request to the JVM to collect the dropped objects; it does not guarantee when
		// memory is freed.
		System.gc();
		   
	}
	
	/**
	 * 加载游戏界面贴图
	 */
	public void loadGameTextures(){
		
		// First of six atlases in this method: background, stones, castle walls, distance frame,
		// banner, menu and pause buttons, page-turn frames and point icon all share this 1024x1024
		// texture.
		Texture backTture = new Texture(1024,1024, TextureOptions.DEFAULT);
		//加载游戏背景贴图
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND.mKey, TextureRegionFactory.createFromAsset(backTture, _context, TEXTURE.GAME_BACKGROUND.mValue , 0,0));
		//加载两个石块
		msTiledTextureRegions.put(TILEDTURE.GAME_STONE.mKey, TextureRegionFactory.createTiledFromAsset(backTture, _context, TILEDTURE.GAME_STONE.mValue, 480,0, 2,1));
		//加载上下城墙
		msTiledTextureRegions.put(TILEDTURE.GAME_CASTLE1.mKey, TextureRegionFactory.createTiledFromAsset(backTture, _context, TILEDTURE.GAME_CASTLE1.mValue, 570,176, 2,1));
		// CASTLE10 starts at y 244, 68 pixels below CASTLE1 at y 176, so castle1 must be at most
		// 68 pixels tall to avoid overwriting the next image in the same column.
		msTiledTextureRegions.put(TILEDTURE.GAME_CASTLE10.mKey, TextureRegionFactory.createTiledFromAsset(backTture, _context, TILEDTURE.GAME_CASTLE10.mValue, 570,244, 2,1));

		// The four castle strips share x 570 and are stacked at y 176, 244, 326 and 434, each cut
		// 2 by 1 into two frames.
		msTiledTextureRegions.put(TILEDTURE.GAME_CASTLE2.mKey, TextureRegionFactory.createTiledFromAsset(backTture, _context, TILEDTURE.GAME_CASTLE2.mValue, 570,326, 2,1));
		msTiledTextureRegions.put(TILEDTURE.GAME_CASTLE20.mKey, TextureRegionFactory.createTiledFromAsset(backTture, _context, TILEDTURE.GAME_CASTLE20.mValue, 570,434, 2,1));

		//加載本局距離背景框
		msTextureRegions.put(TEXTURE.DISTANCE_BTN.mKey, TextureRegionFactory.createFromAsset(backTture, _context, TEXTURE.DISTANCE_BTN.mValue , 800,326));
		//遊戲Banner
		msTextureRegions.put(TEXTURE.GAME_BANNER.mKey, TextureRegionFactory.createFromAsset(backTture, _context, TEXTURE.GAME_BANNER.mValue , 0,800));
		
		//主菜单按钮
		msTextureRegions.put(TEXTURE.MENU_BTN.mKey, TextureRegionFactory.createFromAsset(backTture, _context, TEXTURE.MENU_BTN.mValue , 476,800));
		//创建暂停按钮
		msTiledTextureRegions.put(TILEDTURE.GAME_PAUSE.mKey, TextureRegionFactory.createTiledFromAsset(backTture, _context, TILEDTURE.GAME_PAUSE.mValue, 542,800, 2,1));
		//翻页操作
		msTiledTextureRegions.put(TILEDTURE.GAME_TURNED.mKey, TextureRegionFactory.createTiledFromAsset(backTture, _context, TILEDTURE.GAME_TURNED.mValue, 644,800, 4,4));
		
		//积分
		msTextureRegions.put(TEXTURE.GAME_POINT.mKey, TextureRegionFactory.createFromAsset(backTture, _context, TEXTURE.GAME_POINT.mValue , 864,800));
		
		
		// Called only after every region for this atlas is placed, so all of them reach the engine
		// together.
		_engine.getTextureManager().loadTextures(backTture);
		
		//1024*1024
		Texture roleTure = new Texture(1024,1024, TextureOptions.DEFAULT);
		//加载主人公贴图
		msTiledTextureRegions.put(TILEDTURE.GAME_ROLE.mKey, TextureRegionFactory.createTiledFromAsset(roleTure, _context, TILEDTURE.GAME_ROLE.mValue, 0,0, 8,5));
		//加载硬哥
		msTiledTextureRegions.put(TILEDTURE.BIG_GUARD.mKey, TextureRegionFactory.createTiledFromAsset(roleTure, _context, TILEDTURE.BIG_GUARD.mValue, 0,830, 4,1));
		//加载守卫
		msTiledTextureRegions.put(TILEDTURE.GAME_GUARD.mKey, TextureRegionFactory.createTiledFromAsset(roleTure, _context, TILEDTURE.GAME_GUARD.mValue, 592,830, 4,1));
		//加载硬哥破碎图片
		msTiledTextureRegions.put(TILEDTURE.GAME_GUARD_BREAK.mKey, TextureRegionFactory.createTiledFromAsset(roleTure, _context, TILEDTURE.GAME_GUARD_BREAK.mValue, 592,904, 4,1));
		
		// Loads the character atlas, which holds the hero cut 8 by 5 into 40 frames at 0,0 plus
		// three 4-frame guard strips on the lower rows.
		_engine.getTextureManager().loadTextures(roleTure);
		
		//1024 * 1024
		Texture flyRoleTure = new Texture(1024,1024, TextureOptions.DEFAULT);
		//加载飞行主人公贴图
		msTiledTextureRegions.put(TILEDTURE.GAME_ROLE_FLY.mKey, TextureRegionFactory.createTiledFromAsset(flyRoleTure, _context, TILEDTURE.GAME_ROLE_FLY.mValue, 0,0, 8,2));
		
		//火焰粒子
		msTextureRegions.put(TEXTURE.GAME_PARTICLE.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE.mValue , 0,256));
		//破纪录提示
		msTextureRegions.put(TEXTURE.GAME_MAX_BANNER.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_MAX_BANNER.mValue , 32,256));
		
		//加载喵星人贴图
		msTiledTextureRegions.put(TILEDTURE.GAME_ROLE_CAT.mKey, TextureRegionFactory.createTiledFromAsset(flyRoleTure, _context, TILEDTURE.GAME_ROLE_CAT.mValue, 512,256, 4,2));
		//魔毯贴图
		msTiledTextureRegions.put(TILEDTURE.GAME_CARPET.mKey, TextureRegionFactory.createTiledFromAsset(flyRoleTure, _context, TILEDTURE.GAME_CARPET.mValue, 512,606, 2,1));
		
		//加载粒子图片
		msTextureRegions.put(TEXTURE.GAME_PARTICLE0.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE0.mValue , 512,906));
		// Each particle image is copied to its own x offset on row y 906 of the same atlas, so a
		// wider replacement image must still end before the next particle's x offset.
		msTextureRegions.put(TEXTURE.GAME_PARTICLE1.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE1.mValue , 544,906));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE2.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE2.mValue , 576,906));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE3.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE3.mValue , 608,906));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE4.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE4.mValue , 640,906));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE5.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE5.mValue, 672,906));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE6.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE6.mValue , 704,906));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE7.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE7.mValue , 744,906));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE8.mKey, TextureRegionFactory.createFromAsset(flyRoleTure, _context, TEXTURE.GAME_PARTICLE8.mValue , 777,906));
		
		//加载飞刀
		msTiledTextureRegions.put(TILEDTURE.GAME_DARTS.mKey, TextureRegionFactory.createTiledFromAsset(flyRoleTure, _context, TILEDTURE.GAME_DARTS.mValue, 0,954, 2,1));
		// The flying-hero atlas holds the hero fly frames cut 8 by 2 into 16, the fire particle,
		// record banner, cat rider, carpet, the nine particles and the darts strip.
		_engine.getTextureManager().loadTextures(flyRoleTure);		

		// Holds the running hero cut 4 by 4 into 16 frames at 0,0, with the cat, hawk, darts and
		// vampire strips stacked in a column starting at x 540.
		Texture breakRoleTure = new Texture(1024,1024, TextureOptions.DEFAULT);
		//加载奔跑的主人公
		msTiledTextureRegions.put(TILEDTURE.GAME_ROLE_FLASH.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_ROLE_FLASH.mValue, 0,0, 4,4));
		//加载猫
		msTiledTextureRegions.put(TILEDTURE.GAME_CAT.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_CAT.mValue, 540,0, 4,2));
		// The dead-cat strip sits at y 120 under the live cat at y 0, so cat.png must be at most
		// 120 pixels tall.
		msTiledTextureRegions.put(TILEDTURE.GAME_CAT_DEAD.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_CAT_DEAD.mValue, 540,120, 3,1));
		//加載飛刀
		msTiledTextureRegions.put(TILEDTURE.GAME_DARTS_BREAKED.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_DARTS_BREAKED.mValue, 540,248, 3,1));
		//加載鷹
		msTiledTextureRegions.put(TILEDTURE.GAME_HAWK.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_HAWK.mValue, 540,363, 4,2));
		// The dead-hawk strip at y 503 is 140 pixels below the hawk at y 363, which limits
		// hawk.png to 140 pixels in height.
		msTiledTextureRegions.put(TILEDTURE.GAME_HAWK_DEAD.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_HAWK_DEAD.mValue, 540,503, 3,1));
		//加載吸血鬼破碎图片
		msTiledTextureRegions.put(TILEDTURE.GAME_VAMPIRE_BREAK.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_VAMPIRE_BREAK.mValue, 540,623, 3,1));
		//加載吸血鬼
		msTiledTextureRegions.put(TILEDTURE.GAME_VAMPIRE.mKey, TextureRegionFactory.createTiledFromAsset(breakRoleTure, _context, TILEDTURE.GAME_VAMPIRE.mValue, 540,817, 2,2));
		/**
		 * 飛刀背景
		 */
		msTextureRegions.put(TEXTURE.ROLE_DARTS_FLY.mKey, TextureRegionFactory.createFromAsset(breakRoleTure, _context, TEXTURE.ROLE_DARTS_FLY.mValue , 700,817));
		/**
		 *  地毯侠
		 */
		msTextureRegions.put(TEXTURE.CARPET_PERSON.mKey, TextureRegionFactory.createFromAsset(breakRoleTure, _context, TEXTURE.CARPET_PERSON.mValue , 828,817));


		
		// Loads the fourth atlas once all its tiled and single regions have been placed.
		_engine.getTextureManager().loadTextures(breakRoleTure);	

		// Atlas for stone fragments, lamp and broken lamp, retry button, jump frames cut 4 by 1,
		// and the game-over dialog.
		Texture magicLampTure = new Texture(1024,1024, TextureOptions.DEFAULT);
		//加载石块碎片
		msTiledTextureRegions.put(TILEDTURE.GAME_STONE_BREAK.mKey, TextureRegionFactory.createTiledFromAsset(magicLampTure, _context, TILEDTURE.GAME_STONE_BREAK.mValue, 0,0, 3,1));
		//加载神灯
		msTiledTextureRegions.put(TILEDTURE.GAME_MAGIC_LAMP.mKey, TextureRegionFactory.createTiledFromAsset(magicLampTure, _context, TILEDTURE.GAME_MAGIC_LAMP.mValue, 819,0, 2,1));
		//加载神灯破碎
		msTiledTextureRegions.put(TILEDTURE.GAME_MAGIC_LAMP_BREAK.mKey, TextureRegionFactory.createTiledFromAsset(magicLampTure, _context, TILEDTURE.GAME_MAGIC_LAMP_BREAK.mValue, 0,327, 3,1));
		
		//再来一次操作
		msTextureRegions.put(TEXTURE.AGAIN_BTN.mKey, TextureRegionFactory.createFromAsset(magicLampTure, _context, TEXTURE.AGAIN_BTN.mValue , 711,327));
		
		//跳跃动画
		msTiledTextureRegions.put(TILEDTURE.GAME_JUMP.mKey, TextureRegionFactory.createTiledFromAsset(magicLampTure, _context, TILEDTURE.GAME_JUMP.mValue, 0,564, 4,1));
		//游戏结束背景框
		msTextureRegions.put(TEXTURE.GAME_GAMEOVER.mKey, TextureRegionFactory.createFromAsset(magicLampTure, _context, TEXTURE.GAME_GAMEOVER.mValue , 512,564));
		
		// Hands the lamp atlas to the engine after its six regions are packed.
		_engine.getTextureManager().loadTextures(magicLampTure);
		
		// A 1024x512 atlas for the ground strip and two castle pieces placed side by side on row
		// 0.
		Texture bottomTure = new Texture(1024,512,TextureOptions.DEFAULT);
		//初始化地面及城堡
		msTextureRegions.put(TEXTURE.GAME_BOTTOM.mKey, TextureRegionFactory.createFromAsset(bottomTure, _context, TEXTURE.GAME_BOTTOM.mValue , 0,0));
		
		// The castle starts at x 480, so background_bottom must be at most 480 pixels wide.
		msTextureRegions.put(TEXTURE.GAME_CASTLE0.mKey, TextureRegionFactory.createFromAsset(bottomTure, _context, TEXTURE.GAME_CASTLE0.mValue , 480,0));
		
		// Castle3 starts at x 657, so castle0 must be at most 657 - 480 = 177 pixels wide.
		msTextureRegions.put(TEXTURE.GAME_CASTLE3.mKey, TextureRegionFactory.createFromAsset(bottomTure, _context, TEXTURE.GAME_CASTLE3.mValue , 657,0));
		
		// Last of the six atlases; after this call every game key listed in the unload method is
		// in the pools.
		_engine.getTextureManager().loadTextures(bottomTure);
		
	}
	/**
	 * 卸载游戏界面贴图
	 */
	public void unloadGameTextures(){
		// Clears buffer objects first, matching the menu unload order.
		BufferObjectManager.getActiveInstance().clear();
		// Each unload reaches one atlas through a single region placed on it: background, role,
		// role fly, role flash, stone break and bottom cover the six atlases built in
		// loadGameTextures, so every atlas is unloaded once.
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey).getTexture());
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_ROLE.mKey).getTexture());
		
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_ROLE_FLY.mKey).getTexture());
		
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_ROLE_FLASH.mKey).getTexture());
		
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_STONE_BREAK.mKey).getTexture());
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_BOTTOM.mKey).getTexture());

		// Removals come after the unloads because those six lookups above need the entries still
		// present; loadGameResourceReady is not reset here, so loadGameResource reloads only once
		// that flag is set back to false.
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BANNER.mKey);
		msTextureRegions.remove(TEXTURE.GAME_CASTLE0.mKey);
		msTextureRegions.remove(TEXTURE.GAME_CASTLE3.mKey);
		msTextureRegions.remove(TEXTURE.GAME_GAMEOVER.mKey);
		msTextureRegions.remove(TEXTURE.CARPET_PERSON.mKey);
		msTextureRegions.remove(TEXTURE.ROLE_DARTS_FLY.mKey);
		msTextureRegions.remove(TEXTURE.MENU_BTN.mKey);
		msTextureRegions.remove(TEXTURE.AGAIN_BTN.mKey);
		msTextureRegions.remove(TEXTURE.GAME_MAX_BANNER.mKey);
		msTextureRegions.remove(TEXTURE.DISTANCE_BTN.mKey);
		msTextureRegions.remove(TEXTURE.GAME_POINT.mKey);
		msTextureRegions.remove(TEXTURE.GAME_BOTTOM.mKey);
		
		//移除火焰粒子
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE.mKey);
		//移除粒子图片
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE0.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE1.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE3.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE4.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE5.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE6.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE7.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE8.mKey);
		
		msTiledTextureRegions.remove(TILEDTURE.GAME_CAT.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_CAT_DEAD.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_DARTS_BREAKED.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_GUARD.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_HAWK.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_HAWK_DEAD.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_ROLE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_ROLE_FLY.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_VAMPIRE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_STONE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_CASTLE1.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_CASTLE2.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_CASTLE10.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_CASTLE20.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_CARPET.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_MAGIC_LAMP.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_MAGIC_LAMP_BREAK.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_ROLE_CAT.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_ROLE_FLASH.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_STONE_BREAK.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_DARTS.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_GUARD_BREAK.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_VAMPIRE_BREAK.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_TURNED.mKey);
		msTiledTextureRegions.remove(TILEDTURE.GAME_JUMP.mKey);
		
		msTiledTextureRegions.remove(TILEDTURE.GAME_PAUSE.mKey);
		msTiledTextureRegions.remove(TILEDTURE.BIG_GUARD.mKey);
		
		// Requests collection after the pool entries are dropped.
		System.gc();
		   
	}
	
	
	/********************************加载音乐及音效相关****************************/
	/**
	 * 加载音乐
	 */
	public void loadMusic()
	{
	    // Any exception from creating the music is caught and logged, leaving no entry, so
	    // playMusic and pauseMusic later find null and do nothing.
	    try
	    {
	    	msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey, MusicFactory.createMusicFromAsset(_engine.getMusicManager(), _context, MUSICTURE.BACKGROUD_MUSIC.mValue));
	    	// Looping is set at load, and playMusic sets it again before each play because
	    	// pauseMusic turns it off.
	    	msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
	    } 
	    catch (final Exception e) 
	    {
	    	Log.e("Resource",e.toString());
	    }
	}
	/**
	 * 加载音效
	 */
	public void loadSound()
	{
	    // All sounds share one try block: if one asset fails, every sound after it in this list is
	    // skipped and stays null while the earlier ones remain loaded.
	    try
	    {
	    	msSound.put(SOUNDTURE.JUMP_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.JUMP_SOUND.mValue));

	    	msSound.put(SOUNDTURE.CAT_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.CAT_SOUND.mValue));

	    	msSound.put(SOUNDTURE.HAWK_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.HAWK_SOUND.mValue));

	    	msSound.put(SOUNDTURE.DARTS_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.DARTS_SOUND.mValue));

	    	msSound.put(SOUNDTURE.LAMP_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.LAMP_SOUND.mValue));

	    	msSound.put(SOUNDTURE.DIE_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.DIE_SOUND.mValue));
	    	
	    	msSound.put(SOUNDTURE.POWER_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.POWER_SOUND.mValue));
	    	
	    	msSound.put(SOUNDTURE.PASS_MAX_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.PASS_MAX_SOUND.mValue));
	    	
	    	//吸血鬼音效
	    	msSound.put(SOUNDTURE.VAMPIRE_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.VAMPIRE_SOUND.mValue));
	    	
	    	//加载城墙音效
	    	msSound.put(SOUNDTURE.WALL_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.WALL_SOUND.mValue));
	    } 
	    catch (final Exception e) 
	    {
	    	Log.e("Resource",e.toString());
	    }
	}
	
	
	
	
	/********************************加载字体相关****************************/
	public void loadFont(){
		
		// The base path is set first so the FontConst font names below resolve under fonts/ in the
		// assets.
		BaseFontFactory.setAssetBasePath("fonts/");
		
		// Each font gets its own 512x512 texture, registered in both the FontManager and the
		// TextureManager; the same pattern repeats for the other two fonts.
		final Texture mGameTitleTure = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mGameTitle = BaseFontFactory.createFromAsset(mGameTitleTure, this._context, FontConst.GAME_TITLE_FONT,  FontConst.GAME_TITLE_SIZE, true, FontConst.GAME_TITLE_COLOR, CommonConst.RALE_SAMALL_VALUE);
		// Stored before the engine calls so getBaseFontByKey can find the font as soon as this
		// line runs.
		msFont.put(FONT.GAME_TITLE.mKey, mGameTitle);
		this._engine.getFontManager().loadFonts(mGameTitle);
		this._engine.getTextureManager().loadTextures(mGameTitleTure);
		
		
		final Texture mGameOverTilteTure = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mGameOverTitle = BaseFontFactory.createFromAsset(mGameOverTilteTure, this._context, FontConst.GAMEOVER_TITLE_FONT, FontConst.GAMEOVER_TITLE_SIZE, true, FontConst.GAMEOVER_TITLE_COLOR, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAMEOVER_TITLE.mKey,mGameOverTitle);
		this._engine.getFontManager().loadFonts(mGameOverTitle);
		this._engine.getTextureManager().loadTextures(mGameOverTilteTure);
		
		final Texture mGameOverScoreTure = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mGameOverScore = BaseFontFactory.createFromAsset(mGameOverScoreTure, this._context , FontConst.GAMEOVER_SCORE_FONT, FontConst.GAMEOVER_SCORE_SIZE, true, FontConst.GAMEOVER_SCORE_COLOR, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAMEOVER_SCORE.mKey,mGameOverScore);
		this._engine.getFontManager().loadFonts(mGameOverScore);
		this._engine.getTextureManager().loadTextures(mGameOverScoreTure);	
		
	}
	
	public void loadStrokeFont(){
	}
	
	
	/********************************音乐操作相关****************************/
	/**
	 * 播放音乐
	 */
	public void playMusic(MUSICTURE pMusicType){
		// The null check skips music that failed to load, and the isPlaying check keeps a running
		// track from being restarted by repeated calls.
		if(msMusic.get(pMusicType.mKey) != null)
			if(!msMusic.get(pMusicType.mKey).isPlaying())
			{
				msMusic.get(pMusicType.mKey).setLooping(true);
				msMusic.get(pMusicType.mKey).play();
			}
	}
	
	/**
	 * 停止音乐
	 */
	public void pauseMusic(MUSICTURE pMusicType){
		// Does nothing when the track is missing or already stopped, so calling it twice is
		// harmless.
		if(msMusic.get(pMusicType.mKey) != null){
			if(msMusic.get(pMusicType.mKey).isPlaying())
			{
				// Looping is turned off, playback paused and the position reset to 0, so the next
				// playMusic starts the track from the beginning.
				msMusic.get(pMusicType.mKey).setLooping(false);
				msMusic.get(pMusicType.mKey).pause();
				msMusic.get(pMusicType.mKey).seekTo(0);
			}
		}
		
	}
	
	
	/**
	 * 播放音效
	 */
	public void playSound(SOUNDTURE pSoundType){
		// A null entry, such as the never-loaded limited-time sound, is skipped silently instead
		// of throwing.
		if(msSound.get(pSoundType.mKey) != null )
			msSound.get(pSoundType.mKey).play();
	}
	
	/**
	 * 停止音效
	 */
	public void pauseSound(SOUNDTURE pSoundType){
		if(msSound.get(pSoundType.mKey) != null)
		{
			// Uses the same null guard as playSound, so pausing a sound that failed to load has no
			// effect.
			msSound.get(pSoundType.mKey).pause();
		}
	}
	
	
}
