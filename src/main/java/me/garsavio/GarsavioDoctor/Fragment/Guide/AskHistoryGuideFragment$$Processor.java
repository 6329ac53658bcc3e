/*
 * Supplies AskHistoryGuideFragment's layout and view wiring through the V4FragmentProcessor hooks.
 * layoutResource returns fragment_ask_history_guide, and bindViewsInternal finds the root view by
 * the askguide_layout_root id and forwards its clicks to the fragment's onClick.
 */
package me.garsavio.GarsavioDoctor.Fragment.Guide;

import android.content.Context;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class AskHistoryGuideFragment$$Processor<T extends AskHistoryGuideFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return R.layout.fragment_ask_history_guide;
    }

    @Override
    protected void bindViewsInternal(final T fragment, final View view) {
        // If getView yields null for this id, no listener is attached and taps on the guide do
        // nothing.
        View rootLayout = getView(view, R.id.askguide_layout_root, null);
        if (rootLayout != null) {
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onClick(v);
                }
            });
        }
    }
}
