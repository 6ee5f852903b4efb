package com.nordelio.games.common.activity;

import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.lanrito.games.plug.FullPromotionHandler;
import com.lanrito.games.plug.FullPromtion;
import com.lanrito.games.plug.LoadingPromtion;
import com.lanrito.games.plug.PlugObject;
import com.lanrito.games.plug.PromotionElementEntity;
import com.lanrito.games.plug.PromotionInfo;
import com.lanrito.games.plug.ScrollPromotionHandler;
import com.lanrito.games.plug.ScrollPromtion;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.GameChanelInfo;
import com.nordelio.games.common.base.MsgInfo;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.PortConst;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import offerwall.OfferWall;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: company logo, loading screen, main menu, game. A loading screen is shown
 * while resources load and when the app comes back from the background. Background music plays
 * while CommonConst.GAME_MUSIC_ON and the app is in front. During the logo the promotions are
 * asked for, from the promotion server or else the shipped files; a loading promotion holds the
 * first loading screen until it is skipped or tapped. The promotion plug-ins show their views over
 * the game: the full promotion and the scroll list of promoted games when the server has them, the
 * loading overlay at each loading screen; Back on the main menu opens the exit dialog.
 */
public class F2FGameActivity extends BaseGameActivity {

	public enum Status {
		LOGO,
		MAINMENU,
		LEVEL_OPTION,
		SUBLEVEL_OPTION,
		GAME
	}

	/**
	 * Game resources
	 */
	public Resource mResource;
	/**
	 * Framework resources (logo, loading, About, menu buttons)
	 */
	public CommonResource commonResource;
	/**
	 * Full-screen loading promotion; used only when PortConst.enablePromotion.
	 */
	public FullPromotionHandler promotionHandler = new FullPromotionHandler();
	/**
	 * The promotion list of More games (mPromotionXml); null until it is loaded.
	 */
	public ScrollPromotionHandler newPromHandler;
	/**
	 * The promotion plug-ins: the full promotion (and the exit dialog), the loading overlay and
	 * the scroll list of promoted games.
	 */
	public PlugObject mFullPromtion;
	public PlugObject mLoadingPromtion;
	public PlugObject mScrollPromtion;
	/**
	 * The promoted games of the promotion list whose icons are on the SD card, for the exit
	 * dialog; updated when it opens.
	 */
	public List<PromotionInfo> mPromtionList = new ArrayList<PromotionInfo>();
	/**
	 * Seconds the loading overlay shows at most.
	 */
	private static final String LOADING_TIMEOUT = "3";
	/**
	 * Asks for the promotions; null once the first loading screen has taken its result.
	 */
	private Thread mPromotionLoader;

