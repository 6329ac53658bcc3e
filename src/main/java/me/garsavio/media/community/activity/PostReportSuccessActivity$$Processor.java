/*
 * Supplies PostReportSuccessActivity with its success layout and binds the confirmation TextView
 * by id, keeping the existing field value if no view is found.
 */
package me.garsavio.media.community.activity;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class PostReportSuccessActivity$$Processor<T extends PostReportSuccessActivity> extends ActivityProcessor<T>{
    @Override
    protected int layoutResource(T target, Context context) {
        return MediaResources.layout.activity_report_success;
    }

    @Override
    protected void bindViewsInternal(T activity) {
        activity.mTextView = (TextView) this.getView(activity, MediaResources.id.post_report_success_ok_tv, activity.mTextView);
    }
}
