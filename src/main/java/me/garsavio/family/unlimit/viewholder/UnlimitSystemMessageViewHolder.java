/*
 * Shows a system notice without an avatar: the message's text rendered as HTML. An optional click
 * listener, given at construction, is attached to the text view on every bind.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 系统通知消息：无头像，可设置内容的点击事件
 */

public class UnlimitSystemMessageViewHolder extends UnlimitViewHolder {

    @ViewBinding(idStr = "myproblem_system_hint_textview")
    public TextView mContentView;

    /**
     * May be null, in which case no click handling is added to the text.
     */
    private View.OnClickListener mContentViewClickListener;

    public UnlimitSystemMessageViewHolder(ConversationInfo info, @NonNull EventBus eventBus, View.OnClickListener clickListener) {
        super(info, eventBus);
        mContentViewClickListener = clickListener;
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.layout_myproblem_system_hint;
    }

    @Override
    protected void showContentView(Context context, UnlimitMsg msg) {
        mAvatarView.setVisibility(View.GONE);
        // Null text is turned into an empty string before HTML parsing, so the view shows nothing
        // for it. msg.content itself must still be non-null.
        mContentView.setText(Html.fromHtml(msg.content.text == null ? "" : msg.content.text));
        // A null listener attaches nothing, so any listener already on this view stays in place.
        if (mContentViewClickListener != null) {
            mContentView.setOnClickListener(mContentViewClickListener);
        }
    }


}
