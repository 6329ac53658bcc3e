/*
 * Binds six item views of a VideoHistoryViewHolder by layout id: doctor name, status, content and
 * time as TextViews, the badge as an ImageView, and the divider as a plain View.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class VideoHistoryViewHolder$$Processor<T extends VideoHistoryViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mDocName = (TextView) getView(source, R.id.myservice_doctorname, target.mDocName);
        target.mBadge = (ImageView) getView(source, R.id.myservice_badge, target.mBadge);
        target.mStatus = (TextView) getView(source, R.id.myservice_status, target.mStatus);
        // The myservice_content view is stored in mTitle, so here the field name and the layout id
        // differ.
        target.mTitle = (TextView) getView(source, R.id.myservice_content, target.mTitle);
        target.mStartTime = (TextView) getView(source, R.id.myservice_time, target.mStartTime);
        target.mDivider = getView(source, R.id.myservice_divider, target.mDivider);
    }
}
