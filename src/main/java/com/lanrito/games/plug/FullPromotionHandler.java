/*
 * Loads a list of promotion entries from an XML document fetched over HTTP, falling back to a
 * bundled asset XML, and picks one entry to show as a full-screen promotion. showPromtion drives
 * the flow: loadWebXmlInfo or loadAssetXml fills promationInfo and XML_PATH_TYPE records which
 * source was used. setPromotionGame then selects an entry through getShowPromotionIndex and copies
 * its fields into the public p* fields and into static link fields in PortConst. Per-package show
 * counts kept in SharedPreferences rotate which entry is chosen across calls. Callers read
 * isLoadResoure and enableFullPromotion to learn whether a promotion should be displayed.
 */
package com.lanrito.games.plug;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.SAXUtils;
import org.xml.sax.Attributes;

public class FullPromotionHandler {
 
	// ===========================================================
	// Constants
	// ===========================================================

	public static final String TAG_PROMOTION = "promotion";
	public static final String TAG_PROMOTION_ENTITY = "promotioninfo";
	/**
	 * Both loaders read each entry's background image path from the attribute named here.
	 */
	public static final String TAG_PROMOTION_PROMOTIONBG = "promotionactionUrl";
	public static final String TAG_PROMOTION_PACKAGE = "package";
	public static final String TAG_PROMOTION_UPTATETIME = "updatetime";
	public static final String TAG_PROMOTION_SERVER = "serverurl";
	public static final String TAG_PROMOTION_APKURL0 = "apkurl0";
	public static final String TAG_PROMOTION_APKURL1 = "apkurl1";
	public static final String TAG_PROMOTION_MAXSHOWTIMES = "maxshowtime";
	public static final String TAG_PROMOTION_promotionbgUrl = "promotionbgUrl";
	public static final String TAG_PROMOTION_promotionactionUrl = "promotionactionUrl";
	public static final String TAG_PROMOTION_createTime = "createTime";
	
	public static final String TAG_PROMOTION_COUNTRY = "country";
	public static final String TAG_PROMOTION_LENOVOAPPID = "lenovoAppId";
	public static final String TAG_PROMOTION_CLOSEBTNPOSTION = "closebtnposion";
	
	public static final String TAG_PROMOTION_UPTATEDATE = "promotionUpdateDate";
	public static final String TAG_PROMOTION_UPTATETYPE = "promotionUpdateType";
	public static final String TAG_PROMOTION_GAMENAME = "gamename";
	
	public static final String TAG_PROMOTION_PROMOTIONACTIONPIC = "promotionactionpic";
	public static final String TAG_PROMOTION_PROMATIONACTION = "promationaction";
	public static final String TAG_PROMOTION_PROMTIONACTIONPICPOSION = "promtionactionpicposion";
	public static final String TAG_PROMOTION_promtionactionpicSize = "promtionactionpicSize";
	
	public static final String PROMOTION_FILE_PATH = "promotion/";
	/**
	 * Filled by loadAssetXml with CommonConst.F2F_CHANNEL_VERSION and "p", giving
	 * promotion/<channel>_newpromotion_p.xml inside the assets.
	 */
	public static final String NEW_PROPERTY_FILE_PATH = "promotion/%s_newpromotion_%s.xml";
	public static final String UPDATE_M_TYPE = "M";
	public static final String UPDATE_TYPE = "D";

	// ===========================================================
	// Fields
	// ===========================================================
	public ArrayList<BasePromationEntity> promationInfo = new ArrayList<BasePromationEntity>();
	public ArrayList<BasePromationEntity> downPromationInfo = new ArrayList<BasePromationEntity>();

	public boolean isSDStage = false;
	public boolean enableCopy = false;

	public boolean isLoadResoure = false;
	public boolean enableFullPromotion = false;

	// 0 LOAD_WEB_XML_END 1 LOAD_Asset_XML_END
	public int XML_PATH_TYPE = 0;
	/**
	 * Only downloaded when the list came from the web; the asset path leaves it null.
	 */
	public Bitmap bgBitmap = null;
	/**
	 * Set from the root element's createTime attribute by either loader, and the load is aborted
	 * when that attribute is absent.
	 */
	String createTime = "";
	public String appStoreName = "";
	/**
	 * Becomes true only when the web document contains at least one entry element, even if every
	 * entry is then filtered out.
	 */
	private boolean isLoadOK = false;
	public boolean enableGetIndex = true;

	// 当前选中的推广项下标
	public int mGamePromotionIndex = 0;

