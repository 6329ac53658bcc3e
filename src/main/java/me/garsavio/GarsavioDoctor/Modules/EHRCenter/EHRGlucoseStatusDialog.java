/*
 * Shows one glucose record in a dialog with no title bar, following the same flow as the blood
 * pressure dialog. onCreate sets the style, and onCreateView binds the status and value views and
 * fills them from the record passed to setRecord. Because onCreateView reads mRecord directly,
 * setRecord has to be called before the dialog is shown.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Data40.EHR.GlucoseRecord;
import me.garsavio.GarsavioDoctor.Dialog.CYDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class EHRGlucoseStatusDialog extends CYDialogFragment{
	@ViewBinding(id = R.id.ehr_tv_status)
	private TextView mStatusView;

	@ViewBinding(id = R.id.ehr_tv_glucose)
	private TextView mGlucoseView;

	private GlucoseRecord mRecord;

	@ClickResponder(id=R.id.dialog_close_btn)
	private void onCloseClick(View v){
		this.dismiss();
	}

	public void setRecord(GlucoseRecord record){
		this.mRecord = record;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_ehr_glucose_status, null);
		ViewBinder.bindView(v, this);
		ClickUtils.p(v, this);

		// The status text and its left icon are chosen together from isNormotensive.
		if(mRecord.isNormotensive()){
			this.mStatusView.setText(R.string.ehr_status_normal);
			this.mStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehr_ok, 0, 0, 0);
		} else {
			this.mStatusView.setText(R.string.ehr_status_abnormal);
			this.mStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehr_abnormal, 0, 0, 0);
		}
		// The value text comes ready-made from the record, whereas the blood pressure dialog
		// builds its strings from raw numbers.
		this.mGlucoseView.setText(mRecord.getValueText());

		return v;
	}
}
