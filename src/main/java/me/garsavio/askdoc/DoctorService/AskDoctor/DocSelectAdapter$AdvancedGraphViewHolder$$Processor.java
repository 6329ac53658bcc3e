/*
 * Binds the widgets of an advanced-graph row to its holder: bindViewsInternal fetches each view by
 * resource id through the inherited getView, casts it to the field's widget type and assigns it,
 * passing along the field's current value.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocSelectAdapter$AdvancedGraphViewHolder$$Processor<T extends DocSelectAdapter.AdvancedGraphViewHolder>
        extends GeneralProcessor<T> {
    /**
     * Each cast must match the widget type in the row layout, or the assignment throws a
     * ClassCastException.
     */
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.isNew = ((ImageView) getView(view, R.id.is_new, target.isNew));
        target.title = ((TextView) getView(view, R.id.title, target.title));
        target.detail = ((TextView) getView(view, R.id.detail, target.detail));
        target.priceTextView = ((TextView) getView(view, R.id.price, target.priceTextView));
        target.originalPriceTextView = ((TextView) getView(view, R.id.original_price, target.originalPriceTextView));
        target.isSelectCheckBox = ((CheckBox) getView(view, R.id.doc_select_advanced_graph_check, target.isSelectCheckBox));
    }
}
