/*
 * Binds the name-dialog views by looking up modifyname_et and modifyname_btn_save in the
 * fragment's inflated root view. Each lookup keeps the field's current value when the view is
 * missing.
 */
package me.garsavio.GarsavioDoctor.Modules.CoinModule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class SetNameDialogFragment$$Processor<T extends SetNameDialogFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(final T t, final View view) {
        t.editText = (EditText) getView(view, R.id.modifyname_et, t.editText);

        t.saveBtn = (Button) getView(view, R.id.modifyname_btn_save, t.saveBtn);

    }
}
