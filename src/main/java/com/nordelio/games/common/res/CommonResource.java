package com.nordelio.games.common.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lanrito.games.plug.FullPromotionHandler;
import com.lanrito.games.plug.PromotionElementEntity;
import com.lanrito.games.plug.ScrollPromotionHandler;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.FontConst;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Holds the framework's own textures and fonts (logo, loading screen, About, menu buttons,
 * promotions) in pools keyed by each enum's mKey, like the game's Resource. The getters return
 * copies and throw for keys that are not loaded.
 */
public class CommonResource {

	/**
	 * 贴图枚举参数
	 */
	public enum TEXTURE {
		/**
		 * Company logo
		 */
		LOGO_SELF(0, "CommonResource/logo/logo.png"),
		/**
		 * Partner logo; its asset is given to loadPartnerLogoTextures
		 */
		PARTERLOGO(1, ""),
		LOADING_BG(2, "CommonResource/loading/loading_bg.png"),
		LOADING_TEXT(3, "CommonResource/loading/loading_text.png"),
		/**
		 * Loading promotion background and link picture: the chosen promotion's images
		 * (loadLoadingPromotionTextures)
		 */
		PROMOTION_BG(4, ""),
		PROMOTION_LINKPIC(5, ""),
		/**
		 * About title of AU builds (not loaded)
		 */
		AU_TITLE(6, "CommonResource/about/au_title.png"),
		/**
		 * Game dialogs: panel, social buttons of the game over dialog
		 */
		GAME_DIALOG_BG(7, "CommonResource/dialog/dialog_bg.png"),
		BUTTON_FACEBOOK(8, "CommonResource/buttons/facebook.png"),
		BUTTON_TWITTER(9, "CommonResource/buttons/twitter.png"),
		BUTTON_INVITE(10, "CommonResource/buttons/invite.png"),
		/**
		 * HUD bars and the pause menu panel
		 */
		HUD_SCORE_BAR(11, "CommonResource/hud/score_bar.png"),
		HUD_TIME_BAR(12, "CommonResource/hud/time_bar.png"),
		HUD_LIFE_BAR(13, "CommonResource/hud/life_bar.png"),
		CONTEXT_MENU_BG(14, "CommonResource/hud/pause_menu_bg.png"),
		/**
		 * Roll promotion (More games): title bar, up and down arrows (drawn at twice their
		 * size), the Skip bar, the frame around each icon, the "new" and download badges
		 */
		PROMOTION_TITLE(15, "CommonResource/promotion/title.png"),
		PROMOTION_BUTTON_UP(16, "CommonResource/promotion/up.png"),
		PROMOTION_BUTTON_DOWN(17, "CommonResource/promotion/down.png"),
		PROMOTION_BUTTON_SKIP(18, "CommonResource/promotion/skip.png"),
		PROMOTION_FRAME(19, "CommonResource/promotion/frame.png"),
		PROMOTION_NEW_GAME(20, "CommonResource/promotion/new_game.png"),
		PROMOTION_BUTTON_DOWNLOAD(21, "CommonResource/promotion/download.png"),
		/**
		 * One icon per game of the promotion list, in its order (getArrayTextureRegionByKey)
		 */
		PROMOTION_RESOURCE(22, "");

		public final int mKey;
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
		/**
		 * About back arrow: 4x2 tiles, normal 0-3, clicked 4-7
		 */
		BUTTON_ARROW(0, "CommonResource/buttons/arrow.png"),
		/**
		 * Main menu About button: 2x1 tiles, normal and pressed
		 */
		BUTTON_ABOUT(1, "CommonResource/buttons/about.png"),
		/**
		 * Main menu More games button: 2x1 tiles, normal and pressed
		 */
		BUTTON_MORE(2, "CommonResource/buttons/more.png");

		public final int mKey;
		public final String mValue;

		TILEDTURE(final int key, final String value) {
			this.mKey = key;
			this.mValue = value;
		}
	}

