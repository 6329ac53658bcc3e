/*
 * Supplies CommunityReportActivity with its report layout, wires the commit view's click to
 * reportCommit, binds the reason ListView, and restores the reported item id from a Bundle under
 * key z0.
 */
package me.garsavio.media.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class CommunityReportActivity$$Processor<T extends  CommunityReportActivity> extends ActivityProcessor<T>{
    @Override
    protected int layoutResource(T target, Context context) {
        return MediaResources.layout.activity_report_post;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // The fallback is null, so if the layout lacks this view no click listener is attached and
        // reportCommit cannot be reached from it.
        View viewPostReportCommit = this.getView(activity, MediaResources.id.post_report_commit_tv, null);
        if (null != viewPostReportCommit) {
            viewPostReportCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.reportCommit(view);
                }
            });
        }

        // Keeps the existing mListView when the id is not found.
        activity.mListView = (ListView) this.getView(activity, MediaResources.id.report_content_item, activity.mListView);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle savedInstanceState) {
        // With no bundle, mId keeps its current value.
        if (null == savedInstanceState) return;
        activity.mId = savedInstanceState.getInt("z0", activity.mId);
    }
}
