/*
 * Supplies ServiceRetiredFragment's layout resource and binds its views. Clicks on the submit
 * button are routed to gotoReBuy, and the bottom layout is stored in mRootView for initView to
 * show.
 */
package me.garsavio.family.unlimit.ui;

import android.content.Context;
import android.view.View;

import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class ServiceRetiredFragment$$Processor<T extends ServiceRetiredFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T fragment, Context context) {
        return AppResources.Layout2.fragment_myproblem_persoanldoc_bottom;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View view) {
        View submitView;
        submitView = getView(view, AppResources.IdRes2.myproblem_personaldoc_submit_btn, null);
        // A layout without the button is left unwired instead of failing.
        if (submitView != null)
        {
            submitView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragment.gotoReBuy(v);
                }
            });
        }
        fragment.mRootView = (View)getView(view, AppResources.IdRes2.myproblem_doc_bottom_personaldoc_layout, fragment.mRootView);
    }
}
