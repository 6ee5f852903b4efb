/*
 * Shows a full-screen promotion panel of other games over the host activity. newInstance builds
 * the hidden panel, then starts a background thread that POSTs the package name and channel to the
 * promotion server. If the JSON reply has errorcode 0 and isShowMoreGame 1, loadView creates a
 * ScrollPromotionHandler and posts message 2, so initData builds one card per promotion entry on
 * promtionHandler's thread. Callers use invokeHashMap with showScrollView (show and auto-scroll)
 * or showScrollPromotion (show only), and both wait for isLoadPromotion. The Skip button hides the
 * panel, stops scrolling and submits the logs.
 */
package com.lanrito.games.plug;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.util.F2FLogInfo;
import com.dordetix.games.kungfumonk2.lite.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ScrollPromtion extends PlugObject {

	/**
	 * 承载推荐布局的view
	 */
	ViewGroup viewGroup = null;

	private HorizontalScrollView horizontalScrollView;

	private LinearLayout linearLayout;
	private ScrollView mScrollView;

	/**
	 * 推荐游戏列表的数量
	 */
	private int child_count;

	/**
	 * Touch state of the current card gesture: 0 after ACTION_DOWN, 1 once a move counts as a
	 * drag, -1 after the gesture ends; ACTION_UP opens the game only when it is not 1.
	 */
	private int flag = 0;
	private float Down_x;
	private long Down_t;
	/**
	 * Drag threshold in pixels of horizontal travel, used with timeout: a move of more than 6 px
	 * within 500 ms of the down event marks the gesture as a drag.
	 */
	private float diff = 6;
	
	private long timeout = 500;


	/***
	 * 线程连接用的url
	 */
	private String CHECK_MODEGAME_URL = "http://203.0.113.10:8080/f2fpromtionservice/";

	/***
	 * 推荐内容是否已加载完成
	 */
	private boolean isLoadPromotion = false;

	/**
	 * Created by loadView on the network thread; initData, loadImageInfo and writeShowScrollLog
	 * read its promotion list and icon map, so none of them may run before it exists.
	 */
	ScrollPromotionHandler mScrollHandler = null;
	
	/**
	 * Set by message 1 so that a show request arriving before initData finishes is honoured once
	 * loading completes.
	 */
	private boolean isNeedShowLoadPromotion = false;

	@Override
	public boolean newInstance(Activity pActivity, Properties pProperties) {
		boolean retValue = super.newInstance(pActivity, pProperties);

		if (pProperties.getProperty("setScreenOrientation") != null
				&& !pProperties.getProperty("setScreenOrientation").equals("")) {
			String orientation = pProperties
					.getProperty("setScreenOrientation");
		}
		// A missing or empty PROMOTION_SERVER_PATH keeps the default base. In either case the
		// servlet and query are appended directly, so an override needs a trailing slash to give a
		// base such as .../f2fpromtionservice/PromtionOptServlet?type=checkMoreGame.
		if(pProperties.getProperty("PROMOTION_SERVER_PATH")!=null&&!pProperties.getProperty("PROMOTION_SERVER_PATH").equals("")){
			CHECK_MODEGAME_URL=pProperties.getProperty("PROMOTION_SERVER_PATH");
		}
		CHECK_MODEGAME_URL+="PromtionOptServlet?type=checkMoreGame";
		String packagename = mActivity.getPackageName();
		// init must run before the network check so that the panel and linearLayout exist when
		// initData adds cards.
		init();
		isLoadPromtionByThread(packagename,
				CommonConst.F2F_CHANNEL_VERSION);

		return retValue;
	}

	private void init() {
		viewGroup = (ViewGroup) ((mActivity.getLayoutInflater()).inflate(
				R.layout.scrollpromotion_p, null));
		// Placeholder; initData replaces it with the size of the server list.
		child_count = 4;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		viewGroup.setBackgroundColor(Color.BLACK);
		viewGroup.invalidate();
		// The panel is laid over the activity's content at full size, then hidden below until a
		// show message arrives.
		mActivity.addContentView(viewGroup, lp);
		mScrollView = (ScrollView) mActivity
				.findViewById(R.id.horizontalScrollView1);
		linearLayout = (LinearLayout) mActivity
				.findViewById(R.id.ScrollLinearLayout);

		ImageView skipBtn = (ImageView) mActivity
				.findViewById(R.id.skipBtn);
		skipBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                clickSkip();
			}

		});
		viewGroup.setVisibility(View.GONE);
		scrollpromotion = (RelativeLayout) mActivity.findViewById(R.id.scrollpromotion);
	}

	private RelativeLayout scrollpromotion;

	@Override
	public HashMap<String, String> invokeHashMap(String pMethod,
			HashMap<String, String> pParameterMap) {
		return invokeHashMapToJava(pMethod, pParameterMap);
	}

	@Override
	public HashMap<String, String> invokeHashMapToJava(String pMethod,
			HashMap<String, String> pParameterMap) {
		// Both commands are only queued on promtionHandler, so the view work runs on that
		// handler's thread; null is returned for every method name.
		if (pMethod.equals("showScrollView")) {
			promtionHandler.sendEmptyMessage(1);
		} else if (pMethod.equals("showScrollPromotion")) {
			promtionHandler.sendEmptyMessage(3);
		}

		return null;
	}

	public Handler promtionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 2 builds the cards. Message 1 shows the panel with auto-scroll. Message 3
			// shows it without scrolling, and only if it is loaded and still hidden.
			if (msg.what == 2) {
				initData();
			} else if (msg.what == 1) {
				isNeedShowLoadPromotion = true;
				showScrollView();
				
			} else if (msg.what == 3) {
				if(isLoadPromotion){
					if (viewGroup != null
							&& viewGroup.getVisibility() == View.GONE) {
						viewGroup.setVisibility(View.VISIBLE);
						writeShowScrollLog();
						viewGroup.bringToFront();
						viewGroup.requestFocus();
					}
				}
				
			}
		}
	};
	
	/**
	 * Called from the network thread; it only constructs the handler there and leaves all view
	 * building to message 2.
	 */
	public void loadView() {

		mScrollHandler = new ScrollPromotionHandler(mActivity);
		if (mScrollHandler.isEnablePromotion)
			promtionHandler.sendEmptyMessage(2);
	}
	
	
	public void showScrollView() {
		// Does nothing until initData has set isLoadPromotion; the request recorded in
		// isNeedShowLoadPromotion is then replayed from initData.
		if (isLoadPromotion) {

			viewGroup.setVisibility(View.VISIBLE);
			writeShowScrollLog();
			mHandler.removeCallbacks(ScrollRunnable);
			mHandler.post(ScrollRunnable);
			viewGroup.bringToFront();
			viewGroup.requestFocus();

		}
	}
	

	/**
	 * 取消按钮响应函数
	 */
	public void clickSkip() {
		// Hiding the panel and removing the runnable stops further scroll steps; the close event
		// is recorded and then all pending log entries are submitted.
		viewGroup.setVisibility(View.GONE);
		mHandler.removeCallbacks(ScrollRunnable);
		writeLog("closeRollPromotion", "");
		F2FLogInfo.submitLog(mActivity);
	}

	private void initData() {

		if (mScrollHandler.isEnablePromotion) {
			child_count = mScrollHandler.mWebPromotionXml.mMsgInfo.mMsgInfoList
					.size();
            // Card sizes are design pixels divided by 1.2 and truncated. The frame 433x238 becomes
            // 360x198, the picture 385x188 becomes 320x156 and the download strip 385x43 becomes
            // 320x35. The whole panel is scaled again after the loop.
            float  rateValue=1.2f;
			for (int i = 0; i < child_count; i++) {
				PromotionElementEntity tempEntity = mScrollHandler.mWebPromotionXml.mMsgInfo.mMsgInfoList
						.get(i);
				Bitmap picBitmap = loadImageInfo(tempEntity, i);
				// Entries without an image are skipped, so the panel can hold fewer cards than the
				// list has entries.
				if (picBitmap != null) {

					RelativeLayout layout = new RelativeLayout(mActivity);
					RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					layout.setGravity(Gravity.CENTER_HORIZONTAL);

					ImageView frameView = new ImageView(mActivity);
					frameView.setBackgroundResource(R.drawable.frame);

					RelativeLayout.LayoutParams framelp = new RelativeLayout.LayoutParams(
							(int) (433 / rateValue),(int) (238 /rateValue));
					framelp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					framelp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					layout.addView(frameView, framelp);

					ImageView gameView = new ImageView(mActivity);
					// The entity rides on the view tag so the touch listener can tell which game
					// was tapped.
					gameView.setTag(tempEntity);

					RelativeLayout.LayoutParams gameLp = new RelativeLayout.LayoutParams(
							(int) (385 / rateValue),(int) (188 /rateValue));
					gameLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					gameLp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					gameView.setImageBitmap(picBitmap);
					layout.addView(gameView, gameLp);

					gameView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:

								flag = 0;

								Down_t = System.currentTimeMillis();
								Down_x = event.getX();

								break;

							case MotionEvent.ACTION_UP: {
								// Opens the game only if no drag was detected since the down
								// event. When the store app is installed, the detail page is
								// opened; otherwise the download URL is linked and the click is
								// logged.
								if (flag != 1) {
									PromotionElementEntity tempPromtion = (PromotionElementEntity) v
											.getTag();
									String extraValue = tempPromtion
											.getDataInfo();
									if (Utils
											.isHaveMarket(mActivity,
													tempPromtion.mAppstoreClassName)) {

										Utils.openNewGameDetailInfo(mActivity,
												"clickRollPromotion",
												extraValue,
												tempPromtion.mAppstoreClassName);
									} else {
										Utils.link(mActivity,
												tempPromtion.mF2FDownloadUrl);
										writeLog("clickRollPromotion",
												extraValue);
									}
								}
								flag = -1;
								break;
							}

							case MotionEvent.ACTION_MOVE: {

								// a quick horizontal drag counts as scrolling, not a click
								if (Math.abs(event.getX() - Down_x) > diff
										&& (System.currentTimeMillis() - Down_t) <= timeout) {
									flag = 1;
								}

								break;
							}
							case MotionEvent.ACTION_CANCEL: {
								// A cancel ends a pressed or dragging gesture by setting -1; a
								// gesture that has already ended keeps its state.
								if (flag != 0 && flag != 1) {
									break;
								}
								flag = -1;
								break;
							}
							default: {
								break;
							}
							}
							return true;
						}
					});

					ImageView downloadView = new ImageView(mActivity);
					downloadView.setBackgroundResource(R.drawable.download);

					RelativeLayout.LayoutParams downloadLp = new RelativeLayout.LayoutParams(
							(int) (385 / rateValue),(int) (43 /rateValue));
					downloadLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
							RelativeLayout.TRUE);
					downloadLp.addRule(RelativeLayout.CENTER_HORIZONTAL,
							RelativeLayout.TRUE);
					// The 135 px bottom margin lifts the download strip up into the card, before
					// the panel-wide scaling.
					downloadLp.setMargins(0, 0, 0, 135);
					
					layout.addView(downloadView, downloadLp);

					linearLayout.addView(layout, containerLp);
				}
			}

			Display display = mActivity.getWindowManager().getDefaultDisplay();
			// Using the long and short sides gives the same scale in either orientation. For
			// 1280x720 the ratios are 1.6 and 1.5, so the panel built for 800x480 is scaled by
			// 1.5.
			int w = Math.max(display.getWidth(), display.getHeight());
			int h = Math.min(display.getWidth(), display.getHeight());
			float ratie_w = w / 800f;
			float ratie_h = h / 480f;
			float ratie = Math.min(ratie_w, ratie_h);
			Utils.scaleViewAndChildren(viewGroup, ratie, 1);
			viewGroup.invalidate();

			// Set only after every card has been added, so show requests see a complete panel.
			isLoadPromotion = true;
			
			if(isNeedShowLoadPromotion){
				showScrollView();
			}
			
		}
	}


	public Bitmap loadImageInfo(PromotionElementEntity tempEntity,
			int pIndexValue) {

		Bitmap bit = null;

		String path = TablePath.T_PROMOTION_ICON_PATH
				+ String.format(TablePath.T_ICON_NAME_FORMAT,
						tempEntity.mGameKey);

		// The first three entries fall back to the in-memory icon map, keyed by icon path, when no
		// file is stored. Later entries come only from the file and return null, and so get no
		// card, if it is missing.
		if (pIndexValue < 3) {
			if (com.nordelio.games.common.store.io.Utils
					.isFileExist(path)) {
				bit = getImageFromSDCardFile(path);
			} else {
				bit = mScrollHandler.iconBitmaps
						.get(tempEntity.mIconPath);
			}

		} else {
			bit = getImageFromSDCardFile(path);
		}

		return bit;

	}

	private Bitmap getImageFromSDCardFile(String fileName) {
		Bitmap image = null;
		// The path is resolved under the external storage directory. A missing file, or one that
		// BitmapFactory cannot decode, yields null.
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		if (file.exists()) {
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			image = BitmapFactory.decodeFile(file.getPath(), decodeOptions);
		}

		return image;
	}

	private void isLoadPromtionByThread(

	final String pageName, final String pChanelId) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				// Without a network nothing is requested and the panel is never loaded.
				if (Utils.checkNetWork(mActivity)) {

					HttpClient client = new DefaultHttpClient();
					List<NameValuePair> list = new ArrayList<NameValuePair>();
					list.add(new BasicNameValuePair("adviewPageName", pageName));
					list.add(new BasicNameValuePair("chaneId", pChanelId));
					try {
						HttpResponse response;
						UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
								list, HTTP.UTF_8);
						HttpPost post = new HttpPost(CHECK_MODEGAME_URL);
						post.setEntity(entity);
						response = client.execute(post);
						// A status other than 200, a parse error or a missing key ends in the
						// catch, leaving the panel unloaded; the connection manager is shut down
						// in every case.
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							StringBuilder builder = new StringBuilder();
							BufferedReader bufferedReader = new BufferedReader(
									new InputStreamReader(response.getEntity()
											.getContent()));
							for (String s = bufferedReader.readLine(); s != null; s = bufferedReader
									.readLine()) {
								builder.append(s);

							}
							JSONObject jsonObject = new JSONObject(builder
									.toString());
							String errorCode = jsonObject.getString("errorcode");
							int errCode = Integer.parseInt(errorCode);
							if (errCode == 0) {
								String isShowMoreGame = jsonObject.getString(
										"isShowMoreGame").toString();

								int isShow = Integer
										.parseInt(isShowMoreGame);

								// 0 means do not show; only 1 goes on to load the promotion data.
								if (isShow == 0) {
								} else if (isShow == 1) {

									loadView();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						client.getConnectionManager().shutdown();
					}
				}
			}
		}).start();
	}

	private final Handler mHandler = new Handler();

	/**
	 * Each run scrolls 5 px and reposts itself after 100 ms, about 50 px per second. It keeps
	 * going until Skip removes it; a new show restarts the one chain.
	 */
	private Runnable ScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (horizontalScrollView != null) {
				horizontalScrollView.scrollBy(5, 0);
				mHandler.postDelayed(this, 100);
			}

			// mScrollView is the ScrollView found in init, so each step moves the cards down by 5
			// px.
			if (mScrollView != null) {
				mScrollView.scrollBy(0, 5);
				mHandler.postDelayed(this, 100);
			}

		}
	};

	private void writeShowScrollLog() {

		// Logs one show entry per list element, including entries whose image was missing and got
		// no card.
		int logSize = mScrollHandler.mWebPromotionXml.mMsgInfo.mMsgInfoList
				.size();

		for (int i = 0; i < logSize; i++) {

			PromotionElementEntity tempEntity = mScrollHandler.mWebPromotionXml.mMsgInfo.mMsgInfoList
					.get(i);
			String extraValue = tempEntity.getDataInfo();
			writeLog("showRollPromotion", extraValue);
		}

	}

	/**
	 * Only records the entry through F2FLogInfo.putLogInfo; clickSkip is the one place in this
	 * class that calls submitLog.
	 */
	private void writeLog(String pType, String pLogInfo) {
		F2FLogInfo.putLogInfo(pType, pLogInfo);

	}

}
