/*
 * Renders topic and survey_table messages as a shared card with an image, a title and a
 * description. showContentView shows the inherited avatar and chooses a default picture by type.
 * It fills the card from commonCardInfo when present, and sets a tap handler that posts a
 * different message event for each of the two types.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.base.image.WebImageView;
import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.event.MsgEvents;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;

public class UnlimitCommonCardViewHolder extends UnlimitViewHolder {
    @ViewBinding(idStr = "problem_common_card_layout")
    public View mRootView;
    @ViewBinding(idStr = "problem_common_card_image")
    public WebImageView mImageView;
    @ViewBinding(idStr = "problem_common_card_title")
    public TextView mTitleView;
    @ViewBinding(idStr = "problem_common_card_desc")
    public TextView mDescView;

    public UnlimitCommonCardViewHolder(ConversationInfo conversationInfo, @NonNull EventBus eventBus) {
        super(conversationInfo, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.problem_common_card_content_view;
    }

    @Override
    protected void showContentView(Context context, final UnlimitMsg msg) {
        // A null message returns before any view is touched, so the recycled view keeps whatever
        // it last showed.
        if (msg == null) {
            return;
        }

        // mAvatarView comes from the base holder and is made visible for every card.
        mAvatarView.setVisibility(View.VISIBLE);
        // Sets the type's default picture before any URL is applied; other types keep whatever
        // default the view already had.
        if ("topic".equals(msg.content.type)) {
            mImageView.setDefaultResourceId(AppResources.DrawableRes2.icon_problem_topic);
        } else if ("survey_table".equals(msg.content.type)) {
            mImageView.setDefaultResourceId(AppResources.DrawableRes2.icon_problem_survey_table);
        }

        if (msg.content.commonCardInfo != null) {
            // A null or empty URL skips setImageURL, leaving only the default resource configured
            // above.
            if (!TextUtils.isEmpty(msg.content.commonCardInfo.mImage)) {
                mImageView.setImageURL(msg.content.commonCardInfo.mImage, context.getApplicationContext());
            }
            // Null or empty titles and descriptions become "", which clears text left by a
            // previous row; when commonCardInfo itself is null both texts are left untouched.
            mTitleView.setText(TextUtils.isEmpty(msg.content.commonCardInfo.mTitle) ? "" : msg.content.commonCardInfo.mTitle);
            mDescView.setText(TextUtils.isEmpty(msg.content.commonCardInfo.mDesc) ? "" : msg.content.commonCardInfo.mDesc);
        }
        // Tapping a topic card posts MsgUpdatedEvent and tapping a survey_table card posts
        // MsgAddedEvent, both with this message; any other type posts nothing. The listener is
        // replaced on every bind.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("topic".equals(msg.content.type)) {
                    mEventBus.post(new MsgEvents.MsgUpdatedEvent(msg));
                } else if ("survey_table".equals(msg.content.type)) {
                    mEventBus.post(new MsgEvents.MsgAddedEvent(msg));
                }

            }
        });
    }

}