	// 全屏推广(背景图，图标，网页的链接，关闭按钮的位置，以及图标宽高等属性 )
	public String pBgPath = "";
	public String pActionPath = "";
	public String pURLString = "";
	public String pURLString2 = "";
	public float pActionPX = 0;
	public float pActionPY = 0;
	public int pClosePostionType = 0;
	public float pActionWidth = 0;
	public float pActionHeight = 0;
	public String pTitle = "";
	public String pDetail = "";

	// ===========================================================
	// Methods
	// ===========================================================


	public void showPromtion(Activity pContext, String pServiceXmlPath) {
		// 读取Promotion列表，判断该游戏是否被安装
		try {

			Log.e("LOAD_WEB_XML_START", pServiceXmlPath);
			// loadWebXmlInfo rethrows network and parse errors, which jumps to the catch below, so
			// another attempt is made only when a fetch parses without error but has no entry
			// element.
			for (int i = 0; i < Const.MAX_REQUEST_COUNT; i++) {
				loadWebXmlInfo(pContext, pServiceXmlPath);
				if (isLoadOK) {
					break;
				}
			}
			
			Log.e("LOAD_WEB_XML_END", pServiceXmlPath);
			XML_PATH_TYPE = 0;

			// The list can be empty with isLoadOK set when every listed game is already installed
			// or every entry disables itself.
			if (!isLoadOK || promationInfo.size()==0) {
				// 在线不行，本地资源
				Log.e("LOAD_Asset_XML_START", pServiceXmlPath);
				loadAssetXml(pContext);
				Log.e("LOAD_Asset_XML_END", pServiceXmlPath);
				XML_PATH_TYPE = 1;
			}
		} catch (Exception e) {
			Log.e("LOAD_Asset_XML_START", pServiceXmlPath);
			// Any web failure lands here, so the asset list replaces whatever partial web list was
			// parsed.
			loadAssetXml(pContext);
			Log.e("LOAD_Asset_XML_END", pServiceXmlPath);
			XML_PATH_TYPE = 1;
		}

		// Runs after either source, so the selection and the final flags always come from the list
		// loaded last.
		setPromotionGame(pContext);
	}

