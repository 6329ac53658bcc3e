/*
 * Renders an ad row in a question-answer stream. showContentView picks one of three outcomes from
 * the post's ad data: a local ad built in mAdContainer from text, icon and background colour; a
 * DJT ad built from a StreamAdView placed in djtAdContainer; or a hidden row. The render methods
 * and the StreamAdView listener share mIsDJTShowing and mDJTBindToken. The token goes up whenever
 * the DJT view is cleared or the row is hidden, so callbacks from an older listener are dropped.
 * Clicks on either kind of ad are logged as "AdClick" events through EventTracker.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsarel.ads.util.AppConfig;
import com.talsarel.ads.view.StreamAdListener;
import com.talsarel.ads.view.StreamAdView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.ad.DJTAdContainer;
import me.garsavio.base.ad.common.DjtAdConfig;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.base.adapter.QAEvents;
import me.garsavio.base.image.WebImageView;
import me.garsavio.base.model.AdShowOperation;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.protocol.JumpDispatcher;
import me.garsavio.model.utils.EventTracker;

public class QAADHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "problem_item_doc_post_ad")
    public ViewGroup rootView;
    @ViewBinding(idStr = "problem_item_ad_ll")
    public LinearLayout mAdContainer;

    @ViewBinding(idStr = "problem_ad_text")
    public TextView mContentTV;

    @ViewBinding(idStr = "problem_ad_icon")
    public WebImageView mIconWV;

    @ViewBinding(idStr = "qa_item_news_DJT_ad_container")
    public DJTAdContainer djtAdContainer;

    /**
     * Set true only by onAdShown of the current DJT view. While it is true, rebinding with a
     * DJT-eligible post keeps the existing DJT view instead of building a new one. The local-ad,
     * no-ad and error paths reset it.
     */
    private boolean mIsDJTShowing;

    /**
     * Changes whenever the DJT view is cleared or the row is hidden, so callbacks of an older
     * DJT view are ignored.
     */
    private int mDJTBindToken;

    public QAADHolder(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResourceIds.LayoutRes.problem_doc_post_ad_view;
    }

    @Override
    protected void showContentView(final Context context, final ProblemPost post) {
        // The avatar is hidden for every ad row, before any branch runs.
        mAvatarView.setVisibility(View.GONE);
        final ProblemPost.AdData adData = post.getNewAdData();
        // A post without ad data clears any DJT view and hides the row.
        if (adData != null) {
            dispatchRenderAd(context, post, adData);
        } else {
            clearDJTAd();
            onNoAdCanShow();
            mIsDJTShowing = false;
        }
    }

    /**
     * render ad
     */
    private void dispatchRenderAd(final Context context, final ProblemPost post, final ProblemPost.AdData adData) {
        // Made visible first so that a row hidden by an earlier bind shows again; the no-ad branch
        // hides it again.
        rootView.setVisibility(View.VISIBLE);
        // A usable local ad wins over DJT, so it is shown even when DJT is enabled and a keyword
        // is present.
        if (adData.isAdUsable()) { // local ad
            // clear data from last time
            clearDJTAd();
            renderLocalAd(context, post, adData);
            mIsDJTShowing = false;
        } else if (canShowDJT(adData)) { // djt ad
            // Only the flag is checked, not the post or the keyword, so once a DJT view has
            // reported shown it stays in place across rebinds.
            if (!mIsDJTShowing) {
                // Clearing first bumps the token, so callbacks from a previous DJT view that has
                // not reported shown yet are ignored.
                clearDJTAd();
                renderDJTAd(context, post, adData);
            }
        } else {
            onNoAdCanShow();
            mIsDJTShowing = false;
        }
    }

    /**
     * The token is bumped before the view is removed, so later callbacks of the removed
     * StreamAdView do nothing. For example, the old view captured 3, the token becomes 4, and its
     * onError then sees 3 != 4 and returns.
     */
    private void clearDJTAd() {
        mDJTBindToken++;
        djtAdContainer.removeAllViews();
        djtAdContainer.setVisibility(View.GONE);
    }

    /**
     * Requires both the DJT switch for "qa_stream_link" and a non-empty keyword, because
     * renderDJTAd passes that keyword to AppConfig.setChannelId.
     */
    private boolean canShowDJT(final ProblemPost.AdData adData) {
        return DjtAdConfig.isDJTEnable("qa_stream_link") && !TextUtils.isEmpty(adData.mKeyWordStr);
    }

    /**
     * Bumping the token here stops a pending DJT callback from marking the view as showing or
     * posting a select event for a hidden row. It leaves mIsDJTShowing alone; callers reset that
     * flag themselves.
     */
    public void onNoAdCanShow() {
        mDJTBindToken++;
        rootView.setVisibility(View.GONE);
    }

    private void renderDJTAd(final Context context, final ProblemPost post, final ProblemPost.AdData adData) {
        mIconWV.setVisibility(View.GONE);
        djtAdContainer.setVisibility(View.VISIBLE);
        mAdContainer.setVisibility(View.GONE);
        // The view is inflated without a parent and then handed to StreamAdView as its content,
        // with textView as the text target.
        final ViewGroup adView = (ViewGroup) View.inflate(context, AppResourceIds.LayoutRes.problem_doc_post_djt_ad_view, null);
        final TextView textView = (TextView) adView.findViewById(AppResourceIds.IdRes2.problem_djt_ad_text);
        final LinearLayout linearLayout = (LinearLayout) adView.findViewById(AppResourceIds.IdRes2.problem_djt_item_djt_ad_ll);

        // The keyword goes to AppConfig through a static call made before the StreamAdView is
        // built.
        AppConfig.setChannelId(adData.mKeyWordStr);
        // The context must be an Activity, or this cast throws ClassCastException.
        StreamAdView mStreamAdView = new StreamAdView((Activity) context, DjtAdConfig.getDJTBannerId("qa_stream_link"),
                adView, null, textView, null);
        // This captures the token as it is at bind time; each callback compares it with the
        // current value.
        final int token = mDJTBindToken;
        mStreamAdView.setAdListener(new StreamAdListener() {

            @Override
            public void onError(String s) {
                if (token != mDJTBindToken) {
                    return;
                }
                mIsDJTShowing = false;
                onNoAdCanShow();
            }

            @Override
            public void onAdShown() {
                if (token != mDJTBindToken) {
                    return;
                }
                mIsDJTShowing = true;
                // A select event is posted only after the current DJT view reports shown.
                mEventBus.post(new QAEvents.PostSelectEvent(post));
            }

            @Override
            public void onAdClicked() {
                // Clicks are logged without a token check, with the same fixed ad_position as
                // local ad clicks and ad_id "0".
                HashMap<String, String> clickExtra = new HashMap<String, String>();
                clickExtra.put("ad_position", "ADQA\u547d\u4e2d\u95ee\u9898\u6587\u5b57\u94fe\u5e7f\u544a\u70b9\u51fb");
                clickExtra.put("ad_title", "\u7b2c\u4e09\u65b9");
                clickExtra.put("ad_id", "0");
                EventTracker.getInstance(context).addEvent("AdClick", clickExtra);
            }
        });
        djtAdContainer.addView(mStreamAdView);

        // Styling is applied to the inflated layout: white text on a rounded background using
        // colour A11 and ad_corner_size.
        textView.setTextColor(Color.WHITE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(context.getResources().getColor(AppResourceIds.ColorRes.A11));
        drawable.setCornerRadius(context.getResources().getDimension(AppResourceIds.DimenRes.ad_corner_size));
        linearLayout.setBackgroundDrawable(drawable);
    }

    private void renderLocalAd(final Context context, final ProblemPost post, final ProblemPost.AdData adData) {
        mAdContainer.setVisibility(View.VISIBLE);

        // A null or empty icon URL hides the icon view instead of loading an image.
        if (TextUtils.isEmpty(adData.mIcon)) {
            mIconWV.setVisibility(View.GONE);
        } else {
            mIconWV.setVisibility(View.VISIBLE);
            mIconWV.setImageURL(adData.mIcon, context.getApplicationContext());
        }

        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException on an unparsable string, and mStyle
        // must be non-null.
        drawable.setColor(Color.parseColor(adData.mStyle.mBgColor));
        drawable.setCornerRadius(context.getResources().getDimension(AppResourceIds.DimenRes.ad_corner_size));
        // The ad text is parsed as HTML, so it may carry markup.
        mContentTV.setText(Html.fromHtml(adData.mText));
        mAdContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The jump runs first, then the click is logged, then the show operation is sent.
                new JumpDispatcher(context).invoke(adData.mAdJump);

                // countly
                HashMap<String, String> clickExtra = new HashMap<String, String>();
                clickExtra.put("ad_position", "ADQA\u547d\u4e2d\u95ee\u9898\u6587\u5b57\u94fe\u5e7f\u544a\u70b9\u51fb");
                // Falls back to a fixed title when countlyAdTitle is null or empty.
                clickExtra.put("ad_title", TextUtils.isEmpty(adData.countlyAdTitle) ? "\u7b2c\u4e09\u65b9" : adData.countlyAdTitle);
                clickExtra.put("ad_id", String.valueOf(adData.mAdId));
                EventTracker.getInstance(context).addEvent("AdClick", clickExtra);


                // AdShowOperation is sent only when the post has a non-empty problem id.
                if (post.mProblemInfo != null && !TextUtils.isEmpty(post.mProblemInfo.mId)) {
                    RequestManager.getInstance(context).sendRequest(new AdShowOperation(post.mProblemInfo.mId, adData.mAdId));
                }
            }

        });
        mAdContainer.setBackgroundDrawable(drawable);
    }
}
