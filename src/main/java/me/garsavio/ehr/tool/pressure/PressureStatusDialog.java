/*
 * Dialog that reports a saved blood-pressure reading. setRecord hands it the pressure and
 * heart-rate records, and onCreateView inflates the layout, binds the annotated views through the
 * generated processor and fills them. The status line shows the normal or abnormal text and icon
 * chosen by isNormotensive, followed by the systolic, diastolic and bpm numbers. The close icon
 * dismisses the dialog, and in PressureEditFragment that dismissal runs the parent save-success
 * step.
 */
package me.garsavio.ehr.tool.pressure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.ehr.tool.hr.HeartRateRecord;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.dialog.CYDialogFragment;

public class PressureStatusDialog extends CYDialogFragment {

    /**
     * Both records are held only in fields set by setRecord. onCreateView reads both, so setRecord
     * must run before the dialog is shown.
     */
    private PressureRecord mPressureRecord;
    private HeartRateRecord mHeartRateRecord;

    public void setRecord(PressureRecord pressureRecord, HeartRateRecord heartRateRecord) {
        mPressureRecord = pressureRecord;
        mHeartRateRecord = heartRateRecord;
    }

    @ViewBinding(idStr = "ehr_tv_status")
    protected TextView mStatusView;
    @ViewBinding(idStr = "ehr_tv_systolic")
    protected TextView mSystolicView;
    @ViewBinding(idStr = "ehr_tv_diastolic")
    protected TextView mDiastolicView;
    @ViewBinding(idStr = "ehr_tv_heartrate")
    protected TextView mHeartrateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, AppResources.StyleRes.cyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppResources.LayoutRes2.dialog_ehr_blood_pressure_status, null);
        // The processor is looked up by runtime class. bindViews must run before the lines below,
        // because they use the bound TextView fields.
        V4FragmentProcessor processor = (V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass());
        processor.bindViews(this, contentView);

        if (mPressureRecord.isNormotensive()) {
            mStatusView.setText(AppResources.StringRes2.ehr_status_normal);
            // The icon goes on the left, and the zeros leave the other sides without a drawable.
            mStatusView.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable2.ehr_ok, 0, 0, 0);
        } else {
            mStatusView.setText(AppResources.StringRes2.ehr_status_abnormal);
            mStatusView.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable2.ehr_abnormal, 0, 0, 0);
        }

        mSystolicView.setText(String.valueOf(mPressureRecord.systolic));
        mDiastolicView.setText(String.valueOf(mPressureRecord.diastolic));
        mHeartrateView.setText(String.valueOf(mHeartRateRecord.bpm));

        return contentView;
    }

    @ClickResponder(idStr = "ehr_iv_close")
    protected void onCloseClick(View v) {
        dismiss();
    }
}