	// load properties object info
	public void loadWebXmlInfo(final Activity pContext, final String pServiceXmlPath) throws Exception{

		// Reset per attempt so a failed retry does not inherit success from an earlier call.
		isLoadOK = false;
		LevelLoader levelLoader = new LevelLoader();
		InputStream instream = null;
		// Cleared first so repeated attempts from the retry loop do not accumulate duplicate
		// entries.
		promationInfo.clear();
		try {
			levelLoader.registerEntityLoader(TAG_PROMOTION,
					new LevelLoader.IEntityLoader() {

						public void onLoadEntity(final String pEntityName,
												 final Attributes pAttributes) {
							// getAttributeOrThrow throws when the attribute is missing, which
							// aborts the whole parse.
							createTime = SAXUtils.getAttributeOrThrow(pAttributes,
									TAG_PROMOTION_createTime);
							// The app store package name is optional, so a missing attribute keeps
							// the previous value.
							try {
									appStoreName = SAXUtils.getAttributeOrThrow(pAttributes,
											"AppStorePackageName");
								} catch (Exception e) {

								}
						}
					});
			levelLoader.registerEntityLoader(TAG_PROMOTION_ENTITY,
					new LevelLoader.IEntityLoader() {

						public void onLoadEntity(final String pEntityName,
								final Attributes pAttributes) {
							String packageName = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_PACKAGE);

							String promotionBg = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_PROMOTIONBG);

							String apkUrl0 = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_APKURL0);

							String apkUrl1 = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_APKURL1);
							// Entries without a maxshowtime attribute default to two shows.
							String maxshowtime = "2";
							try {
								maxshowtime =

								SAXUtils.getAttributeOrThrow(pAttributes,
										TAG_PROMOTION_MAXSHOWTIMES);
							} catch (Exception e) {
							}

							String promotionTitle = SAXUtils
									.getAttributeOrThrow(pAttributes,
											"promotionTitle");
							String promotionDetail = SAXUtils
									.getAttributeOrThrow(pAttributes,
											"promotionDetail");

							// Games already installed on the device are not offered.
							if (!Utils.checkGameInstall(pContext, packageName)) {
								BasePromationEntity tempBase = new BasePromationEntity(
										maxshowtime, packageName, promotionBg, apkUrl0,
										apkUrl1, promotionTitle, promotionDetail);
								// The entity itself can refuse to be shown; only entries it
								// enables join the list.
								if (tempBase.enablePromotion()) {
									promationInfo.add(tempBase);
								}
							}
							isLoadOK = true;
						}
					});
			instream = getWebStream(pServiceXmlPath);
			levelLoader.loadLevelFromStream(instream);
		} catch (Exception e) {
			Log.e("PromotionHandler_loadInfo_error",e.toString());
			// Rethrown so showPromtion switches to the asset list.
			throw e;
		} finally {
			try{
				if (instream != null) {
					instream.close();
					instream = null;
				}
			}catch (IOException e)
			{
				Log.e("PromotionHandler_loadInfo_instream_error",e.toString());
			}
		}
	}

	/**
	 * Opens a plain connection with default settings; the caller owns and closes the returned
	 * stream.
	 */
	public InputStream getWebStream(String pUrlPath) throws IOException
	{
		URL url = new URL(pUrlPath);
		HttpURLConnection httpConnection = (HttpURLConnection) url
				.openConnection();
		return httpConnection.getInputStream();
	}

	
	public void loadAssetXml(final Activity pContext) {
		LevelLoader levelLoader = new LevelLoader();
		promationInfo.clear();
		try {
			levelLoader.registerEntityLoader(TAG_PROMOTION,
					new LevelLoader.IEntityLoader() {

						public void onLoadEntity(final String pEntityName,
								final Attributes pAttributes) {
							createTime = SAXUtils.getAttributeOrThrow(pAttributes,
									TAG_PROMOTION_createTime);
							try {
								appStoreName = SAXUtils.getAttributeOrThrow(pAttributes,
										"AppStorePackageName");
							} catch (Exception e) {

							}
						}
					});
			levelLoader.registerEntityLoader(TAG_PROMOTION_ENTITY,
					new LevelLoader.IEntityLoader() {

						public void onLoadEntity(final String pEntityName,
								final Attributes pAttributes) {
							String packageName = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_PACKAGE);

							String bgPath = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_PROMOTIONBG);

							// 本地资源只取文件名，放在promotion/目录下
							String[] tempString = bgPath.split("/");

							// Only the last path segment is kept and placed under promotion/, e.g.
							// img/a.png becomes promotion/a.png, so the bundled image is found by
							// file name alone.
							String promotionBg = tempString[tempString.length - 1];
							promotionBg = PROMOTION_FILE_PATH + promotionBg;

							String apkUrl0 = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_APKURL0);

							String apkUrl1 = SAXUtils.getAttributeOrThrow(
									pAttributes, TAG_PROMOTION_APKURL1);

							String maxshowtime = "2";
							try {
								maxshowtime =

								SAXUtils.getAttributeOrThrow(pAttributes,
										TAG_PROMOTION_MAXSHOWTIMES);
							} catch (Exception e) {
							}

							String promotionTitle = SAXUtils
									.getAttributeOrThrow(pAttributes,
											"promotionTitle");
							String promotionDetail = SAXUtils
									.getAttributeOrThrow(pAttributes,
											"promotionDetail");

                            // Unlike the web path, asset entries are added without asking the
                            // entity whether it is enabled.
                            if (!Utils.checkGameInstall(pContext, packageName)) {
                                promationInfo.add(
                                        new BasePromationEntity(maxshowtime, packageName, promotionBg, apkUrl0,
                                                apkUrl1, promotionTitle, promotionDetail));
                            }
							
						}
					});

			String filePath = String.format(NEW_PROPERTY_FILE_PATH,
					CommonConst.F2F_CHANNEL_VERSION,
					"p");

			levelLoader.loadLevelFromAsset(pContext, filePath);
		} catch (Exception e) {
			isLoadResoure = true;
			enableFullPromotion = false;
		}
	}

	public void setPromotionGame(Activity pContext) {

		if (promationInfo != null && promationInfo.size() > 0) {

			// Choosing the index also increments that entry's stored show count, so each call
			// counts as one showing.
			int gameIndex = getShowPromotionIndex(pContext);
			mGamePromotionIndex = gameIndex;

			// Install state is checked again because the list may have been built earlier.
			boolean isInstall = Utils.checkGameInstall(
					pContext,
					promationInfo.get(gameIndex).packageName);

			if (!isInstall) {

				Const.PROMOTION_ONE_PACKANME = promationInfo.get(gameIndex).packageName;

				pBgPath = promationInfo.get(gameIndex).promotionbgPath;
				pURLString = promationInfo.get(gameIndex).apkUrlPath0;
				pURLString2 = promationInfo.get(gameIndex).apkUrlPath1;
				pTitle = promationInfo.get(gameIndex).promotionTitle;
				pDetail = promationInfo.get(gameIndex).promotionDetail;
				// Web sources give a remote image URL that is downloaded now; asset sources keep a
				// path relative to the assets.
				if (XML_PATH_TYPE == 0) {
					bgBitmap = Utils.getImageFromUrl(pBgPath);
				}
				// Published statically so other screens can open the download links without a
				// reference to this handler.
				PortConst.loadLinkUrl = pURLString;
				PortConst.loadLinkUrl2 = pURLString2;

				isLoadResoure = true;
				enableFullPromotion = true;
				
			} else {
				isLoadResoure = true;
				enableFullPromotion = false;
			}
		} else {
			isLoadResoure = true;
			enableFullPromotion = false;
		}
	}

	/**
	 * Returns the first entry whose allowed show count exceeds its stored count and records one
	 * more showing for it. For example, A allows 2 with 2 stored and B allows 2 with 0 stored, so
	 * B is chosen and its count becomes 1. When no entry qualifies, every count is reset to 0, the
	 * first entry's count is set to 1 and index 0 is returned, which restarts the rotation.
	 */
	public int getShowPromotionIndex(Activity pContext) {

		int retValue = 0;
		if (promationInfo != null && promationInfo.size() > 0) {
			boolean isSelect = false;
			for (int i = 0; i < promationInfo.size(); i++) {

				BasePromationEntity temp = promationInfo.get(i);

				int showTimes = getLocalShowTimes(pContext, temp.packageName);

				if (temp.showTimes > showTimes) {
					// 记录本次展示
					saveLocalShowTimes(pContext, temp.packageName, -1);
					retValue = i;
					isSelect = true;
					break;
				}
			}

			// 全部展示完，则复数
			if (!isSelect) {
				for (int i = 0; i < promationInfo.size(); i++) {

					BasePromationEntity temp = promationInfo.get(i);
					saveLocalShowTimes(pContext, temp.packageName, 0);

					if (i == 0) {
						saveLocalShowTimes(pContext, temp.packageName, -1);
					}

				}
			}
		}
		return retValue;
	}

	/**
	 * Counts are keyed by package name in the preferences file named by Const.F2F_GAME_NAME, and
	 * unseen packages read as 0.
	 */
	public int getLocalShowTimes(Activity pContext, String pPackName) {
		SharedPreferences gamePreferences = pContext.getSharedPreferences(
				Const.F2F_GAME_NAME, Context.MODE_PRIVATE);
		return gamePreferences.getInt(pPackName, 0);
	}

	/**
	 * A pNumber of 0 resets the count; any other value, including the -1 used by callers, adds
	 * exactly one to the stored count.
	 */
	public void saveLocalShowTimes(Activity pContext, String pPackName,
			int pNumber) {
		SharedPreferences gamePreferences = pContext.getSharedPreferences(
				Const.F2F_GAME_NAME, Context.MODE_PRIVATE);
		int showTimes = gamePreferences.getInt(pPackName, 0);

		SharedPreferences.Editor editor = gamePreferences.edit();
		if (pNumber == 0) {
			editor.putInt(pPackName, 0);
		} else {
			editor.putInt(pPackName, showTimes + 1);
		}
		// commit writes synchronously, so the next read within the same selection sees the new
		// count.
		editor.commit();

	}

	/**
	 * Whole days from time2 to time1, both in yyyyMMdd form; dates one day apart give 1, and time1
	 * earlier than time2 gives a negative result.
	 */
	public long getQuot(String time1, String time2) {
		long quot = 0;
		SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");
		try {
			Date date1 = ft.parse(time1);
			Date date2 = ft.parse(time2);
			quot = date1.getTime() - date2.getTime();
			// Integer division truncates toward zero, so a gap just short of 24 hours counts as 0
			// days.
			quot = quot / 1000 / 60 / 60 / 24;
		} catch (ParseException e) {
			// Either string failing to parse leaves the result at 0.
			e.printStackTrace();
		}
		return quot;
	}

	/**
	 * True only when an entry with this package exists and its updatetime differs from the given
	 * value; a null or empty date always yields false.
	 */
	public boolean isPicUpdate(String pPackageName, String pUpdateDate) {

		if (pUpdateDate != null && !pUpdateDate.equals("")) {
			for (int i = 0; i < promationInfo.size(); i++) {
				if (promationInfo.get(i).packageName.equals(pPackageName)) {
					// Long.parseLong throws NumberFormatException for a non-numeric date, and the
					// exception reaches the caller.
					if (promationInfo.get(i).updatetime != Long
							.parseLong(pUpdateDate)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The index must be valid for the current list, because get throws IndexOutOfBoundsException
	 * otherwise; only the first APK URL is used.
	 */
	public void downLoadGameApk(int pIndexValue, F2FGameActivity pContext) {
		Utils.openGameDetailInfo(pContext,
                "fullpromtion",
				promationInfo.get(pIndexValue).apkUrlPath0);

	}

}
