/*
 * Binds the pressure status dialog. Clicks on the close icon go to onCloseClick, and the status,
 * systolic, diastolic and heart-rate TextViews are stored in the dialog's fields. No
 * layoutResource is given here, because the dialog inflates its own layout in onCreateView and
 * then calls bindViews.
 */
package me.garsavio.ehr.tool.pressure;

import android.view.View;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PressureStatusDialog$$Processor<T extends PressureStatusDialog> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(final T fragment, View rootView) {
        View view = getView(rootView, AppResources.Id.ehr_iv_close, null);
        // The close listener is attached only when the layout has the close icon.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onCloseClick(view);
                }
            });
        }
        fragment.mStatusView = (TextView) getView(rootView, AppResources.Id.ehr_tv_status, fragment.mStatusView);
        fragment.mSystolicView = (TextView) getView(rootView, AppResources.Id.ehr_tv_systolic, fragment.mSystolicView);
        fragment.mDiastolicView = (TextView) getView(rootView, AppResources.Id.ehr_tv_diastolic, fragment.mDiastolicView);
        fragment.mHeartrateView = (TextView) getView(rootView, AppResources.Id.ehr_tv_heartrate, fragment.mHeartrateView);
    }
}
