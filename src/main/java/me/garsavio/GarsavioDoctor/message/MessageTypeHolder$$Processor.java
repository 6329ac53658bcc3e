/*
 * Binds the icon, unread badge and name views of a MessageTypeHolder by resource id. Each lookup
 * passes the field's current value to getView and casts the result to the field's view type.
 */
package me.garsavio.GarsavioDoctor.message;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class MessageTypeHolder$$Processor<T extends MessageTypeHolder> extends GeneralProcessor<T> {

    protected void bindViewsInternal(final T obj, View view) {
        obj.mIcon = (WebImageView) getView(view, R.id.message_type_imageview_icon, obj.mIcon);
        obj.mBadge = (TextView) getView(view, R.id.message_type_textview_badge, obj.mBadge);
        obj.mName = (TextView) getView(view, R.id.message_type_textview_name, obj.mName);
    }

}