	/**
	 * 字体枚举参数: font asset under fonts/, size and colour
	 */
	public enum FONT {
		HUD_CONTEXT(0, FontConst.LEVEL1_FONT_HUD, FontConst.LEVEL1_SIZE_HUD, FontConst.LEVEL1_COLOR_HUD),
		DIALOG_CONTEXT(1, FontConst.LEVEL1_FONT_DIALOG, FontConst.LEVEL1_SIZE_DIALOG, FontConst.LEVEL1_COLOR_DIALOG),
		MAINMENU_ABOUTTITLE(2, FontConst.START_FONT_ABOUT_TITLE, FontConst.START_SIZE_ABOUT_TITLE, FontConst.START_COLOR_ABOUT_TITLE),
		MAINMENU_ABOUTCONTENT(3, FontConst.START_FONT_ABOUT, FontConst.START_SIZE_ABOUT, FontConst.START_COLOR_ABOUT),
		DOWNLOAD_CONTEXT(4, FontConst.LEVEL1_FONT_DIALOG, FontConst.LEVEL1_SIZE_DIALOG, FontConst.LEVEL1_COLOR_DIALOG);

		public final int mKey;
		public final String mValue;
		public final float mSize;
		public final int mColor;

		FONT(final int key, final String value, final float size, final int color) {
			this.mKey = key;
			this.mValue = value;
			this.mSize = size;
			this.mColor = color;
		}
	}

	/**
	 * Tile ranges of the arrow's normal and click animations in TILEDTURE.BUTTON_ARROW.
	 */
	public int mNormal_Left_Start_Index = 0;
	public int mNormal_Left_End_Index = 3;
	public int mClick_Left_Start_Index = 4;
	public int mClick_Left_End_Index = 7;

	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();

	private boolean loadLoadingResourceReady = false;
	private boolean loadMainMenuResourceReady = false;
	private boolean loadGameResourceReady = false;
	private boolean loadFontReady = false;

	private Engine _engine;
	private F2FGameActivity _context;

	public CommonResource(Engine pEngine, F2FGameActivity pGameActivity) {
		this._engine = pEngine;
		this._context = pGameActivity;
	}

	/********************************获取贴图相关****************************/
	public TextureRegion getTextureRegionByKey(int key) {
		return msTextureRegions.get(key).clone();
	}

	public TiledTextureRegion getTiledTextureRegionByKey(int key) {
		return msTiledTextureRegions.get(key).clone();
	}

	public TextureRegion[] getArrayTextureRegionByKey(int key) {
		TextureRegion[] regions = msArrayTextureRegions.get(key).clone();
		for (int i = 0; i < regions.length; i++) {
			regions[i] = regions[i].clone();
		}
		return regions;
	}

	public BaseFont getBaseFontByKey(int key) {
		BaseFont font = msFont.get(key);
		if (font == null) {
			throw new IllegalStateException("CommonResource font " + key + " is not loaded");
		}
		return font;
	}