	/**
	 * Opens the offer wall (sendEmptyMessage); the game waits while it shows. Coming back hands
	 * the player's points over in CommonConst.GAME_GOLD_4_CPA and sets
	 * CommonConst.checkBackFromCapInterface.
	 */
	public Handler showCPAHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message pMessage) {
			getEngine().stop();
			OfferWall.show(F2FGameActivity.this, CommonConst.GAME_GOLD_4_CPA, new OfferWall.OnCloseListener() {
				@Override
				public void onClose(int pTotalPoints) {
					CommonConst.GAME_GOLD_4_CPA = pTotalPoints;
					CommonConst.checkBackFromCapInterface = true;
					getEngine().start();
				}
			});
		}
	};

	private GameInfo mGameInfo = new GameInfo();
	/**
	 * The game scene while the game is on, else null.
	 */
	private GameScene mGameScene;

	/**
	 * Where the pending loading screen goes (writeChangeSceneRecord).
	 */
	private Status mLoadingTarget;
	/**
	 * Set by onPause, so onResume knows the app comes back.
	 */
	private boolean isPaused = false;
	private LoadingScene mResumeLoadingScene;
	private Scene mSceneBeforeResume;

	@Override
	public Engine onLoadEngine() {
		CommonConst.CAMERA_WIDTH = 480;
		CommonConst.CAMERA_HEIGHT = 800;
		CommonConst.RALE_SAMALL_VALUE = 1f;
		SmoothCamera camera = new SmoothCamera(0, 0, CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT,
				CommonConst.CAMERA_WIDTH, CommonConst.CAMERA_HEIGHT, 1f);
		return new Engine(camera);
	}

	@Override
	public void onLoadResources() {
		mResource = new Resource(getEngine(), this);
		commonResource = new CommonResource(getEngine(), this);
		mGameInfo.loadGameInfo(this);
		if (CommonConst.PROMOTION_SERVER_PATH == null) {
			CommonConst.PROMOTION_SERVER_PATH = readServerPath();
		}
		mPromotionLoader = new Thread(new Runnable() {
			@Override
			public void run() {
				loadPromotions();
			}
		});
		mPromotionLoader.start();
	}

	/**
	 * PROMOTION_SERVER_PATH of the setting CommonConst.PROMOTION_SERVER_FILE.
	 */
	private String readServerPath() {
		Properties setting = new Properties();
		try {
			InputStream in = getAssets().open(CommonConst.PROMOTION_SERVER_FILE);
			setting.load(in);
			in.close();
		} catch (IOException e) {
			Log.e("F2FGameActivity", "promotion setting: " + e);
		}
		return setting.getProperty("PROMOTION_SERVER_PATH");
	}

	/**
	 * The loading promotion (promotionHandler), then the promotion list: when the server
	 * answers with a list it is kept on the SD card, and the list is read from there, else from
	 * the shipped file. Runs off the main thread.
	 */
	private void loadPromotions() {
		promotionHandler.showPromtion(this, CommonConst.PROMOTION_SERVER_PATH + "PromtionOptServlet?type=showFullPromotion&packageName="
				+ getPackageName() + "&chanelId=" + CommonConst.F2F_CHANNEL_VERSION + "&launchMode=p");
		ScrollPromotionHandler handler = new ScrollPromotionHandler(this);
		try {
			List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);
			if (handler.isEnablePromotion) {
				GameChanelInfo gameChanelInfo = new GameChanelInfo(CommonConst.F2F_GAME_NAME, CommonConst.F2F_CHANNEL_VERSION);
				handler.mWebPromotionXml.downFile(CommonConst.getPromotionInfoUrl(this, gameChanelInfo.promotionXmlName, gameChanelInfo.mChanel), gameChanelInfo.promotionXmlName, false);
			}
			handler.loadFromSDCardInfo(packs);
			if (!handler.isFromSDCard) {
				handler.loadFromAssetnInfo(packs);
			}
		} catch (Exception e) {
			Log.e("F2FGameActivity", "promotion list: " + e);
		}
		newPromHandler = handler;
	}

	@Override
	public Scene onLoadScene() {
		setStatus(Status.LOGO);
		return getEngine().getScene();
	}

	/**
	 * Starts the promotion plug-ins with the promotion server of the setting, in portrait.
	 */
	@Override
	public void onLoadComplete() {
		Properties properties = new Properties();
		properties.setProperty("PROMOTION_SERVER_PATH", CommonConst.PROMOTION_SERVER_PATH);
		// Also the base of the full promotion's address, which the plug-ins otherwise keep from
		// an earlier start.
		properties.setProperty("PROMTION_XML", CommonConst.PROMOTION_SERVER_PATH);
		properties.setProperty("setScreenOrientation", "portrait");
		mFullPromtion = new FullPromtion();
		mFullPromtion.newInstance(this, properties);
		mLoadingPromtion = new LoadingPromtion();
		mLoadingPromtion.newInstance(this, properties);
		mScrollPromtion = new ScrollPromtion();
		mScrollPromtion.newInstance(this, properties);
	}

	/**
	 * Shows the scene of pStatus, loading what it needs first.
	 */
	public void setStatus(Status pStatus) {
		Scene scene;
		switch (pStatus) {
		case LOGO:
			scene = new LogoScene(this);
			break;
		case MAINMENU:
			loadMainMenuResource();
			scene = new MainMenuScene(this);
			break;
		case GAME:
			loadGameResource();
			mGameScene = new GameScene(this);
			scene = mGameScene;
			break;
		default:
			return;
		}
		getEngine().setScene(scene);
	}

	public GameInfo getMGameInfo() {
		return mGameInfo;
	}

	/**
	 * Stores the game info (best score, help shown).
	 */
	public void setGameInfo() {
		mGameInfo.saveGameInfo(this);
	}

	public F2FScene getmGameScene() {
		return mGameScene;
	}

	/**
	 * A new game scene from the game info (replay, next stage).
	 */
	public void startNextLevel() {
		setStatus(Status.GAME);
	}

	/**
	 * Forgets the game scene once the game has been left.
	 */
	public void resetGameScene() {
		mGameScene = null;
	}

	/**
	 * Plays the background music while CommonConst.GAME_MUSIC_ON, else pauses it.
	 */
	public void updateBackgroundMusic() {
		if (CommonConst.GAME_MUSIC_ON) {
			mResource.playMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		} else {
			mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
		}
	}

	/**
	 * Records where the next changeLoadingScene() goes.
	 */
	public void writeChangeSceneRecord(Status pFrom, Status pTo) {
		mLoadingTarget = pTo;
	}

	/**
	 * Shows the loading screen; once it has been drawn (and its promotion skipped or tapped),
	 * loads and shows the recorded status. The first one waits for the promotions, showing the
	 * loading promotion when there is one.
	 */
	public void changeLoadingScene() {
		if (mPromotionLoader != null) {
			final Thread loader = mPromotionLoader;
			if (loader.isAlive()) {
				getEngine().getScene().registerUpdateHandler(new IUpdateHandler() {
					private boolean mDone = false;

					@Override
					public void reset() {
					}

					@Override
					public void onUpdate(float pSecondsElapsed) {
						if (!mDone && !loader.isAlive()) {
							mDone = true;
							changeLoadingScene();
						}
					}
				});
				return;
			}
			mPromotionLoader = null;
			PortConst.enablePromotion = promotionHandler.enableFullPromotion && commonResource.loadLoadingPromotionTextures(promotionHandler);
			// The plug-ins' promotion handlers set it too; the loading screen logs its own promotion.
			PortConst.loadLinkUrl = promotionHandler.pURLString;
		}
		commonResource.loadLoadingTextures();
		// The tips font is needed by the loading screen itself.
		commonResource.loadFonts();
		showLoadingScene(new LoadingScene(this), new Runnable() {
			@Override
			public void run() {
				setStatus(mLoadingTarget);
			}
		});
	}

	private void loadMainMenuResource() {
		mResource.loadCommonResource();
		mResource.loadMainMenuResource();
		commonResource.loadFonts();
		commonResource.loadMainMenuTextures();
		updateBackgroundMusic();
	}

	private void loadGameResource() {
		mResource.loadCommonResource();
		mResource.loadGameResource();
		commonResource.loadFonts();
		commonResource.loadGameTextures();
	}

	/**
	 * Shows pLoadingScene with the loading overlay over it (at most LOADING_TIMEOUT seconds);
	 * once the scene has been drawn and the loading promotion is no longer shown, hides the
	 * overlay and runs pAction.
	 */
	private void showLoadingScene(LoadingScene pLoadingScene, final Runnable pAction) {
		getEngine().setScene(pLoadingScene);
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("TIMEOUT", LOADING_TIMEOUT);
		mLoadingPromtion.invokeHashMap("showLoading", parameters);
		runAfterDraw(pLoadingScene, new Runnable() {
			@Override
			public void run() {
				mLoadingPromtion.invokeHashMap("disAppearLoading", null);
				pAction.run();
			}
		});
	}

	/**
	 * Runs pAction in the first update of pScene after it has been drawn (its second update),
	 * or later, once the loading promotion is no longer shown.
	 */
	private void runAfterDraw(Scene pScene, final Runnable pAction) {
		pScene.registerUpdateHandler(new IUpdateHandler() {
			private int mUpdateCount = 0;
			private boolean mDone = false;

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				mUpdateCount++;
				if (mUpdateCount >= 2 && !mDone && !PortConst.enablePromotion) {
					mDone = true;
					pAction.run();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true;
		mResource.pauseMusic(Resource.MUSICTURE.BACKGROUD_MUSIC);
	}

	/**
	 * Back from the background: a resume loading screen reloads the textures and fonts when it
	 * is drawn, then the scene that was showing comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isPaused) {
			isPaused = false;
			if (getEngine().getScene() != mResumeLoadingScene) {
				mSceneBeforeResume = getEngine().getScene();
			}
			commonResource.loadLoadingTextures();
			mResumeLoadingScene = new LoadingScene(this, true);
			showLoadingScene(mResumeLoadingScene, new Runnable() {
				@Override
				public void run() {
					getEngine().setScene(mSceneBeforeResume);
					updateBackgroundMusic();
				}
			});
		}
	}

	/**
	 * Back on the main menu opens the exit dialog (MyDialog, through the full promotion plug-in).
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK && getEngine().getScene() instanceof MainMenuScene) {
			updatePromtionList();
			mFullPromtion.invokeHashMap("showGameOverDialog", null);
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * mPromtionList: the games of the promotion list whose icons have been downloaded, with their
	 * text in the SIM's language, else in English.
	 */
	private void updatePromtionList() {
		mPromtionList.clear();
		CommonConst.ENUM_LANGUAGE_TYPE language = CommonConst.getLanguageType(Utils.getSimCountry(this));
		for (PromotionElementEntity game : newPromHandler.mPromotionXml.mMsgInfo.mMsgInfoList) {
			String icon = TablePath.T_PROMOTION_ICON_PATH + String.format(TablePath.T_ICON_NAME_FORMAT, game.mGameKey);
			if (com.nordelio.games.common.store.io.Utils.isFileExist(icon)) {
				MsgInfo text = game.mMsgInfo.containsKey(language) ? game.mMsgInfo.get(language) : game.mMsgInfo.get(CommonConst.ENUM_LANGUAGE_TYPE.EN);
				PromotionInfo info = new PromotionInfo();
				info.isDownloadIcon = true;
				info.iconName = icon;
				info.title = text.mKey;
				info.detail = text.mValue;
				info.downloadUrl = game.mF2FDownloadUrl;
				mPromtionList.add(info);
			}
		}
	}
}
