/*
 * Parses a promotion XML document from app assets, an external-storage file or an HTTP URL through
 * AndEngine LevelLoader entity callbacks, building an F2FPromotionInfoEntity in mMsgInfo and
 * tracking progress in mStatus. Each load method first sets mStatus to START_STATU and mMsgInfo to
 * null, then registers callbacks (setElement or an inline one for the Promotion element, and
 * setSencondElement for Promotioninfo and ExtraInfo) and parses. Callbacks may move mStatus to
 * FAIL_F2F_STATUS or READ_F2F_XML; only when it is still START_STATU after parsing is the result
 * marked COMPLETE_STATUS. The callbacks share mMsgInfo, so a Promotion element must come before
 * its Promotioninfo children, and every ExtraInfo must follow a Promotioninfo. isReadSDFile
 * compares the UpdateTime of the storage and asset copies, and downFile fetches files into place.
 */
package com.lanrito.games.plug;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonConst.ENUM_LANGUAGE_TYPE;
import com.nordelio.games.common.CommonConst.MSG_XML_STATU;
import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.base.ExtraInfo;
import com.nordelio.games.common.base.MsgInfo;
import com.nordelio.games.common.res.F2FFile;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.level.LevelLoader.IEntityLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

/**
 * Each load method overwrites mStatus and mMsgInfo, so after a call these fields describe only the
 * most recent load.
 */
public class F2FPromotionXmlEntity implements Serializable{
	/**
	 * Id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 状态
	 */
	public CommonConst.MSG_XML_STATU mStatus = CommonConst.MSG_XML_STATU.UNDIFNE;
	
	/**
	 * Message信息
	 */
	public F2FPromotionInfoEntity mMsgInfo;

	/*初始变量定义*/
	/**
	 * xml
	 */
	public static final String TAG_Promotion = "Promotion";
	/**
	 * Attribute names on the Promotion element; ChanelID and GameName are checked against the
	 * caller's values and UpdateTime is parsed as a long.
	 */
	public static final String TAG_ProId ="ProId";
	public static final String TAG_ChanelID = "ChanelID";
	public static final String TAG_GameName = "GameName";
	public static final String TAG_AppStorePackageName = "AppStorePackageName";
	public static final String TAG_Brand = "Brand";
	public static final String TAG_UpdateTime = "UpdateTime";
	public static final String TAG_Company = "Company";
	public static final String TAG_IsShowAds = "IsShowAds";
    public static final String TAG_AdsId = "AdsId";
    
	/**
	 * F2FdownloadPath is an optional Promotioninfo attribute; Promotioninfo itself is the element
	 * that adds one entry per occurrence.
	 */
	public static final String TAG_F2FdownloadPath = "F2FdownloadPath";
	public static final String TAG_Promotioninfo = "Promotioninfo";
	
	public static final String TAG_ActionName = "ActionName";
	/**
	 * ExtraType holds "1", "2" or "3" and selects how an ExtraInfo element is stored; any other
	 * value is ignored.
	 */
	public static final String TAG_ExType = "ExtraType";
	public static final String TAG_GameKey = "GameKey";
	public static final String TAG_Country = "Country";
	public static final String TAG_PromotionIcon = "PromotionIcon";
	public static final String TAG_Newgame = "Newgame";
	public static final String TAG_AppstoreClassName = "AppstoreClassName";
	public static final String TAG_Version = "Version";
	public static final String TAG_Extra = "ExtraInfo";
	public static final String TAG_Lan = "ExtraLan";
	public static final String TAG_ExtraKey = "ExtraKey";
	public static final String TAG_ExtraValue = "ExtraValue";
	/**
	 * Promotioninfo uses "Updatetime" with a lowercase t, unlike the parent element's
	 * "UpdateTime".
	 */
	public static final String TAG_Info_Updatetime = "Updatetime";
	
	 /*日期格式*/  
	public SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");  
	
	/**
	 * 错误信息
	 */
	public HashMap<String, String> mErrorMsg = new HashMap<String, String>();
	
