/*
 * Shows a notice line without an avatar. The text comes from a string fixed at construction if one
 * was given, else from the bound message's content. It is rendered as HTML with clickable links,
 * and the whole content container is hidden when there is no text.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * 聊天页面通知类型气泡：无头像，左右对齐（isComing字段决定）
 * 优先显示构造时传入的文字，否则显示content.text
 */
public class UnlimitSimpleTextViewHolder extends UnlimitViewHolder {

    @ViewBinding(idStr = "reminder_tv")
    TextView mReminderTextView;

    /**
     * Fixed notice text from the three-argument constructor. It stays null with the two-argument
     * one, so the bound message's text is used instead.
     */
    private String mMsg;

    public UnlimitSimpleTextViewHolder(ConversationInfo info, @NonNull EventBus eventBus) {
        super(info, eventBus);
    }

    public UnlimitSimpleTextViewHolder(ConversationInfo info, @NonNull EventBus eventBus, String message) {
        super(info, eventBus);
        mMsg = message;
    }


    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.chat_simple_text_layout;
    }

    @Override
    protected void showContentView(Context context, UnlimitMsg msg) {
        // The avatar is null-checked here, so a base layout without an avatar view does not stop
        // the notice from showing.
        if (mAvatarView != null) {
            mAvatarView.setVisibility(View.GONE);
        }
        String message;
        // For example, mMsg "Hi" shows "Hi" whatever the message holds. With mMsg null or empty,
        // msg.content.text is read, so msg and its content must then be non-null.
        if (!TextUtils.isEmpty(mMsg)) {
            message = mMsg;
        } else {
            message = msg.content.text;
        }

        // Both branches set visibility, so a container hidden for an empty notice shows again when
        // this holder later gets text.
        if (TextUtils.isEmpty(message)) {
            mContentLayout.setVisibility(View.GONE);
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            mReminderTextView.setText(Html.fromHtml(message));
            // LinkMovementMethod makes links in the HTML clickable. The override catches any
            // exception thrown while handling a touch, prints it and returns true, which marks the
            // event as consumed instead of letting the exception propagate.
            mReminderTextView.setMovementMethod(new LinkMovementMethod() {
                @Override
                public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                    try {
                        return super.onTouchEvent(widget, buffer, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }

    }
}
