/*
 * Fills one message-category cell with an icon, a name and an unread badge.
 */
package me.garsavio.GarsavioDoctor.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.dailyreq.MessageCategory;

public class MessageTypeHolder extends G7ViewHolder<MessageCategory>{

    @ViewBinding(idStr = "message_type_imageview_icon")
    WebImageView mIcon;

    @ViewBinding(idStr = "message_type_textview_badge")
    TextView mBadge;

    @ViewBinding(idStr = "message_type_textview_name")
    TextView mName;

    @Override
    protected void setData(Context context, MessageCategory data) {
        // With an image URL, the default color is set as the placeholder before loading; with
        // none, the color itself is shown.
        if (!TextUtils.isEmpty(data.image)) {
            this.mIcon.setDefaultResourceId(R.color.default_image_bkg);
            this.mIcon.setImageURL(data.image, context);
        } else {
            this.mIcon.setImageResource(R.color.default_image_bkg);
        }
        this.mName.setText(data.name);
        // The badge shows only for a positive count, e.g. 3 shows "3"; zero or a negative count
        // hides it with GONE.
        if (data.unreadNum > 0) {
            mBadge.setVisibility(View.VISIBLE);
            mBadge.setText(String.valueOf(data.unreadNum));
        } else {
            mBadge.setVisibility(View.GONE);
        }
    }

    /**
     * MessageTypeListHolder also inflates this layout directly for each category cell it builds.
     */
    @Override
    public int getViewLayout(MessageCategory data) {
        return R.layout.cell_message_type;
    }

}
