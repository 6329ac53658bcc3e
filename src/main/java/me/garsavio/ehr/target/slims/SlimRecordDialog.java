/*
 * A dialog offering two ways to log weight loss, diet or sport, plus a close icon. Each choice
 * ends by dismissing the dialog.
 */
package me.garsavio.ehr.target.slims;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.ClickUtils;
import me.garsavio.ehr.EHRLayoutRes;
import me.garsavio.ehr.StyleIds;
import me.garsavio.ehr.profile.ProfileManager;
import me.garsavio.ehr.tool.EHRToolEditActivity;
import me.garsavio.ehr.tool.diets.DietEditActivity;
import me.garsavio.ehr.tool.diets.DietSurveyActivity;

/**
 * 记录减肥的对话框
 *
 */
public class SlimRecordDialog extends DialogFragment {

	@ClickResponder(idStr = "ehr_target_slim_tv_record_diet")
	private void onRecordDietClick(View v) {
		// With no stored survey record, DietSurveyActivity is passed to NV.o. Once a survey record
		// exists, DietEditActivity is passed instead, with editable set to true.
		if (ProfileManager.getInstance().getSurveyRecord() == null) {
			NV.o(getActivity(), DietSurveyActivity.class);
		} else {
			NV.o(getActivity(), DietEditActivity.class, "editable", Boolean.valueOf(true));
		}
		
		dismiss();
	}
	
	@ClickResponder(idStr = "ehr_target_slim_tv_record_sports")
	private void onRecordSportsClick(View v) {
		// Uses ehrtype 3, the same value SlimRecordsFragment passes when its consumption area is
		// tapped.
		NV.o(getActivity(), EHRToolEditActivity.class, "ehrtype", Integer.valueOf(3));
		
		dismiss();
	}
	
	@ClickResponder(idStr = "ehr_target_slim_iv_close")
	private void onCloseClick(View v) {
		dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setStyle must run here, before the dialog window is created, for the untitled dialog
		// theme to take effect.
		setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.cyDialogTheme);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent and then handed to ClickUtils.p with this
		// fragment, whose @ClickResponder methods name ids from this layout.
		View view = inflater.inflate(EHRLayoutRes.dialog_ehr_target_slim_record, null);
		ClickUtils.p(view, this);
		return view;
	}

}
