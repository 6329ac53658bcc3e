/*
 * Shows one question-and-answer search result as a list cell. inflateView inflates the cell_faq
 * layout, binds the annotated widget fields through the processor found for this class, hides the
 * foldable part and stores the holder under the tag_first key. setData then writes the question,
 * answer, doctor and hospital into those fields.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds.DrawableRes2;
import me.garsavio.askdoc.AppResourceIds.IdRes2;
import me.garsavio.askdoc.AppResourceIds.LayoutRes2;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.garsavio.HtmlSpanHelper;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.search.model.data.SearchResultProblemSubItem;

public class FAQCellViewHolder extends G7ViewHolder<SearchResultProblemSubItem> {
    /**
     * Looked up once for each holder when it is created, using its runtime class.
     */
    GeneralProcessor mGeneralProcessor = (GeneralProcessor) ProcessorLookup.adaptProcessor(getClass());

    @ViewBinding(idStr = "cell_faq_textview_title")
    public TextView titleView;

    @ViewBinding(idStr = "cell_faq_relativelayout_foldablepart")
    public ViewGroup foldablePart;

    @ViewBinding(idStr = "cell_faq_textview_doctor")
    public TextView doctorView;

    @ViewBinding(idStr = "cell_faq_textview_reply")
    public TextView replyView;

    @ViewBinding(idStr = "cell_faq_webimageview_portrait")
    public WebImageView portraitView;

    @ViewBinding(idStr = "cell_faq_textview_hospital")
    public TextView hospitalView;

    @Override
    public int getViewLayout(SearchResultProblemSubItem t) {
        return LayoutRes2.cell_faq;
    }

    /**
     * Reads fields that only inflateView assigns, so inflateView must have run on this holder
     * first. The question and answer are rendered as HTML with local CSS, and the name and title
     * are joined with no separator.
     */
    @Override
    protected void setData(Context ctx, SearchResultProblemSubItem data) {
        titleView.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(ctx, data.getQuestion()));
        doctorView.setText(data.getDoctor().getDoctorName() + data.getDoctor().getDoctorTitle());
        replyView.setText(HtmlSpanHelper.fromHtmlWithLocalCSS(ctx, data.getAnswer()));
        hospitalView.setText(data.getDoctor().getHospitalName());
        portraitView.setImageURL(data.getDoctor().getDoctorImage(), ctx);
    }

    @Override
    public View inflateView(Context ctx, SearchResultProblemSubItem item, ViewGroup parent) {
        View view = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(getViewLayout(item), parent, false);
        view.setBackgroundResource(DrawableRes2.grouped_list_middle_cell_bkg_40);
        
        // Binding has to come before the next line, because foldablePart is null until bindViews
        // fills it.
        mGeneralProcessor.bindViews(this, view);
        foldablePart.setVisibility(View.GONE);
        
        // Stored under the tag_first key rather than as the plain tag, so the view's plain tag is
        // left untouched.
        view.setTag(IdRes2.tag_first, this);
        return view;
    }
}
