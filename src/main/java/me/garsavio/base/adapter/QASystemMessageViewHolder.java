/*
 * Shows a post in the system hint layout, either as a single image or as text with an optional
 * icon. showContentView first hides the avatar views, then branches on contentTypeText. The value
 * "image" loads mediaURI into mImage and hides the text container. Any other value shows the
 * parsed HTML content, lets the text open mUrl when one is set, and sizes the icon according to
 * needShowImage.
 */
package me.garsavio.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.base.AppResources;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.ProblemPost;

public class QASystemMessageViewHolder extends QABaseViewHolder {

    @ViewBinding(idStr = "myproblem_system_hint_textview")
    public TextView mContentView;

    @ViewBinding(idStr = "myproblem_system_hint_icon")
    public WebImageView mIconView;

    @ViewBinding(idStr = "problem_system_hint_content")
    public View mContainerText;

    @ViewBinding(idStr = "myproblem_system_hint_image")
    public WebImageView mImage;

    /**
     * Resource id for a fixed icon; 0, which the field and the one-argument constructor both use,
     * means the icon comes from the post's mIcon URL instead.
     */
    public Integer needShowImage = 0;

    public QASystemMessageViewHolder(EventBus eventBus) {
        this(eventBus, 0);
    }

    public QASystemMessageViewHolder(EventBus eventBus, Integer needShowImage) {
        super(eventBus);
        this.needShowImage = needShowImage;
    }

    public void setNeedShowImage(int i) {
        needShowImage = i;
    }

    @Override
    protected int getContentViewLayout(Context context, final ProblemPost post) {
        return AppResources.LayoutRes2.layout_myproblem_system_hint;
    }

    @Override
    protected void showContentView(final Context context, final ProblemPost post) {
        mAvatarView.setVisibility(View.GONE);
        // mAvatarViewTag may be absent, unlike mAvatarView, so it is checked before hiding.
        if (mAvatarViewTag != null)
            mAvatarViewTag.setVisibility(View.GONE);

        // Comparing from the constant side sends a null contentTypeText to the text branch.
        if ("image".equals(post.contentTypeText)) {
            mContainerText.setVisibility(View.GONE);
            mImage.setVisibility(View.VISIBLE);
            mImage.setImageURL(post.mediaURI, context);
        } else {
            mContainerText.setVisibility(View.VISIBLE);
            mImage.setVisibility(View.GONE);
            mContentView.setText(parseHtmlContent(post.getContent()));

            // 增加点击效果
            if (!TextUtils.isEmpty(post.mUrl)) {
                mContentView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JumpWithUrl(context, post.mUrl);
                    }
                });
            } else {
                // Clears any listener an earlier call left on this view and turns off
                // clickability, so a post without mUrl does not react to taps.
                mContentView.setOnClickListener(null);
                mContentView.setClickable(false);
            }
            if (needShowImage> 0) {
                // A positive needShowImage is shown as a default resource at wrap-content size; no
                // URL is loaded in this case.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mIconView.setLayoutParams(lp);
                mIconView.setDefaultResourceId(needShowImage);
                mIconView.setVisibility(View.VISIBLE);
            } else {
                // Otherwise the icon becomes a square of the size dpToPx gives for 15. The cast
                // requires the icon's current layout params to be LinearLayout params.
                int size = AppUtils.dpToPx(context, 15.0f);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIconView.getLayoutParams();
                lp.height = size;
                lp.width = size;
                mIconView.setLayoutParams(lp);
                // The icon stays visible only when the post supplies a non-empty mIcon; otherwise
                // it is removed from layout.
                if (!TextUtils.isEmpty(post.mIcon)) {
                    mIconView.setImageURL(post.mIcon,
                            context.getApplicationContext());
                    mIconView.setVisibility(View.VISIBLE);
                } else {
                    mIconView.setVisibility(View.GONE);
                }
            }

        }
    }
}
