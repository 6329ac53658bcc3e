/*
 * A bottom share panel built from an inflated layout. It holds a header, an up/down arrow pair, a
 * gift icon and a share button. Callers attach click handling to the header and the button.
 * showAnimation flips the visible arrow and toggles flag, so successive calls alternate the
 * rotation. share() passes the fields of a ShareMiniProgramInfo to ShareUtils' mini-program share.
 * showScaleAnim starts or cancels the gift's scale animation.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.garsavio.askdoc.DoctorService.ThankDoctor.ShareMiniProgramInfo;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cycommon.utils.AppContextUtil;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.share.ShareUtils;
import me.garsavio.share.callback.ShareCallback;

public class ShareBottomView extends LinearLayout {

    private int mHeightHide=114;
    private LinearLayout mLlBtnContain,mLlHeadContain,mLlContain;
    /**
     * 切换按钮
     */
    private ImageView mIvSwitch,mIvSwitchDown,mIvGift;
    /**
     * 是否展开
     * true 为展开 false 为收起
     */
    private boolean flag=true;
    private Button mBtnShare;
    /**
     * Loaded once in initView; showScaleAnim does nothing while it is null.
     */
    private Animation mScaleAnimation;

    public ShareBottomView(Context context) {
        // Every constructor delegates down to the three-argument one, so initView always runs.
        this(context,null);
    }

    public ShareBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ShareBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        //一定要先inflate
        LayoutInflater.from(context).inflate(AppResourceIds.LayoutRes2.layout_bottom_share, this,true);
        // attachToRoot true makes the layout's views children of this view, so findViewById on
        // this finds them.
        mLlContain=(LinearLayout) findViewById(AppResourceIds.IdRes2.ll_container);
        mLlBtnContain=(LinearLayout) findViewById(AppResourceIds.IdRes2.ll_share_area);
        mLlHeadContain= (LinearLayout) findViewById(AppResourceIds.IdRes2.ll_share_header);
        mIvSwitch=(ImageView)findViewById(AppResourceIds.IdRes2.iv_switch);
        mIvSwitchDown=(ImageView)findViewById(AppResourceIds.IdRes2.iv_switch_down);
        mIvGift=(ImageView)findViewById(AppResourceIds.IdRes2.iv_share_gift);
        mBtnShare =(Button) findViewById(AppResourceIds.IdRes2.btn_share);
        mScaleAnimation= AnimationUtils.loadAnimation(context, AppResourceIds.anim.scale_share_bottom);
        // When the layout shows the up arrow, it is swapped for the down arrow, so only one arrow
        // stays visible.
        if (mIvSwitch.getVisibility()==View.VISIBLE){
            mIvSwitchDown.setVisibility(View.VISIBLE);
            mIvSwitch.setVisibility(View.GONE);
        }

        // Forces the container to 264dp high, whatever the layout XML says.
        LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,AppUtils.dpToPx(context,264));
        mLlContain.setLayoutParams(layoutParams);
    }

    /**
     * 头部区域点击事件
     */
    public void setOnImageViewClickListener(OnClickListener l) {
        mLlHeadContain.setOnClickListener(l);
    }

    /**
     * 展开收起时 动画
     */
    public void showAnimation(){
        //设置箭头旋转效果
        rotateArrow(mIvSwitch.getVisibility()==View.VISIBLE ? mIvSwitch : mIvSwitchDown,flag);
        // Toggled after rotating so the next call turns the arrow back: with flag true it turns
        // 180 to 360, then 0 to 180 on the next call.
        flag=!flag;
    }

    /**
     * 分享按钮点击事件
     */
    public void setOnShareBtnClickListener(OnClickListener l){
        mBtnShare.setOnClickListener(l);
    }
    /**
     * 方向切换
     */
    public void rotateArrow(ImageView iv, boolean flag) {
        // The pivot is the arrow's centre; before layout the width and height are 0, which puts
        // the pivot at the top-left corner.
        float pivotX = iv.getWidth() / 2f;
        float pivotY = iv.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        if(flag) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        // fillAfter holds the end angle, because a view animation does not change the view's real
        // rotation.
        animation.setFillAfter(true);
        iv.startAnimation(animation);
    }

    /**
     * 调用分享接口
     */
    public void share(FragmentActivity activity, ShareMiniProgramInfo info, ShareCallback callback) {
        // Reads info's fields without null checks, so info must not be null; oldUrl goes in as the
        // page path and url as a separate argument.
        String title = info.title;
        String pageUrl = info.oldUrl;
        String appID = info.app_id;
        String url = info.url;
        ShareUtils.shareToWeixinMiniProgram(activity, title, null, info.image, null, pageUrl, AppContextUtil.ON_LINE ? 0 : 2, url, appID, callback);
    }

    /**
     * 设置礼物动画
     */
    public void showScaleAnim(boolean visibility){
        if (mScaleAnimation!=null){
            if (visibility){
                // setAnimation attaches the animation to the gift icon and start runs it; passing
                // false cancels it instead.
                mIvGift.setAnimation(mScaleAnimation);
                mScaleAnimation.start();
            }else {
                mScaleAnimation.cancel();
            }
        }
    }
}
