/*
 * Adapter row for a DocGoodAt: every item uses the same expertise cell layout, and binding shows
 * only the item's category text.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.model.data.DocGoodAt;

/**
 * A first-level row of the expertise picker: the category's name.
 */
public class ExpertiseViewHolder extends G7ViewHolder<DocGoodAt> {
    public TextView expertiseTextView;

    @Override
    public int getViewLayout(DocGoodAt docGoodAt) {
        // The item is ignored, so all rows share one layout.
        return R.layout.cell_doc_service_expertise;
    }

    @Override
    protected void setData(Context context, DocGoodAt docGoodAt) {
        expertiseTextView.setText(docGoodAt.category);
    }
}
