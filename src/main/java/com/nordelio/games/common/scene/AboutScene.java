/*
 * Builds a slide-down about panel: a full-screen tinted backdrop, a bordered frame of two
 * rectangles, an arrow sprite, and a title over a text block made from the app name, the installed
 * version and a description picked by channel. The constructor runs loadScene, which first calls
 * loadCommonInfo so that the arrow region, the fonts and every original/target coordinate pair
 * exist before any entity is built. showAboutSceneMoveAnimation slides every part between those
 * pairs: true brings them in, and false sends them back and then clears the engine scene's child
 * scene. An update handler scrolls the text layer on each frame, and the frame's drag handler
 * pauses it through the shared mStopAout flag. When PortConst.SHOW_SAMSUNG_FEATURE is set, the
 * text sits on the plain top layer and neither the auto-scroll nor dragging moves it.
 */
package com.nordelio.games.common.scene;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.Utils;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.ParallaxLayer;
import com.nordelio.games.common.res.CommonResource;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;
import com.dordetix.games.kungfumonk2.lite.R;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Uses four layers: 0 holds the backdrop, 1 the frame rectangles, 2 the arrow sprite and 3 the
 * text, which becomes a ParallaxLayer unless the Samsung feature is on.
 */
public class AboutScene extends CameraScene
{
    /**
     * Supplies the resources, the package manager and the engine whose scene's child scene is
     * cleared when the closing slide ends.
     */
    F2FGameActivity mContext;

    private BaseFont mFontAbout;
    private BaseFont mFontAbout_Title;

    /**
     * Frame size in camera units; the height also marks where backdrop taps start to count,
     * because only taps below it reach the arrow sprite.
     */
    private float AboutFrameWidth = 0, AboutFrameHeight = 0;
    /**
     * The "original" coordinates are where each part sits when hidden, and the "target"
     * coordinates are where it sits when shown; each MoveModifier runs between a matching pair.
     */
    private float aboutText_original_x;
    private float aboutText_original_y;
    private float aboutpic_original_x;
    private float aboutpic_original_y;
    private float backpic_original_x;
    private float backpic_original_y;

    private float aboutText_target_x;
    private float aboutText_target_y;
    private float aboutpic_target_x;
    private float aboutpic_target_y;
    private float backpic_target_x;
    private float backpic_target_y;

    private Rectangle mBackdrop ;
    private Rectangle mRectBlank;
    private Rectangle mRectDarkGreen;

    private TiledTextureRegion mbackRegion;
    private CommonAnimatedSprite mbackSprite;
    public Text mAboutText;
    public Text mAboutTitle;
    /**
     * Scene y of the press or of the last applied scroll step; it is only updated once a move
     * passes the drag threshold.
     */
    private float mLastY = 0;
    private static final int mLayerCount  = 4;
    /**
     * While true, the update handler stops scrolling the text; it is set on ACTION_DOWN in the
     * frame and cleared only on ACTION_UP.
     */
    private boolean mStopAout = false;
    /**
     * Cleared for the length of the opening slide so that backdrop taps can't reach the arrow
     * until the frame has arrived.
     */
    private boolean enableTouch = true;

    private String f2fStr = "gamemaker.example";
    private float aboutTextTitle_target_x,aboutTextTitle_target_y;
    private float aboutTextTitle_original_x,aboutTextTitle_original_y;
    private float auTitle_target_x, auTitle_target_y;
    private float auTitle_original_x, auTitle_original_y;
    private Sprite auTitle = null;

    public AboutScene(Camera pCamera, F2FGameActivity pContext)
    {
        // The layer count must reach index mLayerCount - 1, because setLayer later replaces that
        // slot with the text layer.
        super(mLayerCount, pCamera);
        mContext = pContext;
        
        loadScene();
        
        // No scene background is drawn; the semi-transparent gray backdrop rectangle tints the
        // whole camera area instead.
        setBackgroundEnabled(false);
    }

