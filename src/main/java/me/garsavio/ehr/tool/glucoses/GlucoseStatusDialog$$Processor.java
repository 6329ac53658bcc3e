/*
 * Binds the glucose status dialog's views. It finds the close icon and routes its clicks to
 * onCloseClick, then binds the status and value text views that onCreateView fills.
 */
package me.garsavio.ehr.tool.glucoses;

import android.view.View;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class GlucoseStatusDialog$$Processor<T extends GlucoseStatusDialog>
        extends
        V4FragmentProcessor<T> {

    @Override
    protected void bindViewsInternal(final T target, View rootView) {
        View view = null;
        view = getView(rootView,
                AppResources.Id.ehr_iv_close,
                null);

        // The listener is attached only when the layout contains the close icon, so a layout
        // without it simply gets no close action.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    target.onCloseClick(view);
                }
            });
        }
        target.mStatusView = (TextView) getView(rootView,
                AppResources.Id.ehr_tv_status, target.mStatusView);
        target.mGlucoseView = (TextView) getView(rootView,
                AppResources.Id.ehr_tv_glucose, target.mGlucoseView);
    }
}
