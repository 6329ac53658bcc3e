/*
 * Shows a reward tip row with no avatar. Its text is the message's content rendered as HTML, and
 * tapping it posts a MsgRefreshEvent on the shared event bus.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.event.MsgEvents;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 咨询页面的加赏提示控件
 */
public class UnlimitRewardTipViewHolder extends UnlimitViewHolder {

    @ViewBinding(idStr = "problem_reward_tv")
    public TextView mContentView;

    public UnlimitRewardTipViewHolder(ConversationInfo info, @NonNull EventBus eventBus) {
        super(info, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.problem_doc_post_reward_view;
    }

    @Override
    protected void showContentView(Context context, final UnlimitMsg msg) {
        // Text is set only when the message and its text are present. Otherwise the view keeps
        // whatever text it already had.
        if (msg != null && !TextUtils.isEmpty(msg.content.text)) {
            mContentView.setText(Html.fromHtml(msg.content.text));
        }
        // The base layout's avatar is hidden for every tip, whether the message is incoming or
        // outgoing.
        mAvatarView.setVisibility(View.GONE);
        // The listener posts a new event object on each tap and carries nothing from the bound
        // message.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventBus.post(new MsgEvents.MsgRefreshEvent());
            }
        });
    }
}
