/*
 * Binds the single text view of LiveMsgSimpleViewHolder by passing its layout id and current value
 * to getView and casting the result to TextView.
 */
package me.garsavio.live.view;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.live.R;

public class LiveMsgSimpleViewHolder$$Processor<T extends LiveMsgSimpleViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T t, View view) {
		t.mSimpleTextView = (android.widget.TextView) getView(view, R.id.live_msg_tv_simple_text, t.mSimpleTextView);
	}

}
