/*
 * Renders a chat message as one line of text. Non-system messages get a sender prefix before the
 * message's simple text. The line is built in a SpannableStringBuilder and set on the bound view.
 */
package me.garsavio.live.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.live.R;
import me.garsavio.live.model.LiveMessage;
import me.garsavio.askdoc.DoctorService.live.model.LiveUserInfo;

public class LiveMsgSimpleViewHolder extends G7ViewHolder<LiveMessage> {
    @ViewBinding(idStr = "live_msg_tv_simple_text")
    protected TextView mSimpleTextView;

    @Override
    public int getViewLayout(LiveMessage msg) {
        return R.layout.cell_live_simple_msg;
    }

    @Override
    protected void setData(Context c, LiveMessage data) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // System messages get a fixed ARGB colour and no prefix. Other messages are white and need
        // a non-null senderInfo, which is read without a check.
        if ("sys".equals(data.fromType)) {
            mSimpleTextView.setTextColor(0xffffa800);
        } else {
            mSimpleTextView.setTextColor(Color.WHITE);
            // Admins show a fixed label instead of their name. With a reply, the prefix is the
            // sender, the reply label and the replied sender's name, then the colon separator.
            sb.append(data.senderInfo.mRole == LiveUserInfo.UserRole.admin ? "管理员" : data.senderInfo.mName);
            if (null != data.replyMsg) {
                sb.append(" 回复 ");
                sb.append(data.replyMsg.senderInfo.mName);
            }
            sb.append(" : ");
        }

        sb.append(data.getSimpleText());
        mSimpleTextView.setText(sb);
    }
}
