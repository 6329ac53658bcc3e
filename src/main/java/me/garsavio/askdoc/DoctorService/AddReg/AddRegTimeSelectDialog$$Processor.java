/*
 * Wires the time-select dialog's cancel and select buttons to its onClickCancel and onClickSelect
 * handlers and stores its list view. A button that getView returns as null is simply left unwired.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.view.View;
import android.widget.ListView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AddRegTimeSelectDialog$$Processor<T extends AddRegTimeSelectDialog> extends V4FragmentProcessor<T>
{
    @Override
    protected void bindViewsInternal(final T t, View view)
    {
        View v;
        v = getView(view, R.id.addreg_timeselec_cancel, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.onClickCancel(view);
                }
            });
        }
        v = getView(view, R.id.addreg_timeselec_select, null);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.onClickSelect(view);
                }
            });
        }
        // onCreateView uses mListView right after binding, so this assignment must succeed.
        t.mListView = (ListView) getView(view, R.id.dialog_timeselect_lv, t.mListView);
    }
}
