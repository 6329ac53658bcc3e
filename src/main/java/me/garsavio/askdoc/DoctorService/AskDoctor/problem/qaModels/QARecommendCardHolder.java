/*
 * Renders a recommendation card from a post's mRecommendBaseInfo and mCommonCardInfo.
 * showContentView fills three info lines and an HTML-parsed title, then adjusts the layout by
 * post.getContentTypeText(). "health" shows the image and caps both title and description at two
 * lines. "similar_problem" wraps the description in a bubble with padding. Any type other than
 * "health" hides the image and lets the title grow without a line cap. The inherited avatar is
 * hidden.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.adapter.QABaseViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QARecommendCardHolder extends QABaseViewHolder{

    @ViewBinding(idStr = "myproblem_recommend_tv_gold_coin_info")
    public TextView mTVGoldCoinInfo;

    @ViewBinding(idStr = "myproblem_recommend_tv_similar_info")
    public TextView mTVSimilarInfo;

    @ViewBinding(idStr = "myproblem_recommend_imageview")
    public WebImageView mWIVImage;

    @ViewBinding(idStr = "myproblem_recommend_tv_title")
    public TextView mTVTitle;

    @ViewBinding(idStr = "myproblem_recommend_tv_desc")
    public TextView mTVDesc;

    @ViewBinding(idStr = "myproblem_recommend_tv_recommend_info")
    public TextView mTVRecommendInfo;

    public QARecommendCardHolder(EventBus bus) {
        super(bus);
    }

    @Override
    protected void showContentView(Context context, ProblemPost post) {
        mAvatarView.setVisibility(View.GONE);

        PriceFormatter.showTextViewContent(mTVGoldCoinInfo, post.mRecommendBaseInfo.mGoldCoinInfo, true);
        PriceFormatter.showTextViewContent(mTVSimilarInfo, post.mRecommendBaseInfo.mSimlarInfo, true);
        PriceFormatter.showTextViewContent(mTVRecommendInfo, post.mRecommendBaseInfo.mRecommendInfo, true);
        // The title is parsed as HTML first, so markup in mTitle renders as styling rather than
        // literal tags.
        PriceFormatter.showTextViewContent(mTVTitle, Html.fromHtml(post.mCommonCardInfo.mTitle), true);
        if("health".equals(post.getContentTypeText())){
            mWIVImage.setVisibility(View.VISIBLE);
            // The default color resource gives a health card a background even when mImage is
            // empty; in that case no URL is set.
            mWIVImage.setDefaultResourceId(AppResourceIds.ColorRes2.bg_recommend_card_health_image);
            if (!TextUtils.isEmpty(post.mCommonCardInfo.mImage)) {
                mWIVImage.setImageURL(post.mCommonCardInfo.mImage, context);
            }
        } else {
            mWIVImage.setVisibility(View.GONE);
        }

        PriceFormatter.showTextViewContent(mTVDesc, post.mCommonCardInfo.mDesc, true);
        if("similar_problem".equals(post.getContentTypeText())) {
            //相似问题背景处理
            mTVDesc.setBackgroundResource(AppResourceIds.DrawableRes2.disease_detail_problem_bubble);
            // Padding derives from 5dp: 10dp on the left and right, 15dp on top and 10dp on the
            // bottom, leaving room inside the bubble drawable.
            int padding = AppUtils.dpToPx(context, 5);
            mTVDesc.setPadding(padding * 2, padding * 3, padding * 2, padding * 2);
        }else {
            // The background and padding are reset explicitly, so a view that last showed a
            // similar_problem card loses its bubble.
            mTVDesc.setBackgroundResource(android.R.color.transparent);
            mTVDesc.setPadding(0,0,0,0);
        }

        if("health".equals(post.getContentTypeText())) {
            mTVTitle.setMaxLines(2);
            mTVTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTVDesc.setMaxLines(2);

        } else {
            // Integer.MAX_VALUE removes the title's line cap; descriptions on non-health cards
            // stop at three lines.
            mTVTitle.setMaxLines(Integer.MAX_VALUE);
            mTVDesc.setMaxLines(3);

        }
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return AppResourceIds.LayoutRes2.problem_post_card_recommend;
    }
}
