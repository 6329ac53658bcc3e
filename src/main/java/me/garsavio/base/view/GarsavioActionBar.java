/*
 * Controls an action bar's custom view: the title text, a back icon, a close button, text and
 * image navigation buttons, a container for extra views and an overflow popup menu. Construction
 * binds the annotated fields through a processor looked up for the runtime class, and every other
 * method works on those fields. Most setters use the fields without null checks, so they need a
 * bound view whose layout holds those ids. The overflow button does nothing until
 * setOverflowMenuItems has built the popup.
 */
package me.garsavio.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.base.AppResources;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.popup.PopupUtils;

public class GarsavioActionBar {
    /**
     * These ten fields stay null until initViews binds a non-null view; the processor fills each
     * one from the id named in its annotation.
     */
    @ViewBinding(idStr = "action_bar_content")
    protected View mActionBar;

    @ViewBinding(idStr = "action_bar_imageview_title")
    protected ImageView mIVTitle;

    @ViewBinding(idStr = "action_bar_imageview_close")
    protected ImageView mCloseBtn;

    @ViewBinding(idStr = "action_bar_textview_title")
    protected TextView mTVTitle;

    @ViewBinding(idStr = "action_bar_divider")
    protected View mActionBarDivider;

    @ViewBinding(idStr = "action_bar_button_navi")
    protected TextView mNaviBtn;

    @ViewBinding(idStr = "action_bar_button_img_navi")
    protected ImageButton mNaviImgBtn;

    @ViewBinding(idStr = "action_bar_button_img_navi2")
    protected ImageButton mNaviImgBtn2;

    @ViewBinding(idStr = "action_bar_button_over_flow")
    protected ImageButton mOverflowBtn;

    @ViewBinding(idStr = "action_bar_layout_custom")
    protected LinearLayout mLayoutCustom;

    /**
     * Supplies strings, resources, dp conversion, the inflater and onBackPressed to the methods
     * below.
     */
    protected Activity mActivity;

    /**
     * Holds the view last added by either setRightNaviView, so the next call removes it first and
     * only one such view sits in mLayoutCustom.
     */
    private View mPrevNaviView = null;

    /**
     * Null until setOverflowMenuItems runs; each call of that method replaces it with a new popup.
     */
    private PopupWindow mOverflowDlg;

    /**
     * One overflow entry: its label becomes a button's text. Its listener must be non-null,
     * because that button calls it directly.
     */
    public static class OverflowMenuItem {
        private String mContent = null;
        private OnClickListener mOnClickListener = null;
        public OverflowMenuItem(String content, OnClickListener listener) {
            super();
            this.mContent = content;
            this.mOnClickListener = listener;
        }

        public String getContent() {
            return mContent;
        }
        public OnClickListener getOnClickListener() {
            return mOnClickListener;
        }
    }

    /**
     * Field initializers run before the constructor body, so the processor is ready when the
     * constructor calls initViews. getClass() returns the runtime class, so a subclass is looked
     * up on its own and can bind its own annotated fields.
     */
    private GeneralProcessor mGeneralProcessor =
            (GeneralProcessor) ProcessorLookup.adaptProcessor(getClass());

    protected GeneralProcessor getGeneralProcessor() {
        return mGeneralProcessor;
    }

    /**
     * A null actionBar leaves every bound field null, and isViewInited then returns false.
     */
    public GarsavioActionBar(Activity activity, View actionBar) {
        this.mActivity = activity;
        initViews(actionBar);
    }

    /**
     * Appends without removing earlier children and is not tracked in mPrevNaviView, so
     * setRightNaviView never removes a view added here.
     */
    public void setCustomView(View view) {
        mLayoutCustom.addView(view);
    }

    /**
     * Uses the custom view of the support action bar, which must exist; if no custom view is set,
     * initViews gets null and binds nothing.
     */
    public GarsavioActionBar(AppCompatActivity activity) {
        this(activity, activity.getSupportActionBar().getCustomView());
    }

