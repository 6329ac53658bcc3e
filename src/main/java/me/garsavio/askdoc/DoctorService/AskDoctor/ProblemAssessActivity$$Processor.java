/*
 * Connects ProblemAssessActivity to its layout. It supplies the layout resource, attaches click
 * listeners that forward to the activity's handlers, and assigns the activity's view fields. Every
 * field annotated with @ViewBinding in ProblemAssessActivity gets one assignment here with the
 * same id. Each @ClickResponder method gets one listener. The activity reads these fields from its
 * own methods, so this binding has to run before any of them.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class ProblemAssessActivity$$Processor<T extends ProblemAssessActivity> extends ActivityProcessor<T> {
    /**
     * Returns the same layout for every target and context; nothing here depends on the activity's
     * state.
     */
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_problem_comment;
    }

    /**
     * Wires the three clickable ids first and then fills the view fields. Each listener holds the
     * final activity reference and simply calls the matching annotated handler with the clicked
     * view.
     */
    @Override
    protected void bindViewsInternal(final T activity) {
        // The listener is attached only when the lookup returns a view. Passing null as the third
        // argument means there is no field value to fall back on for a click target.
        View view = getView(activity, AppResourceIds.IdRes2.problemcomment_btn_thank, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onThankDocClicked(view);
                }
            });
        }
        // This id is bound a second time below as mCommentFollowButton, so the follow handler and
        // setFollowButton deal with the view under the same id.
        view = getView(activity, AppResourceIds.IdRes2.problemcomment_btn_follow, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onFollowDocClicked(view);
                }
            });
        }
        // A tap on the share header row calls onClickBottom, which opens the share dialog only
        // once showPromotion has built it.
        view = getView(activity, AppResourceIds.IdRes2.ll_share_header, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onClickBottom(view);
                }
            });
        }
        // Each lookup passes the field's current value as the third argument and writes the result
        // back to the same field. The casts fix each field's widget type, so a layout view of
        // another type under one of these ids would fail the cast.
        activity.mDetailLayout = (LinearLayout) getView(activity, AppResourceIds.IdRes2.problem_asess_layout_detail, activity.mDetailLayout);
        activity.mLLGoodAtTags = (LinearLayout) getView(activity, AppResourceIds.IdRes2.problem_assess_ll_goodat, activity.mLLGoodAtTags);
        activity.mAFLLGoodAtTags = (AutoFeedLineLayout) getView(activity, AppResourceIds.IdRes2.problem_assess_afll_goodat_tag, activity.mAFLLGoodAtTags);
        activity.mLLAssessContain = (LinearLayout) getView(activity, AppResourceIds.IdRes2.ll_assess_contain, activity.mLLAssessContain);
        activity.mAssessSuccessLayout = (LinearLayout) getView(activity, AppResourceIds.IdRes2.problemcomment_layout_assess_success, activity.mAssessSuccessLayout);
        activity.mCommentFollowLayout = (LinearLayout) getView(activity, AppResourceIds.IdRes2.problemcomment_follow_layout, activity.mCommentFollowLayout);
        activity.mCommentFollowButton = (TextView) getView(activity, AppResourceIds.IdRes2.problemcomment_btn_follow, activity.mCommentFollowButton);
        // This field and moneyLayout are kept as plain View, so they need no cast.
        activity.mSeparationLine = getView(activity, AppResourceIds.IdRes2.tv_separation_line, activity.mSeparationLine);
        activity.mCouponLayout = (LinearLayout) getView(activity, AppResourceIds.IdRes2.problemcomment_layout_coupon, activity.mCouponLayout);
        activity.mCouponTitle = (TextView) getView(activity, AppResourceIds.IdRes2.title, activity.mCouponTitle);
        activity.mCouponExpireTime = (TextView) getView(activity, AppResourceIds.IdRes2.coupon_expire_time, activity.mCouponExpireTime);
        activity.mTvCouponInfo = (TextView) getView(activity, AppResourceIds.IdRes2.tv_coupon_info, activity.mTvCouponInfo);
        activity.mTitleType = (TextView) getView(activity, AppResourceIds.IdRes2.title_type, activity.mTitleType);
        activity.moneyLayout = getView(activity, AppResourceIds.IdRes2.coupon_money_layout, activity.moneyLayout);
        activity.amount = (TextView) getView(activity, AppResourceIds.IdRes2.coupon_cell_tv_amount, activity.amount);
        activity.yuan = (TextView) getView(activity, AppResourceIds.IdRes2.coupon_cell_tv_yuan_icon, activity.yuan);
        activity.mUnitView = (TextView) getView(activity, AppResourceIds.IdRes2.coupon_cell_tv_unit, activity.mUnitView);
        activity.percentView = (RelativeLayout) getView(activity, AppResourceIds.IdRes2.percent_view, activity.percentView);
        activity.bigNum = (TextView) getView(activity, AppResourceIds.IdRes2.big_num, activity.bigNum);
        activity.littleNum = (TextView) getView(activity, AppResourceIds.IdRes2.little_num, activity.littleNum);
        activity.mCouponTips = (TextView) getView(activity, AppResourceIds.IdRes2.problemcomment_tv_coupon_tips, activity.mCouponTips);
        activity.mLlBottomShareHeader = (LinearLayout) getView(activity, AppResourceIds.IdRes2.ll_bottom_share_header, activity.mLlBottomShareHeader);
        activity.mShareImg = (ImageView) getView(activity, AppResourceIds.IdRes2.iv_share_gift, activity.mShareImg);
    }
}
