/*
 * Binds the unread-count badge TextView of a MessageUnReadHolder by its resource id.
 */
package me.garsavio.GarsavioDoctor.message;

import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class MessageUnReadHolder$$Processor<T extends MessageUnReadHolder> extends GeneralProcessor<T> {

    protected void bindViewsInternal(final T obj, View view) {
        obj.mUnReadNumTv = (TextView) getView(view, R.id.message_unread_num_badge, obj.mUnReadNumTv);
    }

}
