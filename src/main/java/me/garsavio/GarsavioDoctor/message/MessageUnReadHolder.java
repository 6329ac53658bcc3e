/*
 * Shows an UnreadCount as one number in a badge, using the cell_message_readnum layout.
 */
package me.garsavio.GarsavioDoctor.message;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.UnreadCount;

public class MessageUnReadHolder extends G7ViewHolder<UnreadCount> {

    @ViewBinding(idStr = "message_unread_num_badge")
    protected TextView mUnReadNumTv;

    @Override
    protected void setData(Context context, UnreadCount data) {
        // The count goes through String.valueOf, so zero prints "0" rather than hiding the badge.
        this.mUnReadNumTv.setText(String.valueOf(data.mUnReadNum));
    }

    @Override
    public int getViewLayout(UnreadCount data) {
        return R.layout.cell_message_readnum;
    }

}