    public void loadScene()
    {
        // Must run first: the position fields and mbackRegion that the rest of loadScene reads are
        // only set here.
        loadCommonInfo();

        // 注册自动滚动
        registerUpdateHandler(new IUpdateHandler(){
            @Override
            public void reset(){
                
            }
            @Override
            public void onUpdate(float pSecondsElapsed){
                // The elapsed time is ignored, so the scroll step is fixed per frame and the
                // scroll speed follows the frame rate.
                if (!mStopAout)
                    updateAbout();
            }
        });

        // 背景图片层
        mBackdrop = new Rectangle(0, 0, 
                CommonConst.CAMERA_WIDTH,CommonConst.CAMERA_HEIGHT){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                // The backdrop sits at 0,0 and covers the camera, so its local y equals the scene
                // y.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
                {
                    if (pTouchAreaLocalY > AboutFrameHeight){   // 只有下半部区域有反应
                        if (enableTouch){
                            mbackSprite.setAreaTouchecdAnimation();
                        }
                    }
                }
                // Returns true for every action, so each touch on the backdrop counts as handled,
                // whether or not the tap was used.
                return true;
            }
        };
        mBackdrop.setColor(CommonConst.GrayColor.red, 
                CommonConst.GrayColor.green, CommonConst.GrayColor.blue, CommonConst.GrayColor.alpha);
        mBackdrop.setAlpha(CommonConst.GrayColor.alpha);
        
        getLayer(0).addEntity(mBackdrop);
        // 注册点击事件
        registerTouchArea(mBackdrop); 