    /**
     * Can be called again to rebind to a new view; the overflow click listener is then set afresh
     * on the new button.
     */
    public void initViews(View actionBar) {
        if (actionBar == null) {
            return;
        }

        mGeneralProcessor.bindViews(this, actionBar);
        if (mOverflowBtn != null) {
            mOverflowBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Acts as a toggle: a tap while the popup is showing dismisses it, and taps
                    // before setOverflowMenuItems has run are ignored. The event is logged only
                    // when the popup opens.
                    if (mOverflowDlg != null) {
                        if (mOverflowDlg.isShowing()) {
                            mOverflowDlg.dismiss();
                        } else {
                            int OFFSET = 10;
                            EventTracker.getInstance(mActivity.getApplicationContext()).addEvent(
                                    "QAAskCardInfoTopRightMoreClick");
                            OFFSET = AppUtils.dpToPx(mActivity, OFFSET);
                            // The x offset puts the popup's right edge 10dp inside the button's
                            // right edge, using the width measured in setOverflowMenuItems. If
                            // 10dp is 30 px, a 144 px button and a 390 px popup give 144 - 390 -
                            // 30 = -276. The y offset is -10dp, here -30 px.
                            PopupUtils.showPopupWindow(
                                    mOverflowDlg,
                                    mOverflowBtn,
                                    mOverflowBtn.getMeasuredWidth() - mOverflowDlg.getContentView().getMeasuredWidth() - AppUtils.dpToPx(mActivity, 10),
                                    OFFSET * (-1));
                        }
                    }

                }
            });
        }
    }

    /**
     * Checks only mActionBar, not the other bound fields.
     */
    public boolean isViewInited() {
        return mActionBar != null;
    }

    public void show(boolean show) {
        this.mActionBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts on the support action bar, not the bound view, and does nothing unless the activity is
     * an AppCompatActivity.
     */
    public void showActionBar(boolean show) {
        if (mActivity instanceof AppCompatActivity) {
            AppCompatActivity compatActivity = (AppCompatActivity) mActivity;
            if (show) {
                compatActivity.getSupportActionBar().show();
            } else {
                compatActivity.getSupportActionBar().hide();
            }
        }

    }

    public View getView() {
        return mActionBar;
    }

    public void setActionBarDividerShow(boolean b) {
        if(b) {
            mActionBarDivider.setVisibility(View.VISIBLE);
        } else{
            mActionBarDivider.setVisibility(View.GONE);
        }
    }

    public void setTitle(int resId) {
        setTitle(mActivity.getString(resId));
    }

    public void setTitle(CharSequence title) {
        if (mTVTitle != null) {
            mTVTitle.setVisibility(View.VISIBLE);
            mTVTitle.setText(title);
        }
    }

    /**
     * Hiding removes the back icon, disables the icon and the title, and pads the title 10dp from
     * the left in the icon's place; the icon's click listener stays set. Showing sets the green
     * back arrow, clears the padding and installs a listener that calls onBackPressed, replacing
     * any listener set by setBackBtnListener.
     */
    public void showBackBtn(boolean show) {
        if (!show) {
            mIVTitle.setVisibility(View.GONE);
            mIVTitle.setEnabled(false);
            mTVTitle.setEnabled(false);
            int padding = AppUtils.dpToPx(mActivity, 10);
            mTVTitle.setPadding(padding, 0, 0, 0);
        } else {
            mIVTitle.setVisibility(View.VISIBLE);
            mIVTitle.setEnabled(true);
            mIVTitle.setImageResource(AppResources.DrawableRes2.back_arrow_green);
            mTVTitle.setPadding(0, 0, 0, 0);
            mTVTitle.setEnabled(true);
            View.OnClickListener backBtnListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mActivity.onBackPressed();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        // The rethrown exception carries the activity class name, so the crash
                        // shows which screen failed; it still propagates.
                        String className = mActivity.getClass().getName();
                        String msg = "Error clicking actionbar title of " + className;
                        throw new IllegalStateException(msg, e);
                    }
                }
            };
            mIVTitle.setOnClickListener(backBtnListener);
        }
    }

    public void showCloseBtn(boolean show) {
        mCloseBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * True for both INVISIBLE and GONE.
     */
    public boolean isHideCloseBtn() {
        return mCloseBtn.getVisibility() != View.VISIBLE;
    }

    /**
     * showBackBtn(true) replaces this listener, so call this after it.
     */
    public void setBackBtnListener(OnClickListener click) {
        mIVTitle.setOnClickListener(click);
    }

    public void setTitleInCenter() {
        if (mTVTitle != null) {
            // The title's parent must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTVTitle.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTVTitle.setLayoutParams(lp);
            mTVTitle.setEnabled(false);
        }
    }

    public void setNaviBtn(String title, OnClickListener click) {
        // Forces the button visible, whereas the three-argument form can leave visibility
        // unchanged.
        setNaviBtn(title, Integer.valueOf(View.VISIBLE), click);
    }

    public void setNaviBtn(String title, Integer visible, OnClickListener click) {
        if (mNaviBtn != null) {
            mNaviBtn.setText(title);
            // Null keeps the current visibility; any other value must be a View visibility
            // constant.
            if (visible != null) {
                mNaviBtn.setVisibility(visible);
            }
            mNaviBtn.setOnClickListener(click);
        }
    }

    /**
     * Looks up any view by id inside the bar rather than using mNaviBtn. An id that is not found
     * does nothing, and a view that is not a TextView throws ClassCastException.
     */
    public void setNaviBtn(int resId, String title, OnClickListener click) {
        if (mActionBar != null) {
            TextView tv = (TextView) mActionBar.findViewById(resId);
            if (tv != null) {
                tv.setText(title);
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(click);
            }
        }
    }

    public void setNaviBtnWithBackground(int backgroundRes, String title, OnClickListener click) {
        if (mNaviBtn == null) {
            return;
        }
        mNaviBtn.setText(title);
        mNaviBtn.setBackgroundResource(backgroundRes);
        mNaviBtn.setOnClickListener(click);
    }

    public void setNaviBtnWithTextColorAndBkg(String title, int textColor, int backgroundRes, OnClickListener click) {
        if (mNaviBtn == null) {
            return;
        }
        mNaviBtn.setText(title);
        // textColor is a color resource id, resolved here, not a color value.
        mNaviBtn.setTextColor(mActivity.getResources().getColor(textColor));
        mNaviBtn.setBackgroundResource(backgroundRes);
        mNaviBtn.setOnClickListener(click);

    }

    public TextView getNaviButton() {
        return mNaviBtn;
    }

    public ImageButton getNaviImgBtn() {
        return mNaviImgBtn;
    }

    public void showNaviBtn(boolean show) {
        if (mNaviBtn != null) {
            mNaviBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void showNaviBtn(int resId, boolean show) {
        if (mActionBar != null) {
            View btn = mActionBar.findViewById(resId);
            if (btn != null) {
                btn.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setImageNaviBtn(int resId, int image, OnClickListener click) {
        if (mActionBar == null) {
            return;
        }
        // The view under resId must be an ImageButton.
        ImageButton btn = (ImageButton) mActionBar.findViewById(resId);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setImageResource(image);
            btn.setOnClickListener(click);
        }
    }

    public void showImageNaviBtn(int resId, boolean show) {
        if (mActionBar != null) {
            View btn = mActionBar.findViewById(resId);
            if (btn != null) {
                btn.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Inflates with no parent, so layout attributes on the layout's root are not applied, then
     * swaps the result into mLayoutCustom in place of the previous view. The fields are then
     * rebound, first against the bar and then against the activity's content view, so subclass
     * fields whose ids live outside the bar can be filled too. A zero rsid or an unbound bar does
     * nothing.
     */
    public void setRightNaviView(int rsid) {
        if (rsid == 0 || mActionBar == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(rsid, null);
        if (view != null) {
            if (mPrevNaviView != null) {
                ((ViewGroup) mPrevNaviView.getParent()).removeView(mPrevNaviView);
            }
            mLayoutCustom.addView(view);
            mPrevNaviView = view;
        }

        // 重新绑定ActionBar、content
        mGeneralProcessor.bindViews(this, mActionBar);
        mGeneralProcessor.bindViews(this, mActivity.findViewById(android.R.id.content));
    }

    /**
     * Does the same swap as the one-argument form, but sets listener on the inflated root and
     * rebinds no fields.
     */
    public void setRightNaviView(int rsid, OnClickListener listener) {
        if (rsid == 0 || mActionBar == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(rsid, null);
        if (view != null) {
            if (mPrevNaviView != null) {
                ((ViewGroup) mPrevNaviView.getParent()).removeView(mPrevNaviView);
            }
            mLayoutCustom.addView(view);
            mPrevNaviView = view;
            view.setOnClickListener(listener);
        }

    }

    /** Sets the image resource of the default image button (mNaviImgBtn) */
    public void setNaviImgBtn(int rsid) {
        // Unlike the two-argument form, this leaves visibility and the listener as they are.
        mNaviImgBtn.setImageResource(rsid);
    }

    public void setNaviImgBtn(int rsid, OnClickListener listener) {
        setNaviImgBtn(mNaviImgBtn, rsid, listener);
    }

    public void setNaviImgBtnWithoutBackground(int rsid, OnClickListener listener) {
        setNaviImgBtn(mNaviImgBtn, rsid, listener);
        mNaviImgBtn.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setNaviImgBtn2WithoutBackground(int rsid, OnClickListener listener){
        setNaviImgBtn(mNaviImgBtn2,rsid,listener);
        mNaviImgBtn2.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setNaviImgBtnEnable(boolean enabled) {
        mNaviImgBtn.setEnabled(enabled);
    }

    public void setNaviImgBtn2(int rsid) {
        mNaviImgBtn2.setImageResource(rsid);
    }

    public void setNaviImgBtn2(int rsid, OnClickListener listener) {
        setNaviImgBtn(mNaviImgBtn2, rsid, listener);
    }

    public void setNaviImgBtn2Enable(boolean enabled) {
        mNaviImgBtn2.setEnabled(enabled);
    }

    public void showOverflowBtn(boolean show) {
        mOverflowBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new popup on every call and drops the old one, so the items list is read only here.
     * Buttons stack top to bottom, with a 2 px, 130dp-wide divider before each item whose first
     * index in the list is not 0. For [a, b, c], dividers go before b and c; a repeated instance
     * gets no divider, because indexOf finds its first position.
     */
    public void setOverflowMenuItems(ArrayList<OverflowMenuItem> items) {
        final LinearLayout overflowDlgLayout = new LinearLayout(mActivity);
        overflowDlgLayout.setOrientation(LinearLayout.VERTICAL);
        overflowDlgLayout.setGravity(Gravity.CENTER);
        overflowDlgLayout.setBackgroundResource(AppResources.DrawableRes2.action_bar_overflow_dlg_bg);

        for (final OverflowMenuItem item : items) {
            if (items.indexOf(item) != 0) {
                View splitLine = new View(mActivity);
                splitLine.setBackgroundResource(AppResources.DrawableRes2.action_bar_overflow_split_line);
                LayoutParams params = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        2
                );
                params.width = AppUtils.dpToPx(mActivity, 130);
                splitLine.setLayoutParams(params);
                overflowDlgLayout.addView(splitLine);
            }

            Button btn = new Button(mActivity);
            btn.setText(item.getContent());
            btn.setBackgroundColor(Color.TRANSPARENT);
            btn.setTextSize(15);
            btn.setTextColor(mActivity.getResources().getColor(AppResources.ColorIds.A2));
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The item's listener runs before the popup is dismissed.
                    item.getOnClickListener().onClick(v);
                    mOverflowDlg.dismiss();
                }
            });
            overflowDlgLayout.addView(btn);
        }

        // Measuring with unspecified width and height sets the content's measured width, which the
        // overflow click handler uses to place the popup.
        overflowDlgLayout.measure(0, 0);
        mOverflowDlg = new PopupWindow(overflowDlgLayout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 点击浮窗以外区域，浮窗消失
        mOverflowDlg.setBackgroundDrawable(new BitmapDrawable());
        mOverflowDlg.setOutsideTouchable(true);
    }

    private void setNaviImgBtn(ImageButton btn, int rsid, OnClickListener listener) {
        btn.setVisibility(View.VISIBLE);
        btn.setImageResource(rsid);
        btn.setOnClickListener(listener);
    }

    public void showNaviImgBtn(boolean show) {
        if (show) {
            mNaviImgBtn.setVisibility(View.VISIBLE);
        } else {
            mNaviImgBtn.setVisibility(View.GONE);
        }
    }

    public void showNaviImgBtn2(boolean show) {
        if (show) {
            mNaviImgBtn2.setVisibility(View.VISIBLE);
        } else {
            mNaviImgBtn2.setVisibility(View.GONE);
        }
    }

    public TextView getActionbarTitleView() {
        return mTVTitle;
    }

    /**
     * A positive resId shows the image as the back icon and clears the title padding. Zero or a
     * negative value hides the icon and pads the title 10dp, as showBackBtn(false) does, but
     * leaves the listeners and enabled states alone.
     */
    public void setBackImage(int resId) {
        if (mIVTitle != null) {
            if(resId > 0) {
                mIVTitle.setVisibility(View.VISIBLE);
                mIVTitle.setImageResource(resId);
                mTVTitle.setPadding(0, 0, 0, 0);
            } else {
                mIVTitle.setVisibility(View.GONE);
                int padding = AppUtils.dpToPx(mActivity, 10);
                mTVTitle.setPadding(padding, 0, 0, 0);
            }
        }
    }

    public void setCloseBtnListener(OnClickListener listener) {
        mCloseBtn.setOnClickListener(listener);
    }
}
