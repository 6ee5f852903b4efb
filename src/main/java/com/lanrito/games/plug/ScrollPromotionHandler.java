/*
 * Builds the promotion state for a game: the constructor records the device manufacturer and SIM
 * country, creates one channel-info object for the local XML and one for the web XML, then loads
 * the web promotion XML on the calling thread. loadWebXmlInfo fetches and parses the web list,
 * drops games already installed, fetches up to three missing icons into iconBitmaps, and hands the
 * list to downloadFile. downloadFile compares it on a worker thread against the local list in
 * mPromotionXml, which loadFromSDCardInfo or loadFromAssetnInfo fill. A SharedPreferences int
 * records whether the SD load switched to the F2F channel, and chkReadXmlFromF2F reads it back.
 */
package com.lanrito.games.plug;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonConst.MSG_XML_STATU;
import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.GameChanelInfo;
import com.nordelio.games.common.res.F2FFile;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScrollPromotionHandler {
	public static final String PROMOTION_DEFAULT_FILE = "%d_%s_promotion.xml";
	public static final String PROMOTION_INFO_PATH = "CommonResource/promotiongame/xml";
	GameChanelInfo mGameChanelInfo = null;
	GameChanelInfo mWebGameChanelInfo  = null;
	public Activity mContext = null;
	String brandName;
	String country;
	public boolean isFromSDCard = false;
	public F2FPromotionXmlEntity mPromotionXml = new F2FPromotionXmlEntity();
	/**
	 * Replaced by a new entity on every loadWebXmlInfo call, so readers see only the latest web
	 * result.
	 */
	public F2FPromotionXmlEntity mWebPromotionXml;
	public boolean isEnablePromotion = false;
	/**
	 * Keyed by the icon URL (mIconPath), holding whatever Utils.getImageFromUrl returned for it,
	 * which may be null.
	 */
	public HashMap<String, Bitmap> iconBitmaps =  new HashMap<String, Bitmap>();
	int mGamePromotionIndex =0;
	
	/**
	 * brandName and country must be assigned before readPromotionXmlInfo, because loadWebXmlInfo
	 * passes both to checkXmlUpdate.
	 */
	public ScrollPromotionHandler(Activity pContext) {
		this.mContext = pContext;
		brandName = android.os.Build.MANUFACTURER;
		country = Utils.getSimCountry(pContext);
		this.mGameChanelInfo = new GameChanelInfo(Const.F2F_GAME_NAME, Const.F2F_CHANNEL_VERSION);	
		this.mWebGameChanelInfo =  new GameChanelInfo(Const.F2F_GAME_NAME, Const.F2F_CHANNEL_VERSION);
		readPromotionXmlInfo();
	}
	
	/**
	 * Any exception from listing packages, checking the SD card or loading the web XML is caught
	 * here and leaves isEnablePromotion false.
	 */
	public void readPromotionXmlInfo (){
		try{
			// 获取包管理器  
			PackageManager packageManager = mContext.getPackageManager();  
			//取得已安装的应用包的描述信息
			List<PackageInfo> packsList = packageManager.getInstalledPackages(0);  
			boolean enableSDCard = Utils.checkSDCardEnable();
			this.loadWebXmlInfo(mContext, packsList, enableSDCard);
		}
	    catch(Exception e){
	    	this.isEnablePromotion = false;
	    }
	}
	
	public boolean chkIsReadFromSD(String pMsgPath,String pAssentPath){
		// A null asset path counts as reading from SD without asking the entity.
		if (pAssentPath == null) return true;
		return this.mPromotionXml.isReadSDFile(this.mContext, pMsgPath, pAssentPath);
	}
	
	
	/**
	 * Returns true whenever pIsChkFile is false; otherwise it checks the icon on the SD card or in
	 * assets, depending on isFromSDCard.
	 */
	public boolean enablePromotionGame(String pGameName, String pChanelId , boolean pIsChkFile){
		boolean reValue = true;
		if (pIsChkFile)
		{
			String fileName = String.format(TablePath.T_ICON_NAME_FORMAT, pGameName);
			
			if (this.isFromSDCard )
			{
				if (com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_ICON_PATH + fileName))
				{
					// An icon that exists on SD but fails chkBitmap is deleted and reported as
					// unavailable. If the delete fails, the error is only logged and the result is
					// still false.
					if (!Utils.chkBitmap(TablePath.T_PROMOTION_ICON_PATH + fileName))
					{
						// 文件图片错误
						try 
						{
							com.nordelio.games.common.store.io.Utils.deleteFile(TablePath.T_PROMOTION_ICON_PATH + fileName);
						} 
						catch (Exception e) 
						{
							Log.e("enablePromotionGame_deleteFile_error", e.toString());
						}
						reValue = false;
					}
				}
				else
				{
					reValue = false;
				}
				
			}
			else
			{
				// ASSET 路径中查找
				String path = Const.PROMOTION_ICON_FILE_PATH.substring(0, Const.PROMOTION_ICON_FILE_PATH.length() -1);
				// The constant loses its final character first, so a value like "icons/" becomes
				// "icons", the form that AssetManager.list takes.
				if (!this.isFileExit( path, fileName))
				{
					reValue = false;
				}
			}
		}
		return reValue;
	}
	/**
	 * 获取首发游戏下表
	 * @return
	 */
	public int getFirdayGame(ArrayList<PromotionElementEntity> pMsgList){
		// Returns the first index whose mIsNewGame is set; with none flagged, or an empty list, it
		// returns 0, the same as when the first entry is the new one.
		int reValue = 0;
		for (int i = 0; i< pMsgList.size(); i++)
		{
			if (pMsgList.get(i).mIsNewGame ) return i;
		}
		return reValue;
	}
	
	/**
	 * 获取ICON 名称
	 * @param pMsgList
	 * @return
	 */
	public String[] getIconName(ArrayList<PromotionElementEntity> pMsgList){
		// The returned names line up by index with pMsgList.
		String[] retValue = new String[pMsgList.size()];
		for (int i=0;i<pMsgList.size();i++)
		{
			retValue[i] = String.format(TablePath.T_ICON_NAME_FORMAT, pMsgList.get(i).mGameKey);
		}
		return retValue;
	}
	
	/**
	 * Does nothing when the XML for the current channel is absent from the SD path.
	 */
	public void loadFromSDCardInfo(List<PackageInfo> pPacksList) throws Exception{
		String promtionXmlPath = TablePath.T_PROMOTION_USE_PATH + this.mGameChanelInfo.promotionXmlName;
		if(com.nordelio.games.common.store.io.Utils.isFileExist(promtionXmlPath))
		{
			this.mPromotionXml.loadSDMsgInfo(this.mContext, promtionXmlPath , mGameChanelInfo.mChanel ,mGameChanelInfo.mGameName, pPacksList, brandName, country);
			this.isFromSDCard = true;
			// On READ_F2F_XML the channel switches to "05" and that channel's XML is read from SD,
			// falling back to assets; the flag 1 is then saved. On COMPLETE_STATUS the flag 0 is
			// saved.
			if (this.mPromotionXml.mStatus == MSG_XML_STATU.READ_F2F_XML){
				// 读取F2F 顺序 如下：
				// 1 读取SD卡F2F渠道对应的值。
				// 2 如果SD卡存在读取SD路径中的值，不存在读取资源中的值
				// 读取完成后标记键值对。
				this.changeChanelInfo();
				// The path is rebuilt because promotionXmlName is read again from mGameChanelInfo
				// after changeChanelInfo.
				promtionXmlPath = TablePath.T_PROMOTION_USE_PATH + this.mGameChanelInfo.promotionXmlName;
				if (com.nordelio.games.common.store.io.Utils.isFileExist(promtionXmlPath))
				{
					this.mPromotionXml.loadSDMsgInfo(this.mContext, promtionXmlPath , mGameChanelInfo.mChanel ,mGameChanelInfo.mGameName, pPacksList, brandName, country);
				}
				else
				{
					loadFromAssetnInfo(pPacksList);
					// The asset load only clears isFromSDCard on COMPLETE_STATUS, so it is cleared
					// here for every asset fallback.
					this.isFromSDCard = false;
				}
				// 记录到SharedPreferences中
				this.savePromtionXmlFromF2F(this.mContext, 1);
			}
			else if (this.mPromotionXml.mStatus == MSG_XML_STATU.COMPLETE_STATUS)
			{
				this.savePromtionXmlFromF2F(this.mContext, 0);
			}
			if (this.mPromotionXml.mStatus == MSG_XML_STATU.FAIL_F2F_STATUS ) {
			}
			else if ( this.mPromotionXml.mStatus == MSG_XML_STATU.FAIL_STATUS){
			}
		}
	}
	
	public boolean chkReadXmlFromF2F(){
		SharedPreferences gamePreferences = this.mContext.getSharedPreferences(Const.F2F_GAME_NAME, android.content.Context.MODE_PRIVATE);
		// Defaults to 0, so it is false until savePromtionXmlFromF2F has stored a nonzero value.
		return gamePreferences.getInt(Const.PROMOTION_F2F_XML, 0) != 0;
	}
	
	public void savePromtionXmlFromF2F(Activity pContext,int pIndexValue){
		SharedPreferences gamePreferences = pContext.getSharedPreferences(Const.F2F_GAME_NAME, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = gamePreferences.edit();
		editor.putInt(Const.PROMOTION_F2F_XML, pIndexValue);
		// commit writes synchronously, so a following chkReadXmlFromF2F sees the new value.
		editor.commit();
	}
	
	public void loadFromAssetnInfo(List<PackageInfo> pPacksList) throws Exception{
		// 加载资源文件。
		String promtionValue = this.getAssetsFile(Const.F2F_CHANNEL_VERSION,PROMOTION_INFO_PATH);
		if (promtionValue != null)
		{
			this.mPromotionXml.loadAssentMsgInfo(this.mContext, promtionValue, mGameChanelInfo.mChanel ,mGameChanelInfo.mGameName, pPacksList, brandName, country);
			if (this.mPromotionXml.mStatus == MSG_XML_STATU.READ_F2F_XML) {
			
			}
			else if (this.mPromotionXml.mStatus == MSG_XML_STATU.COMPLETE_STATUS)
			{
				
			}
			if (this.mPromotionXml.mStatus == MSG_XML_STATU.FAIL_F2F_STATUS || this.mPromotionXml.mStatus == MSG_XML_STATU.READ_F2F_XML) {
				if (this.isFromSDCard){
					
				}
			}else if ( this.mPromotionXml.mStatus == MSG_XML_STATU.FAIL_STATUS){
			}
			// Only a fully read asset XML marks the data as not coming from SD.
			if (this.mPromotionXml.mStatus == MSG_XML_STATU.COMPLETE_STATUS){
				this.isFromSDCard = false;
			}
		}
	}
	
	

	
	/**
	 * Runs loadWebXmlInfo on a new thread, and only when a network is available; errors are
	 * logged, not rethrown.
	 */
	public void loadWebXmlList(final Context pContext,final List<PackageInfo> pPcksList,final boolean enableSDCard){
		Runnable task = new Runnable(){
			public void run(){
				try{
					if (Utils.checkNetWork(pContext))
					{
						loadWebXmlInfo(pContext,pPcksList, enableSDCard);
					}
					else
					{

					}
				}
				catch(Exception e){
					Log.e("ServiceHandler_loadArrayList__error", e.toString());
				}
			}
		};
		new Thread(task).start();
	}
	
	public void loadWebXmlInfo(Context pContext,List<PackageInfo> pPcksList, boolean enableSDCard) throws Exception{

		String promtionUrlPath = CommonConst.getPromotionInfoUrl(this.mContext,this.mWebGameChanelInfo.promotionXmlName, mWebGameChanelInfo.mChanel);
		mWebPromotionXml =  new F2FPromotionXmlEntity();
		// With no URL, promotion is disabled; if the status is not COMPLETE or the SD card is off,
		// isEnablePromotion keeps its earlier value.
		if (promtionUrlPath != null)
		{
			// A fixed update time of "0" is passed to checkXmlUpdate.
			String mUpdateTime = "0";
			mWebPromotionXml.checkXmlUpdate(pContext,promtionUrlPath, mWebGameChanelInfo.mChanel  ,mWebGameChanelInfo.mGameName, pPcksList, brandName, mUpdateTime, country, enableSDCard);
			if (enableSDCard && mWebPromotionXml != null &&  mWebPromotionXml.mStatus == MSG_XML_STATU.COMPLETE_STATUS){
				ArrayList<PromotionElementEntity> pLocalInfoList = null;
				if (this.mPromotionXml != null && this.mPromotionXml.mMsgInfo != null &&this.mPromotionXml.mMsgInfo.mMsgInfoList!= null){
					pLocalInfoList = this.mPromotionXml.mMsgInfo.mMsgInfoList;
				}
				ArrayList<PromotionElementEntity> pWebInfoList = null;
				if (this.mWebPromotionXml != null && this.mWebPromotionXml.mMsgInfo != null &&this.mWebPromotionXml.mMsgInfo.mMsgInfoList!= null){
					pWebInfoList = this.mWebPromotionXml.mMsgInfo.mMsgInfoList;
					// Iterating from the end keeps removals from shifting entries not yet visited;
					// with four entries, removing index 3 and then 1 leaves indexes 0 and 2
					// intact.
					for(int i=pWebInfoList.size()-1; i>=0 ; i--)
					{
						if (Utils.checkGameInstall(pContext, pWebInfoList.get(i).mGameKey))
						{
							pWebInfoList.remove(i);
						}
					}
				}
				if (pWebInfoList.isEmpty()){
					this.isEnablePromotion = false;
				}else{
					int nCount = pWebInfoList.size();
					// At most three icons are fetched up front; with five entries, only indexes 0
					// to 2 are checked.
					if (nCount > 3) nCount = 3;
					for (int i=0;i< nCount ;i++)
					{
						PromotionElementEntity tempEntity = pWebInfoList.get(i);
						String fileName = TablePath.T_PROMOTION_ICON_PATH +String.format(TablePath.T_ICON_NAME_FORMAT, tempEntity.mGameKey);
						// Only icons missing from the SD icon folder are fetched into memory here.
						if (!com.nordelio.games.common.store.io.Utils.isFileExist(fileName))
						{
							this.iconBitmaps.put(tempEntity.mIconPath,  Utils.getImageFromUrl(tempEntity.mIconPath));		
						}
					}
					this.isEnablePromotion = true;
					// The web list passed on has already had installed games removed.
					downloadFile(pLocalInfoList,pWebInfoList);
				}
			}
			
		}else{
			this.isEnablePromotion = false;
		}
	}
	
	/**
	 * Work happens on a new thread; exceptions inside it are logged and do not reach the caller.
	 */
	public void downloadFile(final ArrayList<PromotionElementEntity> pLocalInfoList, final ArrayList<PromotionElementEntity> pWebInfoList) throws Exception{
		Runnable task = new Runnable(){
			public void run(){
				try{
		
					ArrayList<PromotionElementEntity> tempPromationList = new ArrayList<PromotionElementEntity>();
					// 检查是否下载过
					if (pWebInfoList != null && pWebInfoList.size() >0)
					{
						for (int i=0; i<pWebInfoList.size();i++)
						{
							boolean isNewEntity = true;
							if (pLocalInfoList != null && pLocalInfoList.size() >0 )
							{
								for (int j=0;j< pLocalInfoList.size() ;j++)
								{
									if (pLocalInfoList.get(j).mGameKey.equals(pWebInfoList.get(i).mGameKey))
									{
										isNewEntity =false;
										String fileName = String.format(TablePath.T_ICON_NAME_FORMAT, pWebInfoList.get(i).mGameKey);
										// A matching web entry is queued when its update time
										// differs from the local one or its icon file is missing.
										// For example, web key A with time 2 against local A with
										// time 1 is queued.
										if (!(pWebInfoList.get(i).mUpdateTime.equals(pLocalInfoList.get(j).mUpdateTime)
												&& com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_ICON_PATH +fileName)))
										{
											tempPromationList.add(pWebInfoList.get(i));
										}
										// Only the first local entry with a matching key is
										// compared.
										break;
									}
								}
							}
							// Keys missing from the local list, or every entry when there is no
							// local list, are always queued.
							if (isNewEntity )
							{
								tempPromationList.add(pWebInfoList.get(i));
							}
						}
						
						int nCount = tempPromationList.size();
						for(int i=0; i<nCount; i++)
						{
							String fileName = String.format(TablePath.T_ICON_NAME_FORMAT, tempPromationList.get(i).mGameKey);
							// Entries whose icon name would resolve outside either folder, such as
							// a key containing "../", are skipped.
							if (!isInFolder(TablePath.T_PROMOTION_TEMP_PATH, fileName) || !isInFolder(TablePath.T_PROMOTION_ICON_PATH, fileName)) continue;
							// An entry queued only because its update time changed keeps its
							// existing icon and is not downloaded again.
							if (com.nordelio.games.common.store.io.Utils.isFileExist(TablePath.T_PROMOTION_ICON_PATH +fileName)) continue;
							// Only a download reported as successful is moved from the temp folder
							// into the icon folder.
							if (DownLoadFile.downLoadFile(tempPromationList.get(i).mIconPath, TablePath.T_PROMOTION_TEMP_PATH + fileName)){
								F2FFile.cutFile(TablePath.T_PROMOTION_TEMP_PATH + fileName ,TablePath.T_PROMOTION_ICON_PATH + fileName);
							}
						}
					}
				}
				catch(Exception e){
					Log.e("ServiceHandler_loadArrayList__error", e.toString());
				}
			}
		};
		new Thread(task).start();
	}
	
	public void changeChanelInfo(){
		// Keeps the game name and sets the channel to "05".
		mGameChanelInfo.updateInfo(mGameChanelInfo.mGameName, "05");
	}
	
	/**
	 * Canonical paths resolve ".." and links. The separator on the prefix keeps a folder
	 * "/a/icons" from matching "/a/icons2/x". An IOException counts as outside.
	 */
	private static boolean isInFolder(String pFolder, String pFileName){
		try {
			String folderPath = new File(pFolder).getCanonicalPath();
			String filePath = new File(pFolder + pFileName).getCanonicalPath();
			String prefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
			return filePath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	public String getAssetsFile(String pChanelId , String pAssentsPath){
		String retValue = null;
	    try { 
	    	String[] fileList = this.mContext.getResources().getAssets().list(pAssentsPath);
	    	if (fileList!= null){
	    		// The template has no %s, so only the channel is substituted; channel "03" gives
	    		// "03_promotion.xml".
	    		String promotionFile = "%d_promotion.xml".replace("%d", pChanelId).replace("%s", Const.F2F_GAME_NAME);
	    		for(int i=0; i<fileList.length ;i++)
	    		{
	    			if (fileList[i].equals(promotionFile))
	    			{
	    				retValue = pAssentsPath + "/" + promotionFile;
	    				break;
	    			}
	    		}
	    	}
	    }catch (IOException e) { 
	    } 
	    // Null when the asset folder lacks the file or cannot be listed.
	    return retValue;
	}
	
	/**
	 * Matches the exact file name in one asset folder and returns false if the listing fails.
	 */
	public boolean isFileExit(String pAssentsPath, String pFileName){
		boolean retValue = false;
	    try { 
	    	String[] fileList = this.mContext.getResources().getAssets().list(pAssentsPath);
	    	if (fileList!= null){
	    		for(int i=0; i<fileList.length ;i++)
	    		{
	    			if (fileList[i].equals(pFileName))
	    			{
	    				retValue = true;
	    				break;
	    			}
	    		}
	    	}
	    }catch (IOException e) { 
	    } 
	    return retValue;
	}

	
}
