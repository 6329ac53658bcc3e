/*
 * Shows whether a glucose record is in the normal range. The caller sets the record, and
 * onCreateView inflates the layout and binds views through the processor found for this class. It
 * then fills in the status text, its icon and the formatted value.
 */
package me.garsavio.ehr.tool.glucoses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.dialog.CYDialogFragment;

public class GlucoseStatusDialog extends CYDialogFragment {
    /**
     * Must be set through setRecord before the view is created, because onCreateView dereferences
     * it without a null check.
     */
    private GlucoseRecord mRecord;

    @ViewBinding(idStr = "ehr_tv_status")
    protected TextView mStatusView;
    @ViewBinding(idStr = "ehr_tv_glucose")
    protected TextView mGlucoseView;

    public void setRecord(GlucoseRecord rec) {
        mRecord = rec;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog and its view exist, so the untitled style applies.
        setStyle(CYDialogFragment.STYLE_NO_TITLE, AppResources.StyleRes.cyDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View dlgView = inflater.inflate(AppResources.LayoutRes2.dialog_ehr_glucose_status, null);
        ((V4FragmentProcessor) ProcessorLookup.adaptProcessor(getClass())).bindViews(this, dlgView);

        // For example, 5.0 shows the normal text with the ok icon at the start, while 7.0 shows
        // the abnormal text and icon.
        if(mRecord.isNormotensive()){
            mStatusView.setText(AppResources.StringRes2.ehr_status_normal);
            mStatusView.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable2.ehr_ok, 0, 0, 0);
        }
        else {
            mStatusView.setText(AppResources.StringRes2.ehr_status_abnormal);
            mStatusView.setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable2.ehr_abnormal,0,0,0);
        }

        mGlucoseView.setText(mRecord.getValueText());

        return dlgView;
    }

    @ClickResponder(idStr = "ehr_iv_close")
    protected void onCloseClick(View view) {
        dismiss();
    }
}
