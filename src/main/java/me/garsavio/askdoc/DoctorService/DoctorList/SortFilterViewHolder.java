/*
 * Binds a sort option's name as plain text into the filter-cell layout shared with the clinic and
 * province filters.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;

/**
 * A row of the doctor list's sort filter: its name.
 */
public class SortFilterViewHolder extends G7ViewHolder<String> {
    public TextView mTextView;

    @Override
    public int getViewLayout(String name) {
        return R.layout.cell_doc_list_filter;
    }

    @Override
    protected void setData(Context context, String name) {
        // Only text is bound; any image view in the shared layout is left as the layout defines
        // it.
        mTextView.setText(name);
    }
}
