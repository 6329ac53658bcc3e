/*
 * Binds the holder's three view fields by looking each layout id up in the container through the
 * inherited getView, passing the field's current value as the third argument; the casts require
 * those ids to be a TextView, TextView and LinearLayout.
 */
package me.garsavio.GarsavioDoctor.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class MessageDrawerItemHolder$$Processor<T extends MessageDrawerItemHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View container) {
        target.mTitleView = (TextView) getView(container, R.id.message_item_title_tv, target.mTitleView);
        target.mSubtitleView = (TextView) getView(container, R.id.message_item_subtitle_tv, target.mSubtitleView);
        target.mContainer = (LinearLayout) getView(container, R.id.message_item_container_ll, target.mContainer);
    }

}
