/*
 * Shows a full-screen promotion over the host activity. newInstance builds two servlet URLs from
 * the properties and starts a background thread that asks the check URL whether to show anything.
 * A positive answer runs loadFullAdview, which loads the promotion data through
 * FullPromotionHandler and posts message 4 so that loadNewAdview inflates and scales the view.
 * After that, every view change goes through promtionHandler, keyed by integer codes that
 * invokeHashMapToJava and the click listeners post. The fields mPromotionHandler, viewGroup,
 * layout and isLoadOK are shared across these paths, and null checks on the first three make each
 * build step run at most once.
 */
package com.lanrito.games.plug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.res.NinePatchTool;
import com.nordelio.games.common.util.F2FLogInfo;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.dordetix.games.kungfumonk2.lite.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class FullPromtion extends PlugObject {
	/**
	 * Base server path. newInstance replaces it with the PROMOTION_SERVER_PATH property when that
	 * is non-empty, then appends the checkMoreGame servlet suffix.
	 */
	private String CHECK_MODEGAME_URL = "http://203.0.113.10:8080/f2fpromtionservice/";
    /**
     * Base for the promotion data URL. When the property leaves it empty, it falls back to the
     * server base before the check suffix is appended.
     */
    private String PROMTION_XML = "";
	public TempView layout = null;
	public String filePath = "CommonResource/promotiongame/meinv.png";
	public String skipfilePath = "promotion/skip.png";
	public FullPromotionHandler mPromotionHandler = null;
	/**
	 * Held as the text "true" or "false" because getIsLoadFullPromotion returns it unchanged in a
	 * string map. loadView sets it to "true", and so does a failed loadFullAdview.
	 */
	public String isLoadOK = "false";
	/**
	 * True when the automatic load path built the inflated view, false after message 9 re-shows
	 * it. Message 7 restarts the scrolling promotion only while this is true.
	 */
	private boolean isFrowMoreGame = false;
	@Override
	public boolean newInstance(Activity pActivity, Properties pProperties) {
		boolean retValue = super.newInstance(pActivity, pProperties);
		if(pProperties.getProperty("PROMOTION_SERVER_PATH")!=null&&!pProperties.getProperty("PROMOTION_SERVER_PATH").equals(""))
		{
			CHECK_MODEGAME_URL = pProperties.getProperty("PROMOTION_SERVER_PATH");
		}
        if(pProperties.getProperty("PROMTION_XML")!=null&&!pProperties.getProperty("PROMTION_XML").equals(""))
        {
        	PROMTION_XML = pProperties.getProperty("PROMTION_XML");
        }
        // This fallback runs before the check suffix is appended further down, so both URLs share
        // only the bare server base. For example, base "S/" gives
        // "S/PromtionOptServlet?type=showFullPromotion..." for data and
        // "S/PromtionOptServlet?type=checkMoreGame" for the check.
        if(PROMTION_XML==null||PROMTION_XML.equals(""))
        {
        	PROMTION_XML = CHECK_MODEGAME_URL;
        }
        String setScreenOrientation = "portrait";
        if(pProperties.getProperty("setScreenOrientation")!=null&&!pProperties.getProperty("setScreenOrientation").equals(""))
        {
        	setScreenOrientation = pProperties.getProperty("setScreenOrientation");
        }
		CHECK_MODEGAME_URL = CHECK_MODEGAME_URL + "PromtionOptServlet?type=checkMoreGame";
		// Any orientation value other than exactly "portrait", including "landscape", maps to "l".
		String  launchMode = "p";
        if (setScreenOrientation.equals("portrait")) 
        {
        	launchMode = "p";
        } else
        {
        	launchMode = "l";
        }
        String packagename = mActivity.getPackageName();
        PROMTION_XML = PROMTION_XML + "PromtionOptServlet?type=showFullPromotion&packageName=" +packagename;
        PROMTION_XML =PROMTION_XML +  "&chanelId="+ CommonConst.F2F_CHANNEL_VERSION;
		PROMTION_XML = PROMTION_XML + "&launchMode=" + launchMode;
		// Must come last: the thread reads CHECK_MODEGAME_URL, and through loadFullAdview also
		// PROMTION_XML, so both have to be complete before it starts.
		isLoadPromtionByThread(packagename,CommonConst.F2F_CHANNEL_VERSION);
		return retValue;
		
	}

	/**
	 * Builds the TempView layout once. It holds a full-screen composite image that opens the game
	 * details when tapped (message 2), a skip image that closes the layout (message 1), and a
	 * download image placed by percentage offsets. mPromotionHandler must already be loaded,
	 * because its paths and sizes are read here.
	 */
	public void loadView() {

		if (layout == null) {
			layout = new TempView(mActivity);

			layout.setBackgroundColor(Color.BLACK);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			mActivity.addContentView(layout, layoutParams);

			myImage = new ImageView(mActivity);
			myImage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (myImage.getVisibility() == View.VISIBLE) {
						// Posting only while the image is visible ignores taps that arrive after
						// the layout is hidden.
						promtionHandler.sendEmptyMessage(2);
					}
				}
			});
			LinearLayout.LayoutParams lpmyImage = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			Log.e("loadFullAdview_myImage", "START");
			Bitmap picBitmap = Utils
					.getImageFromUrl(mPromotionHandler.pBgPath);
			Bitmap titleBitmap = Utils.getNewBitMap("Atorts ", 200, 100,
					35f, Color.WHITE,true);
			Bitmap textBitmap = Utils.getNewBitMap(
					"This is Good Game,Do you Konw,haha haha haha ", 200, 300,
					25f, Color.WHITE, false);
			try {
				myImage.setImageBitmap(Utils.getFullwBitMap(picBitmap, titleBitmap,
						textBitmap, false));
			} catch (Exception ex) {

			}

			Log.e("loadFullAdview_myImage", "END");

			myImage.setScaleType(ScaleType.FIT_XY);

			layout.addView(myImage, lpmyImage);

			imageBtn = new ImageView(mActivity);

			imageBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (layout.getVisibility() == View.VISIBLE) {
						promtionHandler.sendEmptyMessage(1);
					}
				}
			});

			RelativeLayout.LayoutParams lpSkipImage = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			// Close position type 2 pins the skip image to the bottom. Any other value leaves it
			// at the top-left default.
			if(mPromotionHandler.pClosePostionType==2)
			{
				lpSkipImage.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			}
			
			imageBtn.setImageBitmap(getImageFromAssetsFile(skipfilePath));
			layout.addView(imageBtn, lpSkipImage);

			imageBtn.setScaleType(ScaleType.FIT_XY);
			
			// download 
			
			downloadBtn = new ImageView(mActivity);

			RelativeLayout.LayoutParams lpDownloadImage = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			downloadBtn.setScaleType(ScaleType.FIT_XY);
			downloadBtn.setImageBitmap(Utils.getImageFromUrl(mPromotionHandler.pActionPath));
			
			layout.addView(downloadBtn, lpDownloadImage);
			Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			float longSide = Math.max(display.getWidth(),display.getHeight());
			float shortSide = Math.min(display.getWidth(),display.getHeight());
			 float shortSideCopy = Math.min(display.getWidth(),display.getHeight());
			 float longSideCopy = Math.max(display.getWidth(),display.getHeight());
			 // pActionPX / pActionPY are given as percentages
			 mPromotionHandler.pActionPX = mPromotionHandler.pActionPX*0.01f;
			 mPromotionHandler.pActionPY = mPromotionHandler.pActionPY*0.01f;
			 // Worked example: a short side of 480, an action width of 100 and a pActionPX of 50
			 // (now 0.5) give 0.5*(480-100)=190 px of left padding. A pActionPY of 20 (now 0.2)
			 // with a long side of 800 gives (1-0.2)*(800-100)=560 px of top padding, so a larger
			 // Y percentage moves the image up.
			 float pPercentPX = mPromotionHandler.pActionPX*(shortSide-mPromotionHandler.pActionWidth);
			 float pPercentPY = (1-mPromotionHandler.pActionPY)*(longSideCopy-mPromotionHandler.pActionWidth);		
			downloadBtn.setPadding((int)pPercentPX, (int)pPercentPY, 0, 0);

			layout.invalidate();
			isLoadOK = "true";
			F2FLogInfo.putLogInfo("showfullPromotion", mPromotionHandler.pURLString);
		}
	}
	public ViewGroup viewGroup = null;
	/**
	 * Inflates the promotion layout once, fills its picture with a background plus rendered title
	 * and detail text, wires close (8) and open (7), then scales the whole tree to the screen.
	 */
	public void loadNewAdview() {
		
		if (viewGroup == null) {
			viewGroup = (ViewGroup)mActivity.getLayoutInflater().inflate(R.layout.fullpromotion_p, null);
			
			// Pixel sizes in the 800x480 design frame; scaleViewAndChildren later resizes them
			// along with the rest of the tree.
			int titleWidth = 460;
			int titleHeight = 80;
			int detailWidth = 460;
			int detailHeight = 200;
			LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			viewGroup.setBackgroundColor(Color.BLACK);
			viewGroup.invalidate();
			mActivity.addContentView(viewGroup, lp);
			// Looking the view up on the activity works because viewGroup has just been added to
			// the activity's content.
			final ImageView promotionView = (ImageView) mActivity.findViewById(R.id.imageView1);
			promotionView.setScaleType(ScaleType.FIT_XY);
				Bitmap picBitmap = null;
				// Type 0 uses a bitmap the handler has already fetched, and type 1 reads pBgPath
				// from assets. Any other type leaves the background null.
				if(mPromotionHandler.XML_PATH_TYPE == 0){
					picBitmap = mPromotionHandler.bgBitmap;
				}else if(mPromotionHandler.XML_PATH_TYPE == 1){
					picBitmap = getImageFromAssetsFile(mPromotionHandler.pBgPath);
				}
				try{
					Bitmap titleBitmap = Utils.getNewBitMap(mPromotionHandler.pTitle, titleWidth, titleHeight,
							30f, Color.WHITE, true);
					Bitmap textBitmap = Utils.getNewBitMap( mPromotionHandler.pDetail, detailWidth,
							detailHeight, 25f, Color.WHITE, false);
					promotionView.setImageBitmap(Utils.getFullwBitMap(picBitmap, titleBitmap,textBitmap, false));
				}catch(Exception ex){
					Log.e("IMAGE_PING_START_Exception", "IMAGE_PING_END");
				}
			// The empty listener makes the picture clickable, so taps land on it and do nothing
			// instead of reaching views underneath.
			promotionView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
				}
			});
			final ImageView closeView = (ImageView) mActivity.findViewById(R.id.imageView2);
			closeView.setOnClickListener(new OnClickListener(){

				public void onClick(View v) {
					promtionHandler.sendEmptyMessage(8);
				}});
			final ImageView openView = (ImageView) mActivity.findViewById(R.id.imageView3);				
			openView.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					promtionHandler.sendEmptyMessage(7);
				}});
			F2FLogInfo.putLogInfo("showfullPromotion", mPromotionHandler.pURLString);
			Display display = mActivity.getWindowManager().getDefaultDisplay();
			// The design frame is 800x480 landscape, so the long side is matched to 800 and the
			// short side to 480, and the smaller ratio wins so the view fits both ways. For
			// 1280x720 the ratios are 1.6 and 1.5, giving a scale of 1.5.
			int width = Math.max(display.getWidth(),display.getHeight());
			int height = Math.min(display.getWidth(),display.getHeight());
			float xScale = width/ 800f;
			float yScale = height / 480f;
			float scale = Math.min(xScale, yScale);
			Utils.scaleViewAndChildren(viewGroup, scale,1);
			viewGroup.invalidate();
			isFrowMoreGame= true;
		}
	}


	public void loadFullAdview() {
		// The field is assigned before showPromtion runs, so even a failing load blocks later
		// calls and the body runs only once per instance.
		if(mPromotionHandler==null){
			try {
				mPromotionHandler = new FullPromotionHandler();
				// When this is reached from the check thread, the load blocks off the UI thread.
				// The view itself is then built through message 4 on promtionHandler's thread.
				mPromotionHandler.showPromtion(mActivity,PROMTION_XML);
				if (mPromotionHandler.isLoadResoure&&mPromotionHandler.enableFullPromotion) {
					this.promtionHandler.sendEmptyMessage(4);
					PortConst.enableRollPromotion = false;
				} else {
					Utils.showSrollPromotion(mActivity);
					PortConst.enableRollPromotion = true;
				}
			} catch (Exception ex) {
				// On any failure, the layout is hidden, the load is reported as finished and the
				// rolling promotion is switched back on.
				promtionHandler.sendEmptyMessage(3);
				isLoadOK = "true";
				PortConst.enableRollPromotion = true;
			}
		}
	}
	@Override
	public HashMap<String, String> invokeHashMap(String pMethod,HashMap<String, String> pParameterMap) {
		return invokeHashMapToJava(pMethod, pParameterMap);
	}

	@Override
	public HashMap<String, String> invokeHashMapToJava(String pMethod, HashMap<String, String> pParameterMap) {
		// Dispatches by method name. Only getAppUrl and getIsLoadFullPromotion return a map; every
		// other name, known or not, returns null.
		if (pMethod.equals("showPromotion")) {
			promtionHandler.sendEmptyMessage(0);
		} else if (pMethod.equals("disShowPromotion")) {
			promtionHandler.sendEmptyMessage(1);
		} else if (pMethod.equals("getAppUrl")) {
			HashMap<String, String> retMap = new HashMap<String, String>();
			String urlStr = "";
			// APP_URL stays empty when no promotion handler exists yet.
			if (mPromotionHandler != null && mPromotionHandler.pURLString != "") {
				urlStr = mPromotionHandler.pURLString;
			}
			retMap.put("APP_URL", urlStr);
			return retMap;
		} else if (pMethod.equals("getIsLoadFullPromotion")) {
			HashMap<String, String> retMap = new HashMap<String, String>();
			retMap.put("FULL_KEY", isLoadOK);
			return retMap;
		} else if (pMethod.equals("showGameOverDialog")) {
			promtionHandler.sendEmptyMessage(5);
		}else if(pMethod.equals("showFullPromotion"))
		{
			promtionHandler.sendEmptyMessage(9);
		}
		return null;
	}

	/**
	 * Created without a Looper argument, so messages run on the thread that constructed this
	 * object. Codes 0 to 3 act on the TempView layout and codes 7 to 9 act on the inflated
	 * viewGroup.
	 */
	public Handler promtionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (layout != null) {
					layout.setVisibility(View.VISIBLE);
					F2FLogInfo.putLogInfo("showfullPromotion", mPromotionHandler.pURLString);
				}
			} else if (msg.what == 1) {
				// Grows the skip image from 0.8 to 1.8 times its size around its centre over 600
				// ms, accelerating as it goes.
				ScaleAnimation myAnimation_Scale = new ScaleAnimation(0.8f,1.8f, 0.8f, 1.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				myAnimation_Scale.setInterpolator(new AccelerateInterpolator());
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(myAnimation_Scale);
				animationSet.setDuration(600);
				if (layout != null) {
					imageBtn.startAnimation(animationSet);
					layout.setVisibility(View.GONE);
					F2FLogInfo.putLogInfo("closefullPromotion", mPromotionHandler.pURLString);
				}
			} else if (msg.what == 2) {
				if (layout != null) {
					layout.setVisibility(View.GONE);
					Utils.openGameDetailInfo(mActivity, "fullpromtion", mPromotionHandler.pURLString);

				}
			} else if (msg.what == 3) {
				if (layout != null) {
					layout.setVisibility(View.GONE);
				}
			} else if (msg.what == 4) {
				loadNewAdview();
			} else if (msg.what == 5) {
				// The dialog opens only while Const.isShowGameOver is false, and opening it sets
				// the flag, so repeated requests show it once.
				if(!Const.isShowGameOver){
					Const.isShowGameOver = true;
					Dialog dialog = new MyDialog(mActivity);
					dialog.show();
				}
			} else if (msg.what == 6) {
				loadFullAdview();
			}else if(msg.what == 7)
			{
				// The visibility check ignores repeated taps once the view is hidden, so the store
				// is opened and the log submitted only once per showing.
				if (viewGroup != null &&viewGroup.getVisibility()!=View.GONE) 
				{	viewGroup.setVisibility(View.GONE);
					// If the store app named by appStoreName is installed, the game page opens
					// there. Otherwise the alternate URL is linked and the click is logged.
					if(Utils.isHaveMarket(mActivity, mPromotionHandler.appStoreName))
					{
						Utils.openNewGameDetailInfo(mActivity, "fullpromtion", mPromotionHandler.pURLString,mPromotionHandler.appStoreName);
					}else
					{
						Utils.link(mActivity, mPromotionHandler.pURLString2);
						F2FLogInfo.putLogInfo("fullpromtion", mPromotionHandler.pURLString);
					}
					F2FLogInfo.submitLog(mActivity);
					if(isFrowMoreGame)
					{
						Utils.showSrollPromotion(mActivity);
					}
				}
			}else if(msg.what == 8)
			{
				// Set before the visibility check, so closing re-enables the rolling promotion
				// even when the view was already hidden.
				PortConst.enableRollPromotion = true;
				if (viewGroup != null &&viewGroup.getVisibility()!=View.GONE) 
				{
					viewGroup.setVisibility(View.GONE);
					F2FLogInfo.putLogInfo("closefullPromotion", mPromotionHandler.pURLString);
					F2FLogInfo.submitLog(mActivity);
					Utils.showSrollPromotion(mActivity);
				}
			}
			else if(msg.what == 9)
			{ 
				
				
				// Re-shows only a view that is already built and hidden. Before loadNewAdview
				// runs, viewGroup is null and the request does nothing.
				if (viewGroup != null &&viewGroup.getVisibility()==View.GONE) 
				{
					isFrowMoreGame= false;
					viewGroup.setVisibility(View.VISIBLE);
					F2FLogInfo.putLogInfo("showfullPromotion", mPromotionHandler.pURLString);
					viewGroup.bringToFront();
					viewGroup.requestFocus();
				}
			}
		}
	};
	public ImageView myImage;
	public ImageView imageBtn;
	public ImageView downloadBtn;

	public float getDisplayDensity(Activity pContext) {
		DisplayMetrics dm = pContext.getResources().getDisplayMetrics();
		return dm.density;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded, and callers pass that null straight
	 * to setImageBitmap or the composite builder.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	{
	    Bitmap image = null;
	    AssetManager am = mActivity.getResources().getAssets();
	    try
	    {
	        InputStream is = am.open(fileName);
	        //图像的处理
	        image = NinePatchTool.decodeFromStream(is);

	        is.close();
	    } catch (IOException e)
	    {
	        e.printStackTrace();
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
	    return image;

	}
	
	/**
	 * Runs the server check on a new thread so the network call stays off the caller's thread.
	 */
	private void isLoadPromtionByThread(final String pageName, final String pChanelId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Without a network there is no request and nothing retries, so this instance
				// never shows the promotion.
				if(Utils.checkNetWork(mActivity)){
					
					DefaultHttpClient httpClient = new DefaultHttpClient();  
			        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			        params.add(new BasicNameValuePair("adviewPageName",pageName));  
			        params.add(new BasicNameValuePair("chaneId",pChanelId));  
			        
			        try {  
			            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);  
			            HttpPost post = new HttpPost(CHECK_MODEGAME_URL);  
			            post.setEntity(entity);  
			            HttpResponse response = httpClient.execute(post);  
			  
			            // Responses other than 200 are dropped with no log.
			            if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){  
			            	
			                BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));  
			                StringBuilder sb = new StringBuilder();  
			                String line = reader.readLine();  
			                while(line != null){  
			                    sb.append(line);  
			                    line = reader.readLine();  
			                }
			                JSONObject object;
			                
			                object = new JSONObject(sb.toString());
			                // errorcode and isShowMoreGame arrive as strings and are parsed. A
			                // missing key or a non-number throws into the catch below, and nothing
			                // is shown.
			                int errorCode = Integer.parseInt(object.getString("errorcode"));
			                if(errorCode==0){
			                	int isShowMoreGame = Integer.parseInt(object.getString("isShowMoreGame"));
				                if(isShowMoreGame==1)
				                {
				                	// The load runs on this background thread; only the view build
				                	// is handed to promtionHandler.
				                	loadFullAdview();
				                }
			                }else{
			                	Log.e("isCloseMoreGameByWeb_errorMsg", "get json error");
			                }
			            }  
			        } catch (Exception e) {  
			        	e.printStackTrace();
			        } finally {
			        	// Shutting down the connection manager in finally releases the connection
			        	// whether the request succeeded or threw.
			        	httpClient.getConnectionManager().shutdown();
			        }
				}
			}
		}).start();
	}
}
