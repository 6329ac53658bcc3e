/*
 * Shows one TopicDetail as a cell. getViewLayout returns the same layout for every item, and
 * setData writes the created date and the content into the two bound text views.
 */
package me.garsavio.askdoc.DoctorService.Topic.ViewHolder;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.TopicDetail;

public class TopicDetailsViewHolder extends G7ViewHolder<TopicDetail> {

    @ViewBinding(idStr = "topic_textview_time")
    protected TextView timeView;
    @ViewBinding(idStr = "topic_textview_content")
    protected TextView contentView;

    @Override
    public int getViewLayout(TopicDetail obj) {
        return AppResourceIds.LayoutRes2.cell_topic_detail;
    }

    @Override
    protected void setData(Context context, TopicDetail data) {
        // Relies on timeView and contentView being bound before setData runs.
        timeView.setText(data.getCreatedDate());
        contentView.setText(data.getContent());
    }
}
