package com.nordelio.games.common.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrito.games.plug.FullPromotionHandler;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.common.scene.LoadingScene;
import com.nordelio.games.common.scene.LogoScene;
import com.nordelio.games.common.store.data.GameInfo;
import com.nordelio.games.res.Resource;
import com.nordelio.games.scene.GameScene;
import com.nordelio.games.scene.MainMenuScene;

import offerwall.OfferWall;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity: company logo, loading screen, main menu, game. A loading screen is shown
 * while resources load and when the app comes back from the background. Background music plays
 * while CommonConst.GAME_MUSIC_ON and the app is in front.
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
	}

	@Override
	public Scene onLoadScene() {
		setStatus(Status.LOGO);
		return getEngine().getScene();
	}

	@Override
	public void onLoadComplete() {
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
	 * Shows the loading screen; once it has been drawn, loads and shows the recorded status.
	 */
	public void changeLoadingScene() {
		commonResource.loadLoadingTextures();
		// The tips font is needed by the loading screen itself.
		commonResource.loadFonts();
		LoadingScene loadingScene = new LoadingScene(this);
		getEngine().setScene(loadingScene);
		runAfterDraw(loadingScene, new Runnable() {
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
	 * Runs pAction in the first update of pScene after it has been drawn (its second update).
	 */
	private void runAfterDraw(Scene pScene, final Runnable pAction) {
		pScene.registerUpdateHandler(new IUpdateHandler() {
			private int mUpdateCount = 0;

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				mUpdateCount++;
				if (mUpdateCount == 2) {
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
			getEngine().setScene(mResumeLoadingScene);
			runAfterDraw(mResumeLoadingScene, new Runnable() {
				@Override
				public void run() {
					getEngine().setScene(mSceneBeforeResume);
					updateBackgroundMusic();
				}
			});
		}
	}
}