	/********************************加载贴图相关****************************/
	/**
	 * Company logo (256x128).
	 */
	public void loadLogoTextures() {
		Texture logoTexture = new Texture(256, 128, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.LOGO_SELF.mKey, TextureRegionFactory.createFromAsset(logoTexture, _context, TEXTURE.LOGO_SELF.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(logoTexture);
	}

	/**
	 * The first partner logo. Later ones are drawn into the same 512x512 texture at 0,0, so
	 * every partner logo must fit it.
	 */
	public void loadPartnerLogoTextures(String pAssetPath) {
		Texture partnerTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.PARTERLOGO.mKey, TextureRegionFactory.createFromAsset(partnerTexture, _context, pAssetPath, 0, 0));
		_engine.getTextureManager().loadTextures(partnerTexture);
	}

	/**
	 * Loading background (480x800) and caption (192x48), once.
	 */
	public void loadLoadingTextures() {
		if (!loadLoadingResourceReady) {
			Texture loadingTexture = new Texture(512, 1024, TextureOptions.DEFAULT);
			msTextureRegions.put(TEXTURE.LOADING_BG.mKey, TextureRegionFactory.createFromAsset(loadingTexture, _context, TEXTURE.LOADING_BG.mValue, 0, 0));
			msTextureRegions.put(TEXTURE.LOADING_TEXT.mKey, TextureRegionFactory.createFromAsset(loadingTexture, _context, TEXTURE.LOADING_TEXT.mValue, 0, 800));
			_engine.getTextureManager().loadTextures(loadingTexture);
			loadLoadingResourceReady = true;
		}
	}

	/**
	 * The loading promotion's background and link picture, from the promotion pHandler chose:
	 * the background downloaded from the server (bgBitmap) or the shipped asset, the link
	 * picture from the assets. False when a downloaded background is missing.
	 */
	public boolean loadLoadingPromotionTextures(FullPromotionHandler pHandler) {
		Texture promotionTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		if (pHandler.XML_PATH_TYPE == 0) {
			if (pHandler.bgBitmap == null) {
				return false;
			}
			msTextureRegions.put(TEXTURE.PROMOTION_BG.mKey, new TextureRegion(promotionTexture, 0, 0, pHandler.bgBitmap.getWidth(), pHandler.bgBitmap.getHeight(), pHandler.pBgPath));
		} else {
			msTextureRegions.put(TEXTURE.PROMOTION_BG.mKey, TextureRegionFactory.createFromAsset(promotionTexture, _context, pHandler.pBgPath, 0, 0));
		}
		String linkPic = FullPromotionHandler.PROMOTION_FILE_PATH + pHandler.promationInfo.get(pHandler.mGamePromotionIndex).promotionactionpic;
		msTextureRegions.put(TEXTURE.PROMOTION_LINKPIC.mKey, TextureRegionFactory.createFromAsset(promotionTexture, _context, linkPic, 0, 256));
		_engine.getTextureManager().loadTextures(promotionTexture);
		return true;
	}

	/**
	 * About arrow (256x128, 4x2 tiles), the About and More games buttons (256x64, 2x1 tiles)
	 * and the roll promotion's textures, once.
	 */
	public void loadMainMenuTextures() {
		if (!loadMainMenuResourceReady) {
			Texture buttonTexture = new Texture(256, 256, TextureOptions.DEFAULT);
			msTiledTextureRegions.put(TILEDTURE.BUTTON_ARROW.mKey, TextureRegionFactory.createTiledFromAsset(buttonTexture, _context, TILEDTURE.BUTTON_ARROW.mValue, 0, 0, 4, 2));
			msTiledTextureRegions.put(TILEDTURE.BUTTON_ABOUT.mKey, TextureRegionFactory.createTiledFromAsset(buttonTexture, _context, TILEDTURE.BUTTON_ABOUT.mValue, 0, 128, 2, 1));
			msTiledTextureRegions.put(TILEDTURE.BUTTON_MORE.mKey, TextureRegionFactory.createTiledFromAsset(buttonTexture, _context, TILEDTURE.BUTTON_MORE.mValue, 0, 192, 2, 1));
			_engine.getTextureManager().loadTextures(buttonTexture);
			loadRollPromotionTextures();
			loadMainMenuResourceReady = true;
		}
	}

	/**
	 * Title (480x100), Skip bar (480x80), frame (400x204), arrows (64x32), badges (96x40,
	 * 160x40), and one 385x188 icon per game of the activity's promotion list (none while it is
	 * not loaded): the shipped icon, or for a list from the server its icon downloaded to the
	 * SD card or fetched at start; the icons stop at the first that is missing.
	 */
	private void loadRollPromotionTextures() {
		Texture promotionTexture = new Texture(1024, 512, TextureOptions.DEFAULT);
		putTextureRegion(promotionTexture, TEXTURE.PROMOTION_TITLE, 0, 0);
		putTextureRegion(promotionTexture, TEXTURE.PROMOTION_BUTTON_SKIP, 0, 100);
		putTextureRegion(promotionTexture, TEXTURE.PROMOTION_FRAME, 0, 180);
		putTextureRegion(promotionTexture, TEXTURE.PROMOTION_BUTTON_UP, 480, 0);
		putTextureRegion(promotionTexture, TEXTURE.PROMOTION_BUTTON_DOWN, 544, 0);
		putTextureRegion(promotionTexture, TEXTURE.PROMOTION_NEW_GAME, 608, 0);
		putTextureRegion(promotionTexture, TEXTURE.PROMOTION_BUTTON_DOWNLOAD, 704, 0);
		_engine.getTextureManager().loadTextures(promotionTexture);

		ArrayList<TextureRegion> icons = new ArrayList<TextureRegion>();
		ScrollPromotionHandler handler = _context.newPromHandler;
		if (handler != null && handler.mPromotionXml.mMsgInfo != null) {
			for (PromotionElementEntity game : handler.mPromotionXml.mMsgInfo.mMsgInfoList) {
				Texture iconTexture = new Texture(512, 256, TextureOptions.DEFAULT);
				String name = String.format(TablePath.T_ICON_NAME_FORMAT, game.mGameKey);
				if (!handler.isFromSDCard) {
					icons.add(TextureRegionFactory.createFromAsset(iconTexture, _context, CommonConst.PROMOTION_ICON_FILE_PATH + name, 0, 0));
				} else if (com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_ICON_PATH + name)) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), TablePath.T_PROMOTION_ICON_PATH + name).getPath(), options);
					icons.add(new TextureRegion(iconTexture, 0, 0, options.outWidth, options.outHeight, TablePath.T_PROMOTION_ICON_PATH + name));
				} else if (handler.iconBitmaps.get(game.mIconPath) != null) {
					Bitmap icon = handler.iconBitmaps.get(game.mIconPath);
					icons.add(new TextureRegion(iconTexture, 0, 0, icon.getWidth(), icon.getHeight(), game.mIconPath));
				} else {
					break;
				}
				_engine.getTextureManager().loadTextures(iconTexture);
			}
		}
		msArrayTextureRegions.put(TEXTURE.PROMOTION_RESOURCE.mKey, icons.toArray(new TextureRegion[icons.size()]));
	}

	/**
	 * Dialog panel (440x300), pause menu panel (400x520), HUD bars and the social buttons, once;
	 * and the loading background, which the help dialog shows.
	 */
	public void loadGameTextures() {
		loadLoadingTextures();
		if (!loadGameResourceReady) {
			Texture gameTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
			putTextureRegion(gameTexture, TEXTURE.GAME_DIALOG_BG, 0, 0);
			putTextureRegion(gameTexture, TEXTURE.CONTEXT_MENU_BG, 440, 0);
			putTextureRegion(gameTexture, TEXTURE.HUD_SCORE_BAR, 0, 520);
			putTextureRegion(gameTexture, TEXTURE.HUD_TIME_BAR, 160, 520);
			putTextureRegion(gameTexture, TEXTURE.HUD_LIFE_BAR, 320, 520);
			putTextureRegion(gameTexture, TEXTURE.BUTTON_FACEBOOK, 0, 600);
			putTextureRegion(gameTexture, TEXTURE.BUTTON_TWITTER, 64, 600);
			putTextureRegion(gameTexture, TEXTURE.BUTTON_INVITE, 128, 600);
			_engine.getTextureManager().loadTextures(gameTexture);
			loadGameResourceReady = true;
		}
	}

	private void putTextureRegion(Texture pTexture, TEXTURE pKey, int pX, int pY) {
		msTextureRegions.put(pKey.mKey, TextureRegionFactory.createFromAsset(pTexture, _context, pKey.mValue, pX, pY));
	}

	/********************************加载字体相关****************************/
	/**
	 * Every FONT, each on its own 512x512 texture, once.
	 */
	public void loadFonts() {
		if (!loadFontReady) {
			BaseFontFactory.setAssetBasePath("fonts/");
			for (FONT font : FONT.values()) {
				Texture fontTexture = new Texture(512, 512, TextureOptions.DEFAULT);
				BaseFont baseFont = BaseFontFactory.createFromAsset(fontTexture, _context, font.mValue, font.mSize, true, font.mColor, CommonConst.RALE_SAMALL_VALUE);
				msFont.put(font.mKey, baseFont);
				_engine.getFontManager().loadFonts(baseFont);
				_engine.getTextureManager().loadTextures(fontTexture);
			}
			loadFontReady = true;
		}
	}
}
