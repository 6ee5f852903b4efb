/*
 * Exit-confirmation dialog for the game activity. onCreate sets up the layout and picks the
 * language from the SIM country. "Yes" clears Const.isShowGameOver and ends the process, while
 * "cancel" submits the log and dismisses. Two tiles show the activity's two promoted games when
 * both icons are downloaded, or two social-network entries otherwise. The context must be an
 * F2FGameActivity because several methods cast it.
 */
package com.lanrito.games.plug;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.res.NinePatchTool;
import com.nordelio.games.common.util.F2FLogInfo;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.dordetix.games.kungfumonk2.lite.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MyDialog extends Dialog {
	
	/**
	 * Kept for resource access and for the F2FGameActivity casts.
	 */
	Context context = null;
	/**
	 * Set in onCreate from the SIM country and read by touchSns.
	 */
	boolean isCN=false;
	public MyDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		//在此关闭
		if (keyCode == KeyEvent.KEYCODE_BACK){
			this.dismiss();
			Const.isShowGameOver=false;
			return false;
		}else{
			return super.onKeyUp(keyCode, event);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog);
		String country = Utils.getSimCountry(context);
		
		CommonConst.ENUM_LANGUAGE_TYPE languageType = Const.getLanguageType(country);
		
		if(languageType==CommonConst.ENUM_LANGUAGE_TYPE.CN){
			isCN=true;
		}else{
			isCN=false;
		}
		//退出确认
		final Button yesBtn = (Button)findViewById(R.id.dialog_button_ok);
		// Only the AU build on a CN SIM swaps the title and yes-button images.
		if(PortConst.isAUGame&&isCN){
			ImageView exitTitle = (ImageView) findViewById(R.id.exitdialog_text);
			exitTitle.setBackgroundResource(R.drawable.exitdialog_text_cn);
			yesBtn.setBackgroundResource(R.drawable.exityes_btn_cn);
		}
		yesBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				Const.isShowGameOver=false;
				// The process ends right after dismissing; unlike cancel, this path submits no
				// log.
				System.exit(0);
			}
		});
		//退出取消
		final Button cancelBtn = (Button)findViewById(R.id.dialog_button_cancel);
		cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				//提交退出
				F2FLogInfo.submitLog(context);
				dismiss();
				Const.isShowGameOver=false;
			}
		});
		if(PortConst.isAUGame&&isCN){
			cancelBtn.setBackgroundResource(R.drawable.exitno_btn_cn);
		}
		// This cast throws ClassCastException if the dialog was built with another kind of
		// context.
		F2FGameActivity gameActivity = (F2FGameActivity)context;
		//初始化推广滚动
		if(gameActivity.mPromtionList!=null&&gameActivity.mPromtionList.size()==2&&
			gameActivity.mPromtionList.get(0).isDownloadIcon
			&&gameActivity.mPromtionList.get(1).isDownloadIcon){
			
			//显示日志信息记录
			writeShowScrollLog();
			
			TextView textView1 = (TextView)findViewById(R.id.text_value1);
			TextView textView2 = (TextView)findViewById(R.id.text_value2);
			String[] iconTitle = getGameTitle(0);
			String[] iconTitle2 = getGameTitle(1);
			// Each tile's text shows the detail, which is element 1 of getGameTitle's result, not
			// the title.
			textView1.setText(iconTitle[1]);
			textView2.setText(iconTitle2[1]);
			
			final ImageView icon1 = (ImageView) findViewById(R.id.dialog_title_image);
			if(gameActivity.mPromtionList.get(0).isDownloadIcon){
				// The icon comes from external storage; a null result keeps the layout's default
				// background.
				Drawable iconDraw = decodeDrawableSDCardFile(context,gameActivity.mPromtionList.get(0).iconName);
				if(iconDraw!=null){
					icon1.setBackgroundDrawable(iconDraw);
				}
			}
			
			ImageView backImgae1 = (ImageView)findViewById(R.id.dialog_back_image);
			backImgae1.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					setDownLoadInfo(0);
				}
			});
			
			final ImageView icon2 = (ImageView) findViewById(R.id.dialog_title_image2);
			if(gameActivity.mPromtionList.get(1).isDownloadIcon){
				Drawable iconDraw = decodeDrawableSDCardFile(context,gameActivity.mPromtionList.get(1).iconName);
				if(iconDraw!=null){
					icon2.setBackgroundDrawable(iconDraw);
				}
			}
			
			ImageView backImgae2 = (ImageView)findViewById(R.id.dialog_back_image2);
			backImgae2.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					setDownLoadInfo(1);
				}
			});
		}else{
			//没有获取到游戏推广的SNS信息
			TextView textView1 = (TextView)findViewById(R.id.text_value1);
			TextView textView2 = (TextView)findViewById(R.id.text_value2);
			
			String snsText1 ;
			
			String snsText2 ;
			if(languageType==CommonConst.ENUM_LANGUAGE_TYPE.CN){
				// The text is looked up by resource name through the common R helper, in the
				// language pair chosen above.
				snsText1=com.nordelio.games.common.res.R.getString(context, "str_sina_content");
				snsText2=com.nordelio.games.common.res.R.getString(context, "str_renren_content");
				isCN = true;
			}else{
				snsText1=com.nordelio.games.common.res.R.getString(context, "str_facebook_content");
				snsText2=com.nordelio.games.common.res.R.getString(context, "str_tweer_content");
				isCN = false;
			}
			
			textView1.setText(snsText1);
			textView2.setText(snsText2);
			
			final ImageView icon1 = (ImageView) findViewById(R.id.dialog_title_image);
			
			ImageView backImgae1 = (ImageView)findViewById(R.id.dialog_back_image);
			backImgae1.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					touchSns(1);
				}
			});
			
			final ImageView icon2 = (ImageView) findViewById(R.id.dialog_title_image2);
			ImageView backImgae2 = (ImageView)findViewById(R.id.dialog_back_image2);
			backImgae2.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					touchSns(2);
				}
			});
			// The icon pair matches the pair that touchSns opens for the same isCN value.
			if(!isCN){
				icon1.setBackgroundResource(R.drawable.facebook);
				icon2.setBackgroundResource(R.drawable.twitter);
			}else{
				icon1.setBackgroundResource(R.drawable.sina);
				icon2.setBackgroundResource(R.drawable.renren);
			}
			
		}
	}
	private Bitmap getImageFromAssetsFile(String fileName)
	{
	    Bitmap image = null;
	    AssetManager am = context.getResources().getAssets();
	    try
	    {
	        InputStream is = am.open(fileName);
	        image = NinePatchTool.decodeFromStream(is); //通过流创建Bitmap对象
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

	/**
	 * 从SD卡读取bitmap ，不是绘图
	 * @param fileName
	 * @return
	 */
	private Bitmap getImageFromSDCardFile(String fileName)
	{
	    Bitmap bitmap = null;
	    // The path is relative to the external storage root; a missing file returns null, and an
	    // existing one is decoded at full ARGB_8888 quality.
	    File file = new File(Environment.getExternalStorageDirectory(),
	    		fileName);
	    BitmapFactory.Options decodeOptions = new BitmapFactory.Options(); 
	    if (file.exists()) {
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888; // 设为最高质量显示
			bitmap = BitmapFactory.decodeFile(file.getPath(),
					decodeOptions);
		} 
	    return bitmap;
	}
	/**
	 * 加载SDCARD的图片
	 * @param context
	 * @param fileName
	 * @return
	 */
	public Drawable decodeDrawableSDCardFile(Context context,String fileName){
        	
        	// Returns null for a missing file, a bitmap with a nine-patch chunk, or any exception
        	// while decoding.
        	Drawable ret = null;
				try {
					Bitmap bm = getImageFromSDCardFile(fileName);
					if(bm!= null && bm.getNinePatchChunk() == null ){
					    ret = new BitmapDrawable(bm);
					} 
				} catch (Exception e) {
						ret = null;
				}
  
        
        return ret;
	}
	/**
	 * 设置
	 * 
	 * @param pSnsIndexValue （1:facebook/新浪, 2:twitter/人人）
	 */
	public void touchSns(int pSnsIndexValue){
		// Same index mapping as the loading overlay (1 gives 2 or 0, 2 gives 3 or 1), but no click
		// is logged.
		switch(pSnsIndexValue){
			case 1:
				if(isCN){
					Utils.gotoSns(context, 2);
				}else{
					Utils.gotoSns(context, 0);
				}
			break;
			case 2:
				if(isCN){
					Utils.gotoSns(context, 3);
				}else{
					Utils.gotoSns(context, 1);
				}
			break;
			default:
		}
	}

	public String[] getGameTitle(int pIndexValue){
		F2FGameActivity gameActivity = (F2FGameActivity)context;
		// Returns {title, detail} for the entry; the index must be within mPromtionList.
		String[] gameTilteStr = new String[2];
		PromotionInfo tmpEntiy = gameActivity.mPromtionList.get(pIndexValue);
		gameTilteStr[0] = tmpEntiy.title;
		gameTilteStr[1] = tmpEntiy.detail;
		return gameTilteStr;
	}
	
	/**
	 * 设置下载地址
	 * @param pIndexValue : 0 ,1 图标位
	 */
	public void setDownLoadInfo(int pIndexValue){
		F2FGameActivity gameActivity = (F2FGameActivity)context;
		PromotionInfo promotionInfo = gameActivity.mPromtionList.get(pIndexValue);
		if(promotionInfo!=null){
			// Opens the entry's download URL under the "exitGamepromtion" key; the log is
			// submitted even when the entry is null.
			Utils.openGameDetailInfo(context,"exitGamepromtion",promotionInfo.downloadUrl);
		}
		//提交统计
		F2FLogInfo.submitLog(context);
	}
	
	
	private void writeShowScrollLog(){
		F2FGameActivity gameActivity = (F2FGameActivity)context;
		int logSize = gameActivity.mPromtionList.size();
		// Logs the download URL of every list entry as shown, then submits the log once.
		for(int i = 0;i<logSize;i++){
			F2FLogInfo.putLogInfo("showExitGame", gameActivity.mPromtionList.get(i).downloadUrl);
		}
		F2FLogInfo.submitLog(context);
	}
}
