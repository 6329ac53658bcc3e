/*
 * Renders a call_information message as a single text bubble. showContentView picks a left or
 * right bubble and its padding from the message direction. It then picks a success or failure icon
 * from the status before setting the message text.
 */
package me.garsavio.family.unlimit.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.family.AppResources;
import me.garsavio.family.unlimit.model.ConversationInfo;
import me.garsavio.family.unlimit.model.UnlimitMsg;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.cyutil.os.AppUtils;

public class PhoneMessageViewHolder extends UnlimitViewHolder {
    @ViewBinding(idStr = "chat_phone_message_textview")
    TextView mMessageTextView;

    public PhoneMessageViewHolder(ConversationInfo conversationInfo, @NonNull EventBus eventBus) {
        super(conversationInfo, eventBus);
    }

    @Override
    protected int getContentViewLayout() {
        return AppResources.Layout2.chat_item_phone_message;
    }

    @Override
    protected void showContentView(Context context, UnlimitMsg nimMsg) {
        // One unit is 5dp. Incoming bubbles get 5 units on the left and 2 on the other sides;
        // outgoing bubbles mirror this on the right. With a 10px unit, an incoming bubble gets
        // 50px on the left and 20px elsewhere.
        int padding = AppUtils.dpToPx(context, 5.0f);
        if (nimMsg.isComing) {
            mMessageTextView.setBackgroundResource(AppResources.DrawableRes2.icon_left_content_bubble);
            mMessageTextView.setPadding(padding * 5, padding * 2, padding * 2, padding * 2);
        } else {
            mMessageTextView.setBackgroundResource(AppResources.DrawableRes2.icon_right_content_bubble);
            mMessageTextView.setPadding(padding * 2, padding * 2, padding * 5, padding * 2);
        }

        // Only status "s" gets the success icon; any other status, null included, gets the failure
        // icon. Both branches set the same text.
        if ("s".equals(nimMsg.content.status)) {
            mMessageTextView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.icon_phone_message_success, 0, 0, 0);
            mMessageTextView.setText(nimMsg.content.text);
        } else {
            mMessageTextView.setCompoundDrawablesWithIntrinsicBounds(AppResources.DrawableRes2.icon_phone_message_failed, 0, 0, 0);
            mMessageTextView.setText(nimMsg.content.text);
        }

    }
}
