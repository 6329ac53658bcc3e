/*
 * Binds a RecordButton's mTipView and mSecondView from a given view by resource id, handing
 * getView each field's current value; GeneralProcessor drives this through bindViewsInternal.
 */
package me.garsavio.widget.widget;

import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.ResourceIds;

public class RecordButton$$Processor<T extends RecordButton> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T received, View view) {
		received.mTipView = (TextView) getView(view, ResourceIds.Id.record_textview_tip, received.mTipView);
		received.mSecondView = (TextView) getView(view, ResourceIds.Id.record_textview_second, received.mSecondView);
	}
}
