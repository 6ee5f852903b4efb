/*
 * Holds the settings for one in-game promotion, built from raw string values. The two constructors
 * convert those strings into typed fields, and a missing or unparseable value leaves the field at
 * its declared default. The short constructor fills the text and link fields that enablePromotion
 * checks. The long constructor fills the layout and animation fields but leaves promotionTitle and
 * promotionDetail empty. enablePromotion then checks the text fields and background path to decide
 * whether there is enough content to show.
 */
package com.lanrito.games.plug;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.res.Const;

public class BasePromationEntity {
	/**
	 * 包名
	 */
	public String packageName = "";
	/**
	 * 更新时间
	 */
	public long updatetime;
	/**
	 * 背景图路径
	 */
	public String promotionbgPath = "promotion_bg.png";
	/**
	 * 动作图图片名
	 */
	public String promotionactionpic = "promotion_action.png";
	/**
	 * 动作图坐标
	 */
	public float promationActionPicPX = 0.0f;
	public float promationActionPicPY = 0.0f;
	/**
	 * 动作图图片大小
	 */
	public int actionSzieWidth = 0;
	public int actionSzieHeight = 0;
	/**
	 * 推广动作类型
	 */
	public CommonConst.PROMATION_TYPE promationType = CommonConst.PROMATION_TYPE.SHOW;
	/**
	 * 动作图动画类型及参数
	 */
	public String promationaction;
	public String promationActionInfo;
	/**
	 * 下载路径
	 */
	public String apkUrlPath0 = "";
	public String apkUrlPath1 = "";
	/**
	 * 展示次数
	 */
	public int showTimes = 2;
	/**
	 * 关闭按钮位置
	 */
	public int closePosType = 1;
	/**
	 * 持续时间
	 */
	public int duration;
	
	/**
	 * 游戏内推广提示大标题
	 */
	public String promotionTitle = "";
	/**
	 * 游戏内推广提示详细
	 */
	public String promotionDetail = "";
	/**
	 * 构造函数
	 * @param pShowTimes  展示次数
	 * @param pPackageName  游戏包名
	 * @param pPromotionbg  背景图下载路径
	 * @param pApkUrlPath0  下载链接
	 * @param pPromotionTitle 提示大标题
	 * @param pPromotionDetail 提示说明
	 */
	public BasePromationEntity(String pShowTimes,
			String pPackageName,
			String pPromotionbg,
			String pApkUrlPath0,
			String pApkUrlPath1,
			String pPromotionTitle,
			String pPromotionDetail){
		// If the value fails Utils.isNumeric, showTimes keeps its default of 2.
		if(Utils.isNumeric(pShowTimes)){
			this.showTimes = Integer.parseInt(pShowTimes);
		}
		this.promotionbgPath = pPromotionbg;
		this.apkUrlPath0 = pApkUrlPath0;
		this.apkUrlPath1 = pApkUrlPath1;
		this.promotionTitle = pPromotionTitle;
		this.promotionDetail = pPromotionDetail;
		this.packageName = pPackageName;
	}
	/**
	 * 构造函数
	 */
	public BasePromationEntity(String pShowTimes,String pcloseBtnPos,String pActionSize,
			String pPackageName,String pUpdatetime,String pDuration,
			String pPromotionbg,String pPromotionPortBg,
			String pPromotionbgsize,String pPromotionPortBgsize,
			String pPromotionactionpic,String pPromotionactionpicsize,
			String pPromtionactionpicposion,String pActionPortPostion,
			String pPromationaction,
			String pApkUrlPath0,String pApkUrlPath1,String pApkUrlPath2,
			String pIconName,String pIconSize,String pGroupName,String pLenovoAppId){
		
		this.packageName = pPackageName;
		if(Utils.isNumeric(pUpdatetime)){
			this.updatetime = Long.parseLong(pUpdatetime);
		}else{
			// When the update time is missing or not numeric it is stored as 0.
			this.updatetime = 0l;
		}
		
		if(Utils.isNumeric(pShowTimes)){
			this.showTimes = Integer.parseInt(pShowTimes);
		}
		this.promotionbgPath = pPromotionbg;
		this.promotionactionpic = pPromotionactionpic;
		// The position must split on Const.SEPARATOR_ITEM_COMMA into exactly two parts; any other
		// count leaves both coordinates at 0.
		if(pPromtionactionpicposion!=null && !pPromtionactionpicposion.equals("")){
			String[] posion = pPromtionactionpicposion.split(Const.SEPARATOR_ITEM_COMMA);
			if(posion!=null && posion.length==2){
				promationActionPicPX = Float.parseFloat(posion[0]);
				promationActionPicPY = Float.parseFloat(posion[1]);
			}
		}
		
		// Unlike the other numbers, this is parsed without a numeric check, so a null or
		// non-numeric value throws NumberFormatException out of the constructor.
		this.closePosType = Integer.parseInt(pcloseBtnPos);
		// The action size uses the same two-part rule as the position: width first, then height,
		// and anything else keeps 0 by 0.
		if(pActionSize!=null && !pActionSize.equals("")){
			String[] size = pActionSize.split(Const.SEPARATOR_ITEM_COMMA);
			if(size!=null && size.length==2){
				actionSzieWidth = Integer.parseInt(size[0]);
				actionSzieHeight = Integer.parseInt(size[1]);
			}
		}
		
		if(pPromationaction!=null && !pPromationaction.equals("")){
			// The action string is split on Const.SEPARATOR_ITEM_BRANCH into a type name and its
			// parameters; without exactly two parts the type stays SHOW.
			String[] actionInfo = pPromationaction.split(Const.SEPARATOR_ITEM_BRANCH);
			if(actionInfo!=null && actionInfo.length==2){
				promationType = Const.getPromationType(actionInfo[0]);
				// Only the ZOOM type keeps its parameter text; for other types promationActionInfo
				// stays null.
				if(promationType==CommonConst.PROMATION_TYPE.ZOOM){
					promationActionInfo = actionInfo[1];
				}
			}
		}
		
		this.apkUrlPath0 = pApkUrlPath0;
		this.apkUrlPath1 = pApkUrlPath1;
	}
	/**
	 * Returns false as soon as the title or detail fails Utils.isNull, or the background path
	 * fails Utils.isEffectivelink; it returns true only when all three checks pass.
	 */
	public boolean enablePromotion(){
		boolean retValue = true;
		if(Utils.isNull(promotionTitle)){
			return false;
		}
		if(Utils.isNull(promotionDetail)){
			return false;
		}
		if(!Utils.isEffectivelink(promotionbgPath)){
			return false;
		}
		
		return retValue;
	}
}
