/*
 * Binds the one view of a ReplyFloorHolder host: the TextView with id cell_message_textview is
 * looked up in the given root and stored in messageTv.
 */
package me.garsavio.media.community.viewholder;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.media.MediaResources;

public class ReplyFloorHolder$$Processor<T extends ReplyFloorHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T host, View view) {
        host.messageTv = (TextView) getView(view, MediaResources.IdRes2.cell_message_textview, host.messageTv);
    }

}
