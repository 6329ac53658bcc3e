/*
 * Presents one blood pressure reading in a dialog with no title bar. onCreate applies the dialog
 * style, and onCreateView inflates the layout, binds the four text views and the close click, then
 * fills them from the record passed to setRecord. The status line takes both its text and its left
 * icon from isNormotensive, and the three numbers are shown without formatting.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Data40.EHR.BloodPressureRecord;
import me.garsavio.GarsavioDoctor.Dialog.CYDialogFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

/**
 * Shows one blood pressure record. setRecord must be called before the view is created, because
 * onCreateView reads mRecord without a null check; a dialog the system rebuilt without it closes
 * in onCreate.
 */
public class EHRBloodPressureStatusDialog extends CYDialogFragment{
	@ViewBinding(id = R.id.ehr_tv_status)
	private TextView mStatusView;

	@ViewBinding(id = R.id.ehr_tv_systolic)
	private TextView mSystolicView;

	@ViewBinding(id = R.id.ehr_tv_diastolic)
	private TextView mDiastolicView;

	@ViewBinding(id = R.id.ehr_tv_heartrate)
	private TextView mHeartrateView;

	private BloodPressureRecord mRecord;

	@ClickResponder(id=R.id.dialog_close_btn)
	private void onCloseClick(View v){
		this.dismiss();
	}

	public void setRecord(BloodPressureRecord record){
		this.mRecord = record;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme);
		if (mRecord == null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_ehr_blood_pressure_status, null);
		// Binding has to come before the click wiring and the setText calls, because the annotated
		// view fields are null until bindView fills them.
		ViewBinder.bindView(v, this);
		ClickUtils.p(v, this);


		// Only the left drawable is set; the zeros leave the top, right and bottom slots empty.
		if(mRecord.isNormotensive()){
			this.mStatusView.setText(R.string.ehr_status_normal);
			this.mStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehr_ok, 0, 0, 0);
		} else {
			this.mStatusView.setText(R.string.ehr_status_abnormal);
			this.mStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ehr_abnormal, 0, 0, 0);
		}

		// Concatenating with an empty string turns each value into text, so setText receives a
		// CharSequence whatever the field's numeric type.
		this.mSystolicView.setText("" + mRecord.highPressure);
		this.mDiastolicView.setText("" + mRecord.lowPressure);
		this.mHeartrateView.setText(""+mRecord.getHeartRateRecord().beatsPerMinute);
		return v;
	}
}