	/**
	 * 构造函数
	 */
	public F2FPromotionXmlEntity(){
	}
	
	/**
	 * Set to true only by checkXmlUpdate, when the server copy is newer and an SD card is present;
	 * every load method resets it first.
	 */
	boolean enbaleDownXml = false;
	/**
	 * Filled by isReadSDFile from the UpdateTime attribute of the storage copy and of the asset
	 * copy.
	 */
	public long SDCardFileUpdateTime = 0;
	public long assentFileUpdateTime = 0;
    /**
     * Loads the bundled asset XML. Passing false for pIsApkPromotion keeps the channel and
     * game-name check active.
     */
    public void loadAssentMsgInfo(Context pContext,String pFilePath,String pChanelID,String pGameName,List<PackageInfo> packsList,String pLocalBrand,String pCountry) throws Exception{
        final LevelLoader levelLoader = new LevelLoader();
        // START_STATU must be set before parsing, because callbacks only overwrite it on a
        // mismatch or a read-F2F result, and the check after parsing looks for an unchanged
        // START_STATU.
        mStatus = MSG_XML_STATU.START_STATU;
        mMsgInfo = null;
        enbaleDownXml = false;
        try{
            // Callbacks have to be registered before the load call, since the parse invokes them
            // as each element is read.
            setElement(pContext,levelLoader,pChanelID,pGameName,packsList,pLocalBrand,false,false);
            levelLoader.loadLevelFromAsset(pContext, pFilePath);
        }catch (Exception e) {
            // Records FAIL_STATUS and rethrows, so the caller gets the exception and mStatus still
            // shows the failure.
            mStatus = MSG_XML_STATU.FAIL_STATUS;
            Log.e("F2FMsgXmlEntity_loadSDMSgInfo_error", e.toString());
            throw e;
        }finally{
        }
        // Filtering and completion run only when no callback changed the status; after
        // FAIL_F2F_STATUS or READ_F2F_XML the unfiltered entries and that status are left as they
        // are.
        if(mStatus == MSG_XML_STATU.START_STATU){
            if(mMsgInfo != null){
            }
            filterMsgInfo(pContext,pCountry,packsList);
            mStatus = MSG_XML_STATU.COMPLETE_STATUS;
        }
	}

