/*
 * Shows one similar-problem search result: the question and answer rendered from HTML, plus the
 * answering doctor's name, title, department and portrait. Tapping the portrait opens that
 * doctor's home page. The view fields are filled by SimilarProblemViewHolder$$Processor before
 * setData runs.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.search.model.data.SearchResultProblemSubItem;

public class SimilarProblemViewHolder extends G7ViewHolder<SearchResultProblemSubItem> {

    @ViewBinding(idStr = "diseasedetail_related_problem_textview_ask")
    protected TextView mQuestionView;
    @ViewBinding(idStr = "diseasedetail_related_problem_textview_reply")
    protected TextView mAnswerView;
    @ViewBinding(idStr = "diseasedetail_related_problem_webimageview_avatar")
    protected WebImageView mPortraitView;
    @ViewBinding(idStr = "diseasedetail_related_problem_textview_doc_name")
    protected TextView mNameView;
    @ViewBinding(idStr = "diseasedetail_related_problem_textview_doc_title")
    protected TextView mTitleView;
    @ViewBinding(idStr = "diseasedetail_related_problem_textview_doc_department")
    protected TextView mDepartmentView;

    @Override
    public int getViewLayout(SearchResultProblemSubItem data) {
        return ResourceIds.Layout2.cell_disease_related_problem;
    }

    @Override
    protected void setData(final Context context, final SearchResultProblemSubItem item) {
        // The question is trimmed before HTML conversion, so leading or trailing whitespace in the
        // source text adds no blank space to the cell.
        mQuestionView.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(context, item.getQuestion().trim()));
        mNameView.setText(item.getDoctor().getDoctorName());
        mTitleView.setText(item.getDoctor().getLevelTitle());
        mDepartmentView.setText(item.getDoctor().getClinicName());

        // The answer is capped at four lines, so a long reply keeps each result the same compact
        // height in the list.
        mAnswerView.setMaxLines(4);
        mAnswerView.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(context, item.getAnswer().trim()));

        // A new listener is attached on every bind and captures this item, so a recycled view
        // always opens the doctor it currently shows.
        mPortraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no doctor id there is nothing to navigate to, so the tap is ignored.
                if (!TextUtils.isEmpty(item.getDoctor().getDoctorId())) {
                    NV.of(context, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                            "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME",
                            "f4", item.getDoctor().getDoctorId(),
                            "f5", item.getDoctor().getDoctorName());
                }
            }
        });

        // The default portrait is set before the URL, so a placeholder shows while the image loads
        // or when it cannot be fetched.
        mPortraitView.setDefaultResourceId(ResourceIds.Drawable2.default_doc_portrait);
        mPortraitView.setImageURL(item.getDoctor().getDoctorImage(), context);
    }
}
