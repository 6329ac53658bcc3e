/*
 * Binds MessageTypeListHolder's category container, cast to LinearLayout, and its padding view,
 * left as a plain View, by resource id.
 */
package me.garsavio.GarsavioDoctor.message;

import android.view.View;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class MessageTypeListHolder$$Processor<T extends MessageTypeListHolder> extends GeneralProcessor<T> {

    protected void bindViewsInternal(final T obj, View view) {
        obj.mTypeContainer = (LinearLayout) getView(view, R.id.type_container, obj.mTypeContainer);
        obj.mTypePadding = getView(view, R.id.message_type_padding, obj.mTypePadding);
    }

}
