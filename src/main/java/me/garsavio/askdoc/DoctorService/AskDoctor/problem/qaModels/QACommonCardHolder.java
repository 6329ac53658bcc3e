/*
 * Renders a card row with an image, a title, a description and an optional extra line inside a
 * left or right chat bubble. showContentView first fills the card from mCommonCardInfo when that
 * is present. The content type text then may change the default image and, for some types,
 * overwrite the title and description from other post fields. Finally, mIsLeftMessage chooses the
 * bubble side, its padding and its margins.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QACommonCardHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "problem_common_card_image")
    public WebImageView mImageView;

    @ViewBinding(idStr = "problem_common_card_title")
    public TextView mTitleView;

    @ViewBinding(idStr = "problem_common_card_desc")
    public TextView mDescView;

    @ViewBinding(idStr = "problem_common_card_extra_layout")
    public View mExtraLauout;

    @ViewBinding(idStr = "problem_common_card_extra_text")
    public TextView mExtraText;

    @ViewBinding(idStr = "problem_common_card_layout")
    public View mLayout;

    public QACommonCardHolder(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        // Without card info this block is skipped, so only the branches below set the views.
        if (post.mCommonCardInfo != null) {
            if (!TextUtils.isEmpty(post.mCommonCardInfo.mImage)) {
                mImageView.setImageURL(post.mCommonCardInfo.mImage, context.getApplicationContext());
            } else {
                // With no image URL, the topic icon is used as the default image.
                mImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_problem_topic);
            }

            PriceFormatter.showTextViewContent(mTitleView,post.mCommonCardInfo.mTitle,true);
            PriceFormatter.showTextViewContent(mDescView, post.mCommonCardInfo.mDesc, true);

            if (!TextUtils.isEmpty(post.mCommonCardInfo.mExtraText)) {
                mExtraLauout.setVisibility(View.VISIBLE);
                mExtraText.setText(post.mCommonCardInfo.mExtraText);
            } else {
                mExtraLauout.setVisibility(View.GONE);
            }
        }

        // These branches run after the card info. For example, a "topic" post shows mTitle and
        // mTopicDigest even when the card info had its own title, while "survey_table" and
        // "doctor_summary" change only the default image resource.
        if ("survey_table".equals(post.getContentTypeText())) {
            mImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_problem_survey_table);

        } else if ("special_service_intro".equals(post.getContentTypeText())) { // 特色服务介绍卡
            mImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_problem_post_specail_service);

            PriceFormatter.showTextViewContent(mTitleView,post.mTitle,true);
            // The description comes from a fixed string resource, not from post data.
            mDescView.setText(AppResourceIds.StringRes.special_service_intro_tips);

        } else if ("special_service".equals(post.getContentTypeText())) { // 特色服务推送卡
            mImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_problem_post_specail_service);

            PriceFormatter.showTextViewContent(mTitleView,post.mServiceTitle,true);
            PriceFormatter.showTextViewContent(mDescView,post.mServiceName,true);

        } else if ("doctor_summary".equals(post.getContentTypeText())) { // 医生总结卡
            mImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_consultation_summary);

        } else if ("topic".equals(post.getContentTypeText())) { //小专题推送
            mImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_problem_topic);
            PriceFormatter.showTextViewContent(mTitleView,post.mTitle,true);
            PriceFormatter.showTextViewContent(mDescView,post.mTopicDigest,true);

        }else if ("clinic_appoint".equals(post.getContentTypeText())) { // 门诊预约
            mImageView.setDefaultResourceId(AppResourceIds.DrawableRes.icon_problem_doc_post_clinic_appoint);

            PriceFormatter.showTextViewContent(mTitleView,post.mTitle,true);
            PriceFormatter.showTextViewContent(mDescView,post.getContent(),true);

        } else if ("medical_record".equals(post.getContentTypeText())) {

        }

        // The cast requires mLayout's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayout.getLayoutParams();
        if (post.mIsLeftMessage) {
            // Left bubble: 8dp of left padding, a 50dp right margin, and vertical centring.
            mLayout.setPadding((int) AppUtils.dpToPx(context, 8), 0, 0, 0);
            mLayout.setBackgroundResource(AppResourceIds.DrawableRes.icon_left_content_bubble);
            params.rightMargin = (int) AppUtils.dpToPx(context, 50);
            params.gravity = Gravity.CENTER_VERTICAL;
        } else {
            // Right bubble: no right margin and right alignment.
            mLayout.setBackgroundResource(AppResourceIds.DrawableRes.icon_right_content_bubble);
            params.rightMargin = 0;
            params.gravity = Gravity.RIGHT;
        }
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResourceIds.LayoutRes.problem_common_card_content_view;
    }
}
