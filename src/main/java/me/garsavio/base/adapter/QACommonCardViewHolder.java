/*
 * Card message cell: inflates a card content layout into the shared QA frame and fills it from the
 * post's mCommonCardInfo. It shows an optional image and an HTML-rendered title and description,
 * and it opens the card's URL through JumpWithUrl when the card is tapped.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.base.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QACommonCardViewHolder extends QABaseViewHolder {
    @ViewBinding(idStr = "problem_common_card_layout")
    public View mRootView;
    @ViewBinding(idStr = "problem_common_card_image")
    public WebImageView mImageView;
    @ViewBinding(idStr = "problem_common_card_title")
    public TextView mTitleView;
    @ViewBinding(idStr = "problem_common_card_desc")
    public TextView mDescView;

    public QACommonCardViewHolder(@NonNull EventBus bus) {
        super(bus);
    }

    @Override
    protected int getContentViewLayout(Context context, ProblemPost post) {
        return R.layout.problem_common_card_content_view;
    }

    @Override
    protected void showContentView(final Context context, final ProblemPost post) {
        if (post == null) return;
        // The avatar is made visible whatever setData decided for it.
        mAvatarView.setVisibility(View.VISIBLE);
        if (post.mCommonCardInfo != null) {
            if(!TextUtils.isEmpty(post.mCommonCardInfo.mImage)) {
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageURL(post.mCommonCardInfo.mImage, context.getApplicationContext());
            } else {
                // With no image URL the image is hidden, so the title and description stand alone;
                // a null or empty title or description becomes "" through parseHtmlContent.
                mImageView.setVisibility(View.GONE);
            }
            mTitleView.setText(parseHtmlContent(post.mCommonCardInfo.mTitle));
            mDescView.setText(parseHtmlContent(post.mCommonCardInfo.mDesc));
        }
        // The listener is set even when the post has no card info; it reads mCommonCardInfo again
        // when tapped and does nothing if that is null.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (post.mCommonCardInfo != null) {
                    JumpWithUrl(context, post.mCommonCardInfo.mUrl);
                }
            }
        });
    }
}
