/*
 * Fills the view fields of a SimilarProblemViewHolder from a parent view. Each field is matched to
 * the id named in that holder's ViewBinding annotation, so an id changed in one place must be
 * changed in both.
 */
package me.garsavio.knowledge.search;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SimilarProblemViewHolder$$Processor<T extends SimilarProblemViewHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View parent) {
        // Each call gives getView the parent, the id and the field's current value, then casts the
        // result to the field's type. A widget of another type under that id makes the cast throw
        // ClassCastException.
        target.mQuestionView = (TextView) getView(parent, ResourceIds.Id.diseasedetail_related_problem_textview_ask, target.mQuestionView);
        target.mAnswerView = (TextView) getView(parent, ResourceIds.Id.diseasedetail_related_problem_textview_reply, target.mAnswerView);
        target.mNameView = (TextView) getView(parent, ResourceIds.Id.diseasedetail_related_problem_textview_doc_name, target.mNameView);
        target.mPortraitView = (WebImageView) getView(parent, ResourceIds.Id.diseasedetail_related_problem_webimageview_avatar, target.mPortraitView);
        target.mTitleView = (TextView) getView(parent, ResourceIds.Id.diseasedetail_related_problem_textview_doc_title, target.mTitleView);
        target.mDepartmentView = (TextView) getView(parent, ResourceIds.Id.diseasedetail_related_problem_textview_doc_department, target.mDepartmentView);
    }
}
