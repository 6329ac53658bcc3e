/*
 * Fills the view fields of a SimilarProblemViewHolderV8 from a parent view, using the ids named in
 * that holder's ViewBinding annotations.
 */
package me.garsavio.knowledge.search;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemViewHolderV8$$Processor<T extends SimilarProblemViewHolderV8> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View parent) {
        // rootView is declared as a plain View, so this result needs no cast.
        target.rootView = getView(parent, ResourceIds.Id.root_view, target.rootView);
        target.titleView = (TextView) getView(parent, ResourceIds.Id.title_view, target.titleView);
        target.avatarView = (RoundedImageView) getView(parent, ResourceIds.Id.cell_searchresult_problem_webimageview_portrait, target.avatarView);
        target.clinicView = (TextView) getView(parent, ResourceIds.Id.clinic, target.clinicView);
        target.descriptionView = (TextView) getView(parent, ResourceIds.Id.description, target.descriptionView);
    }
}
