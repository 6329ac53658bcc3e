/*
 * Binds the nine item views of a UserProblemViewHolder. The badge is cast to ImageView, the graph
 * layout container and the tag divider stay plain Views, and the rest are cast to TextViews. Each
 * view is fetched by the layout id named in the idStr of the holder's matching field.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class UserProblemViewHolder$$Processor<T extends UserProblemViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View source) {
        // Each call receives the source view, the id and the field's current value, and its result
        // replaces the field.
        target.mMyServiceBadge = (ImageView) getView(source, R.id.myservice_badge, target.mMyServiceBadge);
        target.mMyServiceStatus = (TextView) getView(source, R.id.myservice_status, target.mMyServiceStatus);
        target.mMyServiceContent = (TextView) getView(source, R.id.myservice_content, target.mMyServiceContent);
        target.mGraphLayout = getView(source, R.id.myservice_graph_layout, target.mGraphLayout);
        target.mGraphDatetime = (TextView) getView(source, R.id.myservice_graph_layout_datetime, target.mGraphDatetime);
        target.mGraphClinc = (TextView) getView(source, R.id.myservice_graph_layout_clinc, target.mGraphClinc);
        target.mGraphTypeOrName = (TextView) getView(source, R.id.myservice_graph_layout_type_or_name, target.mGraphTypeOrName);
        // mTagDivider and mTagView have package access in the holder; this class can still assign
        // them because both classes share a package.
        target.mTagDivider = getView(source, R.id.myservice_graph_layout_tag_divider, target.mTagDivider);
        target.mTagView = (TextView) getView(source, R.id.myservice_graph_layout_tag, target.mTagView);
    }
}
