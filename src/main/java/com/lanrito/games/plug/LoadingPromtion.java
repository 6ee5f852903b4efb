/*
 * Shows a full-screen loading overlay that either advertises one promoted game or, when no
 * promotion is available, offers two social-network buttons. newInstance builds the promotion
 * query URL from properties, the package name, the channel and the screen orientation. It then
 * starts a thread that waits one second, fetches the promotion through FullPromotionHandler and
 * posts message 1 or 5 so the overlay is built, hidden, on the handler's thread.
 * invokeHashMapToJava maps string commands onto messages 2 (show) and 3 (hide). viewGroup,
 * mPromotionHandler and isCN are the state these paths share.
 */
package com.lanrito.games.plug;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.res.NinePatchTool;
import com.nordelio.games.common.util.F2FLogInfo;
import com.nordelio.games.res.Const;
import com.dordetix.games.kungfumonk2.lite.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class LoadingPromtion extends PlugObject {

	//此处可根据自己的URL修改
	private String CHECK_MODEGAME_URL = "http://203.0.113.10:8080/promtionservice/";
	private String PROMTION_XML = "";
	public TempView layout = null;
	public FullPromotionHandler mPromotionHandler = null;
	
	/**
	 * Set to "true" only when fetching the promotion throws in loadFullAdview.
	 */
	public String isLoadOK =  "false";
	/**
	 * Default number of seconds before "showLoading" hides the overlay again; a numeric TIMEOUT
	 * parameter overrides it.
	 */
	private int LOADING_TIME_OUT=7;
	public ImageView myImage;
	public ImageView imageBtn;
	public ImageView downloadBtn;
	ViewGroup viewGroup = null;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object, so view
	 * work posted from the loader thread runs there. Codes: 1 builds the overlay with the
	 * promotion, 5 builds it without, 2 shows it, 3 hides it and submits the log, 7 handles a
	 * download click.
	 */
	public Handler promtionHandler = new Handler(){
		public void handleMessage(Message msg)
		{
			if(msg.what==1)
			{
				//显示
				loadNewAdview(true);
			}else if(msg.what==2)
			{
				// Acts only on a GONE overlay, so a repeated show message while it is visible
				// writes no second show log.
				if(viewGroup!=null&&viewGroup.getVisibility()==View.GONE){
					viewGroup.setVisibility(View.VISIBLE);
					writeShowLog();
				}
			}else if(msg.what==3)
			{
				if(viewGroup!=null&&viewGroup.getVisibility()!=View.GONE){
					viewGroup.setVisibility(View.GONE);
					//log统计 关闭LOADING PROMOTION
					F2FLogInfo.putLogInfo("closeLoadingPromtion", mPromotionHandler.pURLString);
					//提交统计
					F2FLogInfo.submitLog(mActivity);
				}
			}else if(msg.what==5)
			{
				loadNewAdview(false);
			}else if(msg.what==7)
			{
				//点击
				//log统计 点击LOADING PROMOTION
				if(viewGroup!=null&&viewGroup.getVisibility()!=View.GONE){
					// If the store app named by appStoreName is installed, the detail page opens
					// there and the click key is passed along; otherwise the fallback link opens
					// and the click is logged here.
					if(Utils.isHaveMarket(mActivity, mPromotionHandler.appStoreName)){
						Utils.openNewGameDetailInfo(mActivity, "clickLoadingPromtion",mPromotionHandler.pURLString,mPromotionHandler.appStoreName);
					}else{
						Utils.link(mActivity, mPromotionHandler.pURLString2);
						F2FLogInfo.putLogInfo("clickLoadingPromtion", mPromotionHandler.pURLString);
					}
				}
			}
		}
	};
	/**
	 * Kept in a field so removeCallbacks can cancel a pending timed hide before a new one is
	 * scheduled.
	 */
	private Runnable loadingRunnable = new Runnable() {
		public void run() {
			promtionHandler.sendEmptyMessage(3);
		}
	};
	@Override
	public boolean newInstance(Activity pActivity,Properties pProperties){
		// The superclass call comes first because mActivity is read further down.
		boolean retValue = super.newInstance(pActivity,pProperties);
		if(pProperties.getProperty("PROMOTION_SERVER_PATH")!=null&&!pProperties.getProperty("PROMOTION_SERVER_PATH").equals("")){
			CHECK_MODEGAME_URL=pProperties.getProperty("PROMOTION_SERVER_PATH");
		}
		if(pProperties.getProperty("PROMTION_XML")!=null&&!pProperties.getProperty("PROMTION_XML").equals("")){
			PROMTION_XML=pProperties.getProperty("PROMTION_XML");
		}
		if(PROMTION_XML == null||PROMTION_XML.equals("")){
			PROMTION_XML=CHECK_MODEGAME_URL;
		}
		//加入屏幕横竖屏检查
		String setScreenOrientation = "portrait";
		if(pProperties.getProperty("setScreenOrientation")!=null&&!pProperties.getProperty("setScreenOrientation").equals("")){
			setScreenOrientation = pProperties.getProperty("setScreenOrientation");
		}
		// Each instance appends to its own copy of the URL fields, so each holds one full query.
		CHECK_MODEGAME_URL+="PromtionOptServlet?type=checkMoreGame";
		String launchMode = "";
		
		// Any orientation value other than "portrait" gives launch mode "l".
		if(setScreenOrientation.equals("portrait")){
			launchMode = "p";
		}else{
			launchMode = "l";
		}
		String packagename = mActivity.getPackageName();
		// Example with base B and a portrait screen: B +
		// "PromtionOptServlet?type=showFullPromotion&packageName=<package>&chanelId=<channel>&launchMode=p".
		PROMTION_XML+="PromtionOptServlet?type="+"showFullPromotion";
		//拼接包路径
		PROMTION_XML+="&packageName=";
		PROMTION_XML+=packagename;
		//拼接渠道
		PROMTION_XML+="&chanelId=";
		PROMTION_XML+=CommonConst.F2F_CHANNEL_VERSION;
		//拼接横竖屏
		PROMTION_XML+="&launchMode=";
		PROMTION_XML+=launchMode;
		// Fills the package name and channel into the shared static file-name pattern.
		Const.PROMOTION_XML_NAME=String.format(Const.PROMOTION_XML_NAME, packagename,CommonConst.F2F_CHANNEL_VERSION);
		// The fetch runs off the calling thread, so newInstance returns before any promotion data
		// exists.
		isLoadPromtionByThread(packagename,CommonConst.F2F_CHANNEL_VERSION);
		return retValue;
	}

	/**
	 * 加载ad布局
	 */
	public void loadNewAdview(boolean pIsHavePromotion){
		// The overlay is built only once; later 1 or 5 messages do nothing after that.
		if(viewGroup==null){
			int cutWidth = 327; //标题的宽度
			int viewLayouyLine = cutWidth+30;
			//直接取出XML布局
			viewGroup = (ViewGroup)mActivity.getLayoutInflater().inflate(R.layout.loadingpromotion_p, null);
			// Before scaling, the title text is drawn 460x80 and the detail text 460x200 pixels.
			cutWidth = 460;
			int cutLine = 80; //标题的高度
			int contentCutWidth = 460; //详细信息的宽度
			int contentHeight = 200; //详细信息的高度
			//全屏布局参数
            ViewGroup.LayoutParams vgl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            //无效需要强制刷新
            viewGroup.invalidate();
            
            // The overlay must be attached before the activity's findViewById calls below can find
            // its child views; fill-parent parameters make it cover the content.
            mActivity.addContentView(viewGroup, vgl);
            ImageView loadingView = (ImageView)mActivity.findViewById(R.id.loadingview);
            loadingView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The empty listener makes the image clickable, so it consumes taps instead of passing
            // them to the views underneath.
            loadingView.setOnClickListener(new View.OnClickListener() {  
                public void onClick(View v) {  
                } 
            });
            if(pIsHavePromotion){
            	viewGroup.setBackgroundColor(Color.BLACK);
            	Bitmap backImage = null;
	            // Path type 0 takes the bitmap already held by the handler, type 1 reads pBgPath
	            // from assets, and any other value leaves the background null.
	            if(mPromotionHandler.XML_PATH_TYPE==0){
	            	backImage = mPromotionHandler.bgBitmap;
	            }else
	          //读入背景图片
		        if(mPromotionHandler.XML_PATH_TYPE==1){
		        	backImage = getImageFromAssetsFile(mPromotionHandler.pBgPath);
		        }
		        // A failure here is only logged, and the overlay then shows without a composed
		        // image.
		        try{
		        	Bitmap titleBitmap = Utils.getNewBitMap(mPromotionHandler.pTitle, cutWidth, cutLine, 30F, Color.WHITE, true);
		            Bitmap textBitmap=Utils.getNewBitMap(mPromotionHandler.pDetail, contentCutWidth, contentHeight, 25F, Color.WHITE, false);
		            loadingView.setImageBitmap(Utils.getFullwBitMap(backImage, titleBitmap, textBitmap,false));
		        }catch(Exception e){
		        	Log.e("IMAGE_PING_START_Exception", "IMAGE_PING_END");
		        }
		        
		        //下载按钮设置
		        ImageView openView = (ImageView)mActivity.findViewById(R.id.loadingget);
		        openView.setOnClickListener(new View.OnClickListener() 
				{  
				    public void onClick(View v) {  
				    	// The click goes through message 7 so it is handled on the handler's
				    	// thread together with the visibility check.
				    	promtionHandler.sendEmptyMessage(7);
				    }  
				});
            }else{
            	//没有推广的情况
            	viewGroup.setBackgroundColor(Color.WHITE);
            	// Without a promotion, the download button and loading text are hidden and the two
            	// social buttons are shown instead.
            	ImageView openView = (ImageView)mActivity.findViewById(R.id.loadingget);
        		openView.setVisibility(View.INVISIBLE);
        		
        		ImageView loadingTextView = (ImageView)mActivity.findViewById(R.id.loadingtext);
        		loadingTextView.setVisibility(View.INVISIBLE);
        		
        		// The SIM country selects the button pair; CN uses the alternate pair and sets
        		// isCN, which touchSns and writeShowLog later read.
        		CommonConst.ENUM_LANGUAGE_TYPE languageType = Const.getLanguageType(Utils.getSimCountry(mActivity));
        		ImageView facebookView = (ImageView)mActivity.findViewById(R.id.loadingfacebook);
        		facebookView.setVisibility(View.VISIBLE); 
        		//设置SNS事件
        		facebookView.setOnClickListener(new View.OnClickListener() 
				{  
				    public void onClick(View v) {  
				    	touchSns(1);
				    }  
				});
        		
        		ImageView sinaView = (ImageView)mActivity.findViewById(R.id.loadingsina);
        		sinaView.setVisibility(View.VISIBLE);
        		sinaView.setOnClickListener(new View.OnClickListener() 
				{  
				    public void onClick(View v) {  
				    	touchSns(2);
				    }  
				});
				if(languageType==CommonConst.ENUM_LANGUAGE_TYPE.CN){
					//facebookView
					facebookView.setImageResource(R.drawable.sina);
					
					sinaView.setImageResource(R.drawable.renren);
					
					ImageView facbookText = (ImageView)mActivity.findViewById(R.id.facebooktext);
					facbookText.setVisibility(View.VISIBLE);
					
					ImageView sinaText = (ImageView)mActivity.findViewById(R.id.sinatext);
					sinaText.setVisibility(View.VISIBLE);
					
					facbookText.setImageResource(R.drawable.sinatext_p);
					sinaText.setImageResource(R.drawable.renrentext_p);
					isCN = true;
				}else{
					facebookView.setImageResource(R.drawable.facebook);
					
					sinaView.setImageResource(R.drawable.twitter);
					
					ImageView facbookText = (ImageView)mActivity.findViewById(R.id.facebooktext);
					facbookText.setVisibility(View.VISIBLE);
					
					ImageView sinaText = (ImageView)mActivity.findViewById(R.id.sinatext);
					sinaText.setVisibility(View.VISIBLE);
					
					facbookText.setImageResource(R.drawable.facebooktext);
					sinaText.setImageResource(R.drawable.twittertext_p);
					isCN = false;
				}
            }
            
            
            //判断当前是否竖屏,进行拉伸
    		Display display = mActivity.getWindowManager().getDefaultDisplay();
    		// The larger and smaller sides are taken so that the layout is always scaled against
    		// an 800x480 landscape base, whatever the orientation.
    		int width = Math.max(display.getWidth(), display.getHeight());
    		int height = Math.min(display.getWidth(), display.getHeight());

            float xScale = width / 800.0F;
            float yScale = height / 480.0F;
            
            // Example: a 720x1280 screen gives xScale 1.6 and yScale 1.5, so scale is 1.5; a
            // 480x800 screen gives 1.0.
            float scale = Math.min(xScale, yScale);
            //按比例缩放
  			Utils.scaleViewAndChildren(viewGroup, scale, 1);
            viewGroup.invalidate();
            //默认隐藏
    		viewGroup.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载推广数据
	 */
	public void loadFullAdview(){
		// Only the first call fetches. mPromotionHandler is assigned before showPromtion, so even
		// a failed fetch is not retried.
		if(mPromotionHandler==null){
			try{
				mPromotionHandler = new FullPromotionHandler();
				mPromotionHandler.showPromtion(mActivity, PROMTION_XML);
				// The promotion is shown only when its resources loaded and it is enabled;
				// otherwise the social-button overlay is built.
				if(mPromotionHandler.isLoadResoure&&mPromotionHandler.enableFullPromotion){
					promtionHandler.sendEmptyMessage(1);
				}else{
					promtionHandler.sendEmptyMessage(5);
				}
			}catch(Exception e){
				// A thrown fetch still builds the overlay, in its social-button form.
				promtionHandler.sendEmptyMessage(5);
				isLoadOK="true";
			}
		}
	}
	public HashMap<String, String> invokeHashMap(String pMethod, HashMap<String, String> pParameterMap) {
		return invokeHashMapToJava(pMethod,pParameterMap);
	}
	
	public HashMap<String, String> invokeHashMapToJava(String pMethod, HashMap<String, String> pParameterMap) {
		 // Unknown commands are ignored, and every command returns null.
		 if(pMethod.equals("showPromotion")){
			 promtionHandler.sendEmptyMessage(2);
		 }else if(pMethod.equals("disShowPromotion")){
			 promtionHandler.sendEmptyMessage(3);
		 }else if(pMethod.equals("showLoading")){
			 // "showLoading" shows the overlay, then schedules its hide. Example: TIMEOUT "3"
			 // hides it after 3000 ms; a missing or non-numeric value uses 7 seconds.
			 promtionHandler.sendEmptyMessage(2);
			 int timeOutValue = this.LOADING_TIME_OUT;
			 if(pParameterMap!=null){
				 String timeOut = pParameterMap.get("TIMEOUT");
				 if(timeOut!=null){
					 try{
						 timeOutValue = Integer.parseInt(timeOut);
					 }catch(Exception e){}
				 }
			 }
			 // Removing the pending runnable first means a repeated "showLoading" restarts the
			 // timer instead of an earlier timer hiding the overlay.
			 promtionHandler.removeCallbacks(loadingRunnable);
			 promtionHandler.postDelayed(loadingRunnable,timeOutValue*1000); //定时器执行
		 }else if(pMethod.equals("disAppearLoading")){
			 promtionHandler.sendEmptyMessage(3);
		 }
		return null; 
	}
	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	{
	    Bitmap image = null;
	    AssetManager am = mActivity.getResources().getAssets();
	    try
	    {
	        InputStream is = am.open(fileName);
	        image = NinePatchTool.decodeFromStream(is);
	        is.close();
	    }
	    catch (IOException e)
	    {
	        e.printStackTrace();
	    }catch(Exception e){
	    	e.printStackTrace();
	    }

	    return image;

	}
	//初始化线程下载推广在 XML
	private void isLoadPromtionByThread(final String pageName,final String pChanelId){
		new Thread(new Runnable(){

			public void run(){
				try { 
					// The fetch starts about one second after newInstance.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				loadFullAdview();
			}
		}).start();
	}
	public float getDisplayDensity(Activity pContext) {
		return pContext.getResources().getDisplayMetrics().density;
	}
	/**
	 * Set only when the overlay is built without a promotion; stays false until then.
	 */
	boolean isCN = false;
	/**
	 * 设置
	 * 
	 * @param pSnsIndexValue （1:facebook/新浪, 2:twitter/人人）
	 */
	public void touchSns(int pSnsIndexValue){
		// Index 1 opens network 2 for CN or 0 otherwise; index 2 opens 3 or 1. Each click is
		// logged with its label, and other indexes do nothing.
		switch(pSnsIndexValue){
			case 1:
				if(isCN){
					Utils.gotoSns(mActivity, 2);
					F2FLogInfo.putLogInfo("clickLoadingPromtion", "SINA");
				}else{
					Utils.gotoSns(mActivity, 0);
					F2FLogInfo.putLogInfo("clickLoadingPromtion", "FACEBOOK");
				}
			break;
			case 2:
				if(isCN){
					Utils.gotoSns(mActivity, 3);
					F2FLogInfo.putLogInfo("clickLoadingPromtion", "RENREN");
				}else{
					Utils.gotoSns(mActivity, 1);
					F2FLogInfo.putLogInfo("clickLoadingPromtion", "TWITTER");
				}
			break;
			default:
		}
	}
	/**
	 * 写显示推广信息
	 */
	public void writeShowLog(){
		// A non-empty promotion URL is logged as shown; otherwise both social labels for the
		// current language are logged.
		if(mPromotionHandler!=null&&mPromotionHandler.pURLString!=null&&!mPromotionHandler.pURLString.equals("")){
			F2FLogInfo.putLogInfo("showLoadingPromtion", mPromotionHandler.pURLString);
		}else{
			//写显示说SNS信息
			if(isCN){
				F2FLogInfo.putLogInfo("showLoadingPromtion", "SINA");
				F2FLogInfo.putLogInfo("showLoadingPromtion", "RENREN");
			}else{
				F2FLogInfo.putLogInfo("showLoadingPromtion", "FACEBOOK");
				F2FLogInfo.putLogInfo("showLoadingPromtion", "TWITTER");
			}
		}
	}
}
