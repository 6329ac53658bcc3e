/*
 * Fills PhoneHistoryViewHolder's six view fields by id from a row view. Five are cast to TextView
 * or ImageView, and mDivider stays a plain View.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class PhoneHistoryViewHolder$$Processor<T extends PhoneHistoryViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View view) {
		target.mDocName = (TextView) getView(view, R.id.myservice_doctorname, target.mDocName);
		target.mBadge = (ImageView) getView(view, R.id.myservice_badge, target.mBadge);
		target.mStatus = (TextView) getView(view, R.id.myservice_status, target.mStatus);
		target.mTitle = (TextView) getView(view, R.id.myservice_content, target.mTitle);
		target.mStartTime = (TextView) getView(view, R.id.myservice_time, target.mStartTime);
		// The divider needs no cast because its field is a plain View.
		target.mDivider = getView(view, R.id.myservice_divider, target.mDivider);
	}

}
