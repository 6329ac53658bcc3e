/*
 * Shows a similar problem as a compact search row: the question as title, the doctor's avatar and
 * a single line of doctor details, with the answer below. It uses a different layout and set of
 * fields from SimilarProblemViewHolder. This holder attaches no click listener.
 */
package me.garsavio.knowledge.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.search.model.data.SearchResultProblemSubItem;

public class SimilarProblemViewHolderV8 extends G7ViewHolder<SearchResultProblemSubItem> {
    @ViewBinding(idStr = "root_view")
    protected View rootView;
    @ViewBinding(idStr = "title_view")
    protected TextView titleView;
    @ViewBinding(idStr = "cell_searchresult_problem_webimageview_portrait")
    protected RoundedImageView avatarView;
    @ViewBinding(idStr = "clinic")
    protected TextView clinicView;
    @ViewBinding(idStr = "description")
    protected TextView descriptionView;

    @Override
    public int getViewLayout(SearchResultProblemSubItem searchResultProblemSubItem) {
        return ResourceIds.Layout2.cell_search_result_problem;
    }

    @Override
    protected void setData(Context context, SearchResultProblemSubItem item) {
        // Unlike the other holder, the question and answer are not trimmed here, and the HTML
        // helper and image loader get the application context.
        titleView.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(context.getApplicationContext(), item.getQuestion()));

        avatarView.setDefaultResourceId(ResourceIds.Drawable2.default_doc_portrait);
        avatarView.setImageURL(item.getDoctor().getDoctorImage(), context.getApplicationContext());

        // The three doctor fields are joined with single spaces, giving for example "Name Hospital
        // Title".
        clinicView.setText(item.getDoctor().getDoctorName() + " " + item.getDoctor().getHospitalName() + " " + item.getDoctor().getDoctorTitle());
        descriptionView.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(context.getApplicationContext(), item.getAnswer()));
        // The bound item is kept as the root view's tag, so code holding only the view can get the
        // item back.
        rootView.setTag(item);
        rootView.setBackgroundResource(ResourceIds.Drawable2.grouped_list_middle_cell_bkg_40);
    }
}