        float aboutPicWidth = AboutFrameWidth;
        float aboutPicHeight = AboutFrameHeight;
        float aboutPX = aboutpic_original_x;
        float aboutPY = aboutpic_original_y;
        // Both rectangles are built only while one of them is still null; they start at the hidden
        // position, so the frame spans y from -AboutFrameHeight to 0, above the screen.
        if(mRectBlank == null || mRectDarkGreen == null)
        {
            mRectBlank = new Rectangle(aboutPX, aboutPY,aboutPicWidth,aboutPicHeight);
            mRectBlank.setColor(Const.RectBlankColor.red ,Const.RectBlankColor.green ,Const.RectBlankColor.blue ,CommonConst.GrayColor.alpha);

            // Inset by 3 * RALE_SAMALL_VALUE on each side, so the lighter rectangle shows as a
            // border; with a factor of 1 and a 480 x 432 frame, the inner rectangle is 474 x 426
            // at 3,3 from the frame corner.
            mRectDarkGreen = new Rectangle(aboutPX+3*CommonConst.RALE_SAMALL_VALUE,aboutPY+3*CommonConst.RALE_SAMALL_VALUE,aboutPicWidth-6*CommonConst.RALE_SAMALL_VALUE,aboutPicHeight-6*CommonConst.RALE_SAMALL_VALUE)
            {
                // Belongs to this rectangle alone and marks a drag that began inside it; moves
                // without a prior ACTION_DOWN here are ignored.
                boolean mGrabbed = false;
                @Override
                public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
                {
                    final float touchY = pSceneTouchEvent.getY();
                    switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        mLastY = touchY;
                        mGrabbed = true;
                        mStopAout = mGrabbed;
                        break;
                    case TouchEvent.ACTION_UP:
                        if(mGrabbed)
                        {
                            mGrabbed = false;
                            mStopAout = mGrabbed;
                        }
                        break;
                    case TouchEvent.ACTION_MOVE:
                        if(mGrabbed) {
                            // The offset since the press or the last scroll step; it is added to the
                            // parallax value, so the text follows the drag from where it is.
                            final float distanceY = touchY - mLastY;
                            // Moves smaller than the threshold are skipped without resetting
                            // mLastY, so they add up: with a factor of 1, a press at 300 and a
                            // move to 305 does nothing, and a move to 312 adds 12 and sets mLastY
                            // to 312.
                            if(Math.abs(distanceY) > 10 * CommonConst.RALE_SAMALL_VALUE)
                            {
                                // With the Samsung feature on, the top layer is not a
                                // ParallaxLayer, so the cast below must not run.
                                if (!PortConst.SHOW_SAMSUNG_FEATURE)
                                {
                                    // 滚动游戏简介内容层 
                                    ParallaxLayer layer = (ParallaxLayer)getLayer(mLayerCount - 1);
                                    layer.setParallaxValue(layer.getParallaxValue() + distanceY);
                                    mLastY = touchY;
                                }
                            }
                        }                    
                        break;
                    }
                    return true;
                }
            };
            mRectDarkGreen.setColor(Const.RectDarkColor.red ,Const.RectDarkColor.green ,Const.RectDarkColor.blue, Const.RectDarkColor.alpha);

        }

        // 添加到背景层
        getLayer(1).addEntity(mRectBlank);
        getLayer(1).registerTouchArea(mRectBlank);
        getLayer(1).addEntity(mRectDarkGreen);
        getLayer(1).registerTouchArea(mRectDarkGreen);

        // 背景前景层
        float width = mbackRegion.getTileWidth() * CommonConst.RALE_SAMALL_VALUE;
        // The tile size scaled by the shared factor; setSpritePosition uses the same scaled tile
        // height to place the arrow.
        float height = mbackRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;

        mbackSprite = new CommonAnimatedSprite(backpic_original_x, backpic_original_y, width, height, mbackRegion.clone()){
            @Override
            public void doAction(){
                // A touch on the arrow starts the closing slide and then brings back the normal
                // looping animation.
                showAboutSceneMoveAnimation(false);

                int startIndex = mContext.commonResource.mNormal_Left_Start_Index;
                int endIndex = mContext.commonResource.mNormal_Left_End_Index;
                mbackSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
            }
        };
        // 启动点击切换动画
        int startIndex = mContext.commonResource.mNormal_Left_Start_Index;
        int endIndex = mContext.commonResource.mNormal_Left_End_Index;
        // The normal frames loop from the start, and the click frame range is kept for touch
        // playback.
        mbackSprite.animate(CommonConst.ANIMATION_DURATION_NORMAL, startIndex, endIndex, true);
        startIndex = mContext.commonResource.mClick_Left_Start_Index;
        endIndex = mContext.commonResource.mClick_Left_End_Index;
        mbackSprite.setTouchAnimationParameter(CommonConst.ANIMATION_DURATION_CLICK, startIndex, endIndex, 0);
        getLayer(2).addEntity(mbackSprite);

        // AU项目多一个AU标题实体
        int nCount = 2;
        // The parallax layer is sized for the title and the text, plus the AU title sprite when it
        // exists.
        if (PortConst.isAUGame == true)
        {
            nCount = 3;
        }
        ParallaxLayer layer = new ParallaxLayer(nCount);
        
        // 设置背景图到正确的角度
        mbackSprite.setRotation(90f);
        
        // 加入游戏简介
        layer.setMMaxHeight(35 * CommonConst.RALE_SAMALL_VALUE);

        // The title string; its width under the title font centers the title horizontally.
        String gameAboutTilte = mContext.getResources().getString(R.string.str_gameabout_tilte);
        
        //get version
        PackageManager pm = mContext.getPackageManager();
        // Stays "-" if the package lookup throws; the exception is only logged.
        String versionName = "-";
        try 
        {
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pinfo.versionName;           
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            Log.e("Get Package Name Error!", e.toString());
        }

        // Assembled as app name, version line, the channel description, then the framework version
        // for all but AU builds, with "\r\n" between the parts.
        StringBuffer aboutContent = new StringBuffer();

        // Line breaks are stripped from the app name so that it takes a single line.
        aboutContent.append(mContext.getResources().getString(R.string.app_name).replace("\r\n", ""));
        aboutContent.append("\r\nVersion:");
        aboutContent.append(versionName);
        aboutContent.append("\r\n");
        
        // Channel "04" uses the Chinese text with its breaks removed, "03" the full Chinese text
        // with "+" turned into breaks, and any other channel the AU or English text.
        if(Const.F2F_CHANNEL_VERSION.equals("04"))
            aboutContent.append(com.nordelio.games.common.res.R.getString(mContext, "str_gameabout_content_cn").replace("\r\n", ""));
        else if(Const.F2F_CHANNEL_VERSION.equals("03"))//full cn
            aboutContent.append(com.nordelio.games.common.res.R.getString(mContext, "str_gameabout_content_cnfull").replace("+", "\r\n"));
        else
        {
            if (PortConst.isAUGame)
                aboutContent.append(com.nordelio.games.common.res.R.getString(mContext, "str_gameabout_content_au"));
            else
                aboutContent.append(com.nordelio.games.common.res.R.getString(mContext, "str_gameabout_content_en"));
        }        

        aboutContent.append("\r\n");
        if (PortConst.isAUGame == false)
        {
            aboutContent.append(com.nordelio.games.common.res.R.getString(mContext, "framework_version").replace("\r\n", ""));
        }

        // Every "+" left in the whole content becomes a line break before getAboutTxt adds its own
        // padding.
        String gameAboutText = getAboutTxt(aboutContent.toString().replace("+", "\r\n"));
        // Centers the title: with a 480-wide camera and a 200-wide string, x is 240 - 100 = 140.
        aboutTextTitle_target_x = CommonConst.CAMERA_WIDTH / 2 - mFontAbout_Title.getStringWidth(gameAboutTilte)/2;
        aboutTextTitle_original_x = aboutTextTitle_target_x;
        // The title slides down from above to y 0, or from -10 to 90 in AU builds, which leaves
        // room for the AU title sprite at the top.
        aboutTextTitle_original_y = -40 * CommonConst.RALE_SAMALL_VALUE;
        aboutTextTitle_target_y = 0;

        if (PortConst.isAUGame == true)
        {
            TextureRegion pTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.AU_TITLE.mKey);
            auTitle_original_x = CommonConst.CAMERA_WIDTH * 0.5f - pTextureRegion.getWidth() * 0.5f;
            auTitle_target_x = auTitle_original_x;
            auTitle_original_y = 0;
            auTitle_target_y = 0;
            aboutTextTitle_target_y = 90;
            aboutTextTitle_original_y = -10;
        }

        mAboutTitle = new Text(aboutTextTitle_target_x, aboutTextTitle_target_y, 
                        mFontAbout_Title, gameAboutTilte, HorizontalAlign.CENTER);



        // Centers the text on half of the value Utils.getMaxCharacterLens returns for it, then
        // shifts it 18 further left; loadScene overwrites the text origin that setSpritePosition
        // set.
        aboutText_target_x = CommonConst.CAMERA_WIDTH / 2 - Utils.getMaxCharacterLens(mFontAbout, gameAboutText)/2 - 18;
        aboutText_original_x = aboutText_target_x;
        aboutText_original_y = -65 * CommonConst.RALE_SAMALL_VALUE;
        // The text starts just under the title: with a title 30 high, it sits at y 30, or at 120
        // in AU builds.
        aboutText_target_y =  aboutTextTitle_target_y + mAboutTitle.getHeightScaled();            
            
        // 添加AU标题（若有）
        if (PortConst.isAUGame == true)
        {
            TextureRegion pTextureRegion = mContext.commonResource.getTextureRegionByKey(CommonResource.TEXTURE.AU_TITLE.mKey);
            auTitle = new Sprite(auTitle_original_x, auTitle_original_y, pTextureRegion);
        }    
        mAboutText = new Text(aboutText_target_x, 
                        aboutText_target_y,
                        mFontAbout, 
                        gameAboutText, 
                        HorizontalAlign.CENTER);

        // The Samsung layout puts the text on the existing top layer at fixed positions, so
        // neither updateAbout nor dragging moves it.
        if (PortConst.SHOW_SAMSUNG_FEATURE == true)
        {      
            getTopLayer().addEntity(mAboutTitle);
            getTopLayer().addEntity(mAboutText);

            float gapY = 0;
            if (PortConst.isAUGame == true)
            {
                // 添加标题
                getTopLayer().addEntity(auTitle);
                
                auTitle_original_y = 40;
                auTitle_target_y = 40;
                auTitle.setPosition(auTitle_original_x, auTitle_target_y);
                
                aboutTextTitle_target_y = 110;
            }
             else
            {
                // The AU title takes y 40 and the game title drops to 110 beneath it; otherwise
                // the title sits 65 scaled units down.
                aboutTextTitle_target_y = 65 * CommonConst.RALE_SAMALL_VALUE;
            }
            mAboutTitle.setPosition(aboutTextTitle_target_x, aboutTextTitle_target_y + gapY);            
            
            aboutText_target_y =  aboutTextTitle_target_y + mAboutTitle.getHeightScaled() + gapY;
            // Only the shown position changes here; the hidden positions stay as computed above
            // for the slide.
            mAboutText.setPosition(aboutText_target_x - 15, aboutText_target_y);
        }
        else
        {        
            // 添加标题
            layer.addEntity(mAboutTitle);
               
            // 添加内容
            layer.addEntity(mAboutText);
            
            // 添加AU标题（若有）
            if (null != auTitle)
            {
                layer.addEntity(auTitle);
            }            
            // Replaces the top layer with the parallax layer, which is what updateAbout and the
            // drag handler cast it to.
            setLayer(mLayerCount - 1, layer);            
        }

        // 注册点击事件   
        registerTouchArea(mbackSprite);  
    }
    
    /**
     * Slides every part between its hidden and shown coordinates in 0.25 s; true moves original to
     * target (opening), and false moves target to original (closing).
     */
    public void showAboutSceneMoveAnimation(boolean isOn) {
        // The text parts are hidden for the length of either slide; only the opening slide's
        // finish shows them again.
        mAboutTitle.setVisible(false);
        mAboutText.setVisible(false);
        
        if (auTitle != null)
            auTitle.setVisible(false);

        mbackSprite.addShapeModifier(new MoveModifier(0.25f, 
                                            isOn ? backpic_original_x : backpic_target_x, 
                                            isOn ? backpic_target_x : backpic_original_x, 
                                            isOn ? backpic_original_y : backpic_target_y, 
                                            isOn ? backpic_target_y : backpic_original_y));

        mRectBlank.addShapeModifier(new MoveModifier(0.25f, 
                                            isOn ? aboutpic_original_x : aboutpic_target_x, 
                                            isOn ? aboutpic_target_x : aboutpic_original_x, 
                                            isOn ? aboutpic_original_y : aboutpic_target_y, 
                                            isOn ? aboutpic_target_y : aboutpic_original_y));

        // Only an opening slide blocks backdrop taps; the inner rectangle's listener lifts the
        // block when that slide ends.
        if(isOn)
            enableTouch = false;

        // Uses the same 3-unit inset as at creation, so the border stays even while the frame
        // moves.
        mRectDarkGreen.addShapeModifier(new MoveModifier(0.25f, 
                                            isOn ? (aboutpic_original_x + 3*CommonConst.RALE_SAMALL_VALUE) : (aboutpic_target_x + 3*CommonConst.RALE_SAMALL_VALUE), 
                                            isOn ? (aboutpic_target_x + 3*CommonConst.RALE_SAMALL_VALUE) : aboutpic_original_x + 3*CommonConst.RALE_SAMALL_VALUE, 
                                            isOn ? (aboutpic_original_y + 3*CommonConst.RALE_SAMALL_VALUE) : (aboutpic_target_y + 3*CommonConst.RALE_SAMALL_VALUE), 
                                            isOn ? (aboutpic_target_y + 3*CommonConst.RALE_SAMALL_VALUE) : (aboutpic_original_y + 3*CommonConst.RALE_SAMALL_VALUE),
                                            new IShapeModifier.IShapeModifierListener() {      
            @Override
            public void onModifierFinished(
                    IModifier<IShape> pModifier, IShape pItem) {
                // The finish of the inner rectangle's move decides visibility: shown after
                // opening, kept hidden after closing.
                if(isOn)
                {
                	mAboutTitle.setVisible(true);
                    mAboutText.setVisible(true);
                    if (null != auTitle)
                    {
                        auTitle.setVisible(true);
                    }

                    
                    enableTouch = true;
                }
                else
                {    
                	mAboutTitle.setVisible(false);
                    mAboutText.setVisible(false);
                    
                    // 动画播完隐藏AU标题
                    if (null != auTitle)
                    {
                        auTitle.setVisible(false);
                    }
                }
            }
        }));

        mAboutTitle.addShapeModifier(new MoveModifier(0.25f, 
                        isOn ? aboutTextTitle_original_x : aboutTextTitle_target_x, 
                        isOn ? aboutTextTitle_target_x : aboutTextTitle_original_x, 
                        isOn ? aboutTextTitle_original_y : aboutTextTitle_target_y, 
                        isOn ? aboutTextTitle_target_y : aboutTextTitle_original_y));  

        // 加动画效果
        if (null != auTitle)
        {
            auTitle.addShapeModifier(new MoveModifier(0.25f, 
                            isOn ? auTitle_original_x : auTitle_target_x, 
                            isOn ? auTitle_target_x : auTitle_original_x, 
                            isOn ? auTitle_original_y : auTitle_target_y, 
                            isOn ? auTitle_target_y : auTitle_original_y));   
        }

        // The text move's listener ends the closing slide by clearing the current scene's child
        // scene, which removes this panel.
        mAboutText.addShapeModifier(new MoveModifier(0.25f, 
                        isOn ? aboutText_original_x : aboutText_target_x, 
                        isOn ? aboutText_target_x : aboutText_original_x, 
                        isOn ? aboutText_original_y : aboutText_target_y, 
                        isOn ? aboutText_target_y : aboutText_original_y, new IShapeModifier.IShapeModifierListener() {      
            @Override
            public void onModifierFinished(
                    IModifier<IShape> pModifier, IShape pItem) {
                // 关闭动画结束后移除关于界面
                if(!isOn)
                {
                	mContext.getEngine().getScene().clearChildScene();
                }
            }
        })); 
    }
    
    /**
     * Adds the fixed step START_ABOUT_MOVESPEED on each call; it runs from the update handler only
     * while no drag is in progress.
     */
    private void updateAbout()
    {
        // The cast is valid only without the Samsung feature, since only then does setLayer
        // install the ParallaxLayer.
        if (!PortConst.SHOW_SAMSUNG_FEATURE)
        {
            // 只更新游戏简介内容所在的视差循环背景层
            ParallaxLayer layer = (ParallaxLayer)getLayer(mLayerCount - 1);

            layer.setParallaxValue(layer.getParallaxValue() + Const.START_ABOUT_MOVESPEED);
        }            
    }

    /**
     * The order matters: setSpritePosition reads the tile height of mbackRegion, so the region
     * must be loaded before it runs.
     */
    private void loadCommonInfo()
    {
        // 加载资源
        mbackRegion = mContext.commonResource.getTiledTextureRegionByKey(CommonResource.TILEDTURE.BUTTON_ARROW.mKey);

        loadFont();

        setSpritePosition();
    }

    private void loadFont()
    {
        mFontAbout_Title = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.MAINMENU_ABOUTTITLE.mKey);
        mFontAbout = mContext.commonResource.getBaseFontByKey(CommonResource.FONT.MAINMENU_ABOUTCONTENT.mKey);
    }

    private void setSpritePosition()
    {
        AboutFrameWidth = CommonConst.CAMERA_WIDTH;
        // The frame covers 54% of the camera height, and 75% for AU without the Samsung feature;
        // for an 800-high camera that is 432 or 600.
        AboutFrameHeight = CommonConst.CAMERA_HEIGHT * 0.54f;
        
        // 特殊处理AU项目游戏简介显示高度
        if ((PortConst.isAUGame) && (PortConst.SHOW_SAMSUNG_FEATURE == false))
        {
            AboutFrameHeight = CommonConst.CAMERA_HEIGHT * 0.75f;
        }
        
        aboutpic_original_x = 0;
        // Hidden, the frame sits exactly one frame height above the screen, so it slides in by its
        // own height.
        aboutpic_original_y = -AboutFrameHeight;

        // A first value only; loadScene replaces the text origin once the text and font sizes are
        // known.
        aboutText_original_x = aboutpic_original_x;
        aboutText_original_y = aboutpic_original_y;

        aboutpic_target_x = 0;
        aboutpic_target_y = 0;

        // 背景箭头
        backpic_original_x = CommonConst.CAMERA_WIDTH * 1/2.0f;
        // Hidden, the arrow sits one scaled tile above the top edge, with its left edge at
        // mid-camera.
        backpic_original_y = -mbackRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE;
        backpic_target_x = backpic_original_x;
        // Shown, the arrow straddles the frame's lower edge: with a frame 432 high and a tile 64
        // high at factor 1, it spans y 400 to 464.
        backpic_target_y = AboutFrameHeight - mbackRegion.getTileHeight() * CommonConst.RALE_SAMALL_VALUE / 2;
    }   

    /**
     * Adds padding lines around the text so it starts one line down.
     */
    public String getAboutTxt(String pAboutTxt)
    {
        String tmpString = "";
        if (PortConst.SHOW_SAMSUNG_FEATURE == true)
        {
            // Each "\n" is doubled, which gives wider spacing: "A\r\nB" becomes "\nA\r\n\nB".
            tmpString = "\n" + pAboutTxt.replaceAll("\n", "\n\n");
        }            
        else
        {
            // Adds one line break before and one after: "A\r\nB" becomes "\nA\r\nB\n".
            tmpString = "\n" + pAboutTxt + "\n";
        }
        return tmpString;
    }
    
}