	/**
	 * 读取服务器xml并检查是否需要更新
	 * @param pContext 上下文
	 * @param pHaveSDCard 是否存在SDCard
	 */
    public void checkXmlUpdate(Context pContext,String pUrlPath,String pChanelID,String pGameName,List<PackageInfo> packsList,String pLocalBrand,String pUpdateTime,String pCountry,boolean pHaveSDCard) throws Exception{
        // Reads the server XML and decides whether the local copy needs updating. The inline
        // Promotion callback differs from setElement: it reads no IsShowAds, calls no
        // chkReadF2FXml, and compares update times instead.
        mStatus = MSG_XML_STATU.START_STATU;
        mMsgInfo = null;
        InputStream instream = null;
        enbaleDownXml = false;
        HttpURLConnection httpConnection=null;
        final LevelLoader levelLoader = new LevelLoader();
        try{
            levelLoader.registerEntityLoader(TAG_Promotion, new IEntityLoader() {
                @Override
                public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                    String mChanelID = "";
                    String mGameName = "";
                    String mAppStorePackageName = "";
                    String mBrand = "";
                    String mUpdateTime = "";
                    String[] mCompanyName = {};
                    mAppStorePackageName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_AppStorePackageName);
                    mBrand = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Brand);
                    mUpdateTime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_UpdateTime);
                    // Company is a comma-separated list whose parts replace the global
                    // CommonConst.GAME_CHECK_NAME, e.g. "A,B" gives {"A","B"}.
                    mCompanyName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Company).split(",");
                    mChanelID = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ChanelID);
                    mGameName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_GameName);
                    
                    mMsgInfo = new F2FPromotionInfoEntity();
                    mMsgInfo.mChanelID = mChanelID;
                    mMsgInfo.mGameName = mGameName;
                    mMsgInfo.mUpdateTime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_UpdateTime);
                    mMsgInfo.mBrand = mBrand;
                    mMsgInfo.mAppStorePackageName = mAppStorePackageName;
                    
                    //如果渠道号不相同，则认为文件非法
                    if (!pChanelID.equals(mChanelID)||!pGameName.endsWith(mGameName)) {
                        mStatus = MSG_XML_STATU.FAIL_F2F_STATUS;
                    }else{
                        if(mCompanyName!=null){
                            CommonConst.GAME_CHECK_NAME = mCompanyName;
                        }
                        //更新时间 xml 大于 本地文件 
                        if(Long.parseLong(mUpdateTime)  > Long.parseLong(pUpdateTime)){
                            if(pHaveSDCard){
                                enbaleDownXml = true;
                            }
                        }
                        
                    }
                }

            });
            // Promotioninfo and ExtraInfo are still parsed into mMsgInfo, but this method never
            // calls filterMsgInfo on them.
            setSencondElement(levelLoader);
            URL url = new URL(pUrlPath);
            try{
                // getInputStream performs the request; a connection or HTTP error surfaces here
                // and reaches the outer catch.
                httpConnection = (HttpURLConnection)url.openConnection();
                instream = httpConnection.getInputStream();
            }catch(Exception e){
                throw e;
            }
            levelLoader.loadLevelFromStream(instream);
        }catch (Exception e) {
            mStatus = MSG_XML_STATU.FAIL_STATUS;
            Log.e("F2FMsgXmlEntity_loadSDMSgInfo_error", e.toString());
            throw e;
            
        } finally {
            // Both are null-checked because either may never have been assigned if opening the
            // connection failed.
            if (instream != null)
                try {
                    instream.close();
                } catch (IOException e) {
                    Log.e("F2FMsgXmlEntity_loadInfo_instream_error", e.toString());
                }
            if(httpConnection!=null)
                httpConnection.disconnect();
        }
        if(enbaleDownXml){
        }
        // Unlike the asset and storage loaders, completion here involves no country or package
        // filtering.
        if(mStatus == MSG_XML_STATU.START_STATU){
            mStatus = MSG_XML_STATU.COMPLETE_STATUS;
            if(mMsgInfo != null){
            }
        }
    }

	
	/**
	 * 读取SD卡文件
	 * @param pContext 上下文
	 */
	public void loadSDMsgInfo(Context pContext,String pMsgPath,String pChanelID,String pGameName,List<PackageInfo> packsList,String pLocalBrand,String pCountry)throws Exception{
		// Same flow as loadAssentMsgInfo, but reads the file from external storage.
		InputStream instream = null;
        enbaleDownXml = false;
		mStatus = MSG_XML_STATU.START_STATU;
	    mMsgInfo = null;
	    try{
	
	        final LevelLoader levelLoader = new LevelLoader();
	        try{
	        	setElement(pContext,levelLoader,pChanelID,pGameName,packsList,pLocalBrand,false,false);

	        	// pMsgPath is relative to the external storage root; a missing file throws
	        	// FileNotFoundException, which sets FAIL_STATUS and is rethrown.
	        	File sdCardFile = new File(Environment.getExternalStorageDirectory(), pMsgPath);
        		instream = new FileInputStream(sdCardFile);
	        	levelLoader.loadLevelFromStream(instream);
	        }catch (Exception e) {
	            mStatus = MSG_XML_STATU.FAIL_STATUS;
	            Log.e("F2FMsgXmlEntity_loadSDMSgInfo_error", e.toString());
	            throw e;
	        } finally {

	            if (instream != null)
	                try {
	                    instream.close();
	                } catch (IOException e) {
	                	 Log.e("F2FMsgXmlEntity_loadSDMSgInfo_instream_error", e.toString());
	                }
	        }

	        // As in the asset loader, only an unchanged START_STATU leads to filtering and
	        // COMPLETE_STATUS.
	        if(mStatus == MSG_XML_STATU.START_STATU){
	            if(mMsgInfo != null){
	            }
	            filterMsgInfo(pContext,pCountry,packsList);
	            mStatus = MSG_XML_STATU.COMPLETE_STATUS;
	        }

	    }finally{
	    }
	}
	
	/**
	 * Returns true when the storage copy's UpdateTime is at least the asset copy's. Read errors
	 * are logged, not thrown.
	 */
	public boolean isReadSDFile(Context pContext,String pMsgPath,String pAssentPath){
	    // If the storage file is missing or unreadable this stays 0, so the result is false
	    // whenever the asset time is positive.
	    SDCardFileUpdateTime = 0;
	    InputStream instream = null;
	    final LevelLoader levelLoader = new LevelLoader();
	    try {
	        levelLoader.registerEntityLoader(TAG_Promotion, new IEntityLoader() {
	            @Override
	            public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
	                // Only UpdateTime is read; no other attribute or child element has a callback
	                // registered.
	                SDCardFileUpdateTime=Long.parseLong(SAXUtils.getAttributeOrThrow(pAttributes, TAG_UpdateTime));
	            }
	            
	        });
	        
	        File sdCardFile = new File(Environment.getExternalStorageDirectory(), pMsgPath);
	        instream = new FileInputStream(sdCardFile);
	        levelLoader.loadLevelFromStream(instream);
	    } catch (Exception e) {
	        Log.e("F2FPromotionXmlEntity_isReadSDFile_FileInputStream_error", e.toString());
	    } finally {
	        if (instream != null)
	            try {
	                instream.close();
	            } catch (IOException e) {
	                Log.e("F2FPromotionXmlEntity_isReadSDFile_instream_error", e.toString());
	            }
	    }
	    
	    
    
	    LevelLoader AssentlevelLoader = new LevelLoader();
	    try {
	        AssentlevelLoader.registerEntityLoader(TAG_Promotion, new IEntityLoader() {
	            @Override
	            public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
	                assentFileUpdateTime=Long.parseLong(SAXUtils.getAttributeOrThrow(pAttributes, TAG_UpdateTime));
	            }
	        });
	        // Failures here are logged, and the comparison then uses whatever assentFileUpdateTime
	        // currently holds.
	        AssentlevelLoader.loadLevelFromAsset(pContext, pAssentPath);
	    } catch (Exception e) {
	        Log.e("F2FPromotionXmlEntity_isReadSDFile_loadLevelFromAsset_error", e.toString());
	    }
	    
	    
	    
	    boolean reValue = true;
	    // E.g. storage 1001 and asset 1002 gives false; equal times give true.
	    if(SDCardFileUpdateTime<assentFileUpdateTime){
	        reValue = false;
	    }
	    
	    return reValue;
	}
	
	
	/**
	 * 描述:XML相关操作
	 * @param pContext
	 * @param pLevelLoader
	 */
	public void setElement(final Context pContext,final LevelLoader pLevelLoader,final String pChanelID,
	        final String pGameName,final List<PackageInfo> packsList,final String pLocalBrand,final boolean pIsReadWeb,final boolean pIsApkPromotion){
	    // Registers the Promotion callback used by the asset and storage loaders, then the
	    // child-element callbacks. With pIsApkPromotion the channel and game name come from Const,
	    // and the mismatch check is skipped.
	    pLevelLoader.registerEntityLoader(TAG_Promotion, new IEntityLoader() {
            @Override
            public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                String mChanelID = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ChanelID);
                String mGameName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_GameName);
                if(pIsApkPromotion){
                    mChanelID = Const.F2F_CHANNEL_VERSION;
                    mGameName = Const.F2F_GAME_NAME;
                }
                String mAppStorePackageName = "";
                String mBrand = "";
                mAppStorePackageName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_AppStorePackageName);
                mBrand = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Brand);
                
                mMsgInfo = new F2FPromotionInfoEntity();
                mMsgInfo.mChanelID = mChanelID;
                mMsgInfo.mGameName = mGameName;
                mMsgInfo.mUpdateTime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_UpdateTime);
                // The comma-split company list replaces the global CommonConst.GAME_CHECK_NAME
                // before the channel check runs, even if that check then fails.
                String[] mCompanyName = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Company).split(",");
                if(mCompanyName!=null){
                    CommonConst.GAME_CHECK_NAME = mCompanyName;
                }
                // Only the exact string "true" enables ads; "TRUE" or "1" count as false.
                mMsgInfo.isShowAds = SAXUtils.getAttributeOrThrow(pAttributes, TAG_IsShowAds).equals("true");
            
                mMsgInfo.mBrand = mBrand;
                mMsgInfo.mAppStorePackageName = mAppStorePackageName;

                //如果渠道号不相同，则认为文件非法
                if (!pIsApkPromotion&&(!pChanelID.equals(mChanelID)||!pGameName.endsWith(mGameName))) {
                    mStatus = MSG_XML_STATU.FAIL_F2F_STATUS;
                }else if(chkReadF2FXml(pContext,mAppStorePackageName,mBrand,packsList,pLocalBrand)){
                	mStatus = MSG_XML_STATU.READ_F2F_XML;
                }
            }
        });
	    setSencondElement(pLevelLoader);
	}
	
	/**
	 * 描述:注册Promotioninfo和ExtraInfo元素的解析
	 * @param pLevelLoader
	 */
	public void setSencondElement(final LevelLoader pLevelLoader){
		// Each Promotioninfo appends a new PromotionElementEntity and fills the last list item.
		// This depends on mMsgInfo already having been created by the Promotion callback.
		pLevelLoader.registerEntityLoader(TAG_Promotioninfo, new IEntityLoader() {
	        @Override
	        public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
	        	mMsgInfo.mMsgInfoList.add(new PromotionElementEntity());
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mGameKey  = SAXUtils.getAttributeOrThrow(pAttributes, TAG_GameKey);
	        	// Country is optional: getAttributeOrThrow throws when it is absent, the exception
	        	// is swallowed, and the field keeps its default. Required attributes such as
	        	// GameKey abort the parse when missing.
	        	try	{
	        		mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mCountry  = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Country);
	        	}catch(Exception e){
	        		
	        	}
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mPromotionId  = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ProId);
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mUpdateTime = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Info_Updatetime);
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mIconPath  = SAXUtils.getAttributeOrThrow(pAttributes, TAG_PromotionIcon);
	        	// F2FdownloadPath is likewise optional, with the same swallowed exception.
	        	try	{
	        		mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mF2FDownloadUrl = SAXUtils.getAttributeOrThrow(pAttributes, TAG_F2FdownloadPath);
                }catch(Exception e){
                    
                }
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mIsNewGame = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Newgame).equals("true");
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mVesionCode  = SAXUtils.getAttributeOrThrow(pAttributes, TAG_Version);
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mActionName  = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ActionName);
	        	// Each entry copies the parent's package name (into mAppstoreClassName) and its
	        	// channel ID.
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mAppstoreClassName  = mMsgInfo.mAppStorePackageName;
	        	mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mChanelId  = mMsgInfo.mChanelID;
	        	
	        }
		 });
		
		// Every ExtraInfo attaches to the most recently added Promotioninfo entry, so one
		// appearing before any Promotioninfo cannot be placed.
		pLevelLoader.registerEntityLoader(TAG_Extra, new IEntityLoader() {
	        @Override
	        public void onLoadEntity(final String pEntityName, final Attributes pAttributes) {
	        	String exType = SAXUtils.getAttributeOrThrow(pAttributes, TAG_ExType);
	        	if(exType.equals("1")){
	        		// Type 1 stores a localized key/value keyed by language type; a later entry
	        		// for the same language replaces the earlier one.
	        		ENUM_LANGUAGE_TYPE lanType=CommonConst.getLanguageType(SAXUtils.getAttributeOrThrow(pAttributes, TAG_Lan));
	        		MsgInfo lanInfo=new MsgInfo(SAXUtils.getAttributeOrThrow(pAttributes, TAG_ExtraKey),SAXUtils.getAttributeOrThrow(pAttributes, TAG_ExtraValue));
	        		mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mMsgInfo.put(lanType, lanInfo);
	        	}else if(exType.equals("2")){
	    			// Type 2 keeps a key/value extra only when both parts are non-blank.
	    			ExtraInfo extraInfo = new ExtraInfo(SAXUtils.getAttributeOrThrow(pAttributes, TAG_ExtraKey),SAXUtils.getAttributeOrThrow(pAttributes, TAG_ExtraValue));
	    			if(!chkNull(extraInfo.mExtraName)&&!chkNull(extraInfo.mExtraValue)){
		        		mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mExtraInfo.add(extraInfo);
	    			}
	        	}else if(exType.equals("3")){
	    			// Type 3 keeps the value string only when it is non-blank.
	    			if(!chkNull(SAXUtils.getAttributeOrThrow(pAttributes, TAG_ExtraValue))){
	    				mMsgInfo.mMsgInfoList.get(mMsgInfo.mMsgInfoList.size()-1).mDataInfo.add(SAXUtils.getAttributeOrThrow(pAttributes, TAG_ExtraValue));
	    			}
                }
	        }
		 });
	}
	
	
	/**
	 * 过滤不可用的游戏
	 */
	public void filterMsgInfo(Context pContext,String pCountry,List<PackageInfo> packsList){
		if(mMsgInfo.mMsgInfoList.size()>0){
			// Iterates backward so removing index i does not shift entries not yet visited; e.g.
			// with three entries, removing index 2 leaves indices 1 and 0 unchanged.
			for(int i =mMsgInfo.mMsgInfoList.size()-1;i>=0;i--){
				if(!mMsgInfo.mMsgInfoList.get(i).chkF2FInfoEanble(pContext,packsList, pCountry)){
					mMsgInfo.mMsgInfoList.remove(i);
				}
			}
		}
	}
	
	/**
	 * Decides whether the XML should be read as F2F. With both package and brand set, it is true
	 * if the app is not installed or the brands differ. With only a brand, it is true if the
	 * brands differ. With only a package, it is true if the app is not installed. With neither, it
	 * is false.
	 */
	public boolean chkReadF2FXml(Context pContext,String pAppStorePackageName,String pServerXmlBrand,List<PackageInfo> pPacksList,String pLocalBrand){
		if(!chkNull(pAppStorePackageName)&&!chkNull(pServerXmlBrand)){
			// E.g. package installed and local brand "X" equal to XML brand "X" gives false.
			return !Utils.checkGameInstall(pContext, pAppStorePackageName, pPacksList)||!pLocalBrand.equals(pServerXmlBrand);
        }else if(chkNull(pAppStorePackageName)&&!chkNull(pServerXmlBrand)){
			return !pLocalBrand.equals(pServerXmlBrand);
        }else if(!chkNull(pAppStorePackageName)&&chkNull(pServerXmlBrand)){
			return !Utils.checkGameInstall(pContext, pAppStorePackageName, pPacksList);
        }
		return false;
	}
	
	/**
	 * Whitespace-only strings such as "  " count as empty, the same as null.
	 */
	public boolean chkNull(String pChkContext){
		return pChkContext==null||pChkContext.trim().equals("");
	}
	
    
	/**
	 * 下载文件
	 */
	public void downFile(String pUrlPath,String pFileName,boolean pIsIconFile)throws Exception{
        // Downloads into the temporary promotion folder first and moves the file to the use or
        // icon folder only when the download reports success. A false result leaves nothing moved,
        // and exceptions propagate to the caller.
        boolean downLoadFlg = DownLoadFile.downLoadFile(pUrlPath,TablePath.T_PROMOTION_TEMP_PATH+ pFileName);
        if(downLoadFlg){
            String usePath = TablePath.T_PROMOTION_USE_PATH;
            if(pIsIconFile){
                usePath = TablePath.T_PROMOTION_ICON_PATH; 
            }
            F2FFile.cutFile(TablePath.T_PROMOTION_TEMP_PATH+ pFileName, usePath+ pFileName);
        }
    }

}
