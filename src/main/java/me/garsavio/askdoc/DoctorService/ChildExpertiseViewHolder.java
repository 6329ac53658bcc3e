/*
 * Binds a plain string into the cell_doc_service_expertise row by setting it as the text of
 * expertiseTextView; the holder keeps no other state.
 */
package me.garsavio.askdoc.DoctorService;

import android.content.Context;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;

/**
 * A second-level row of the expertise picker: one expertise name.
 */
public class ChildExpertiseViewHolder extends G7ViewHolder<String> {
    public TextView expertiseTextView;

    @Override
    public int getViewLayout(String name) {
        return R.layout.cell_doc_service_expertise;
    }

    @Override
    protected void setData(Context context, String name) {
        expertiseTextView.setText(name);
    }
}
