/*
 * Provides a debug menu dialog that can be opened only in DEBUG builds, by tapping a view that
 * enableDebugIfDebug reveals. onCreate builds the item labels, and onItemClick acts on the clicked
 * position in that same order, so the two must be changed together. onCreateView binds the
 * annotated views, attaches the list adapter and restores the stored session id into the edit
 * field. Every click closes the dialog.
 */
package me.garsavio.GarsavioDoctor.Debug;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.GarsavioApp.GarsavioApp;
import me.garsavio.GarsavioDoctor.Modules.Vip.OneYuanVipActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class DebugDialogFragment extends DialogFragment
	implements AdapterView.OnItemClickListener {

	/**
	 * Preference key under which the session id shown in the edit field is kept.
	 */
	private static final String KEY_SID = "db_sid";
	@ViewBinding(id = R.id.debug_lv_items)
	private ListView mListView;

	@ViewBinding(id = R.id.debug_layout)
	private View mInputLayout;
	
	@ViewBinding(id = R.id.debug_et)
	EditText mEditView; 
	
	@ViewBinding(id = R.id.debug_btn)
	Button mOKBtn;

	/**
	 * Labels for the list; a label's position is the case handled in onItemClick.
	 */
	ArrayList<String> items; 
	
	String mSid;
	
	public static void enableDebugIfDebug(FragmentActivity activity,
			View viewToTap) {
		// Does nothing in non-debug builds or when no view is given, so the tap target stays in
		// its current visibility.
		if (GarsavioApp.DEBUG && viewToTap != null) {
			viewToTap.setVisibility(View.VISIBLE);
			viewToTap.setOnClickListener(new a_2(activity));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);

		items = new ArrayList<String>();
		items.add("set step");
		items.add("1元购展示");

		// The third label reflects the "1_yuan_buy" preference, and onItemClick reads the same
		// preference to choose between scheduling and clearing the push, so label and action
		// agree.
		if (PreferenceUtils.get(getActivity(), "1_yuan_buy", false)) {
			items.add("取消1元购推送");
		} else {
			items.add("添加1元购推送");
		}
	}

	@TargetApi(15)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_fragment_debug, null); // Never attach!
		ViewBinder.bindView(view, this);
		mListView.setAdapter(new c_2(this, (byte) 0));
		mListView.setOnItemClickListener(this);

		// An empty string is used when no session id has been stored.
		mSid = PreferenceUtils.get(getActivity(), KEY_SID, "");
		mEditView.setText(mSid);
		mOKBtn.callOnClick();
		mOKBtn.setOnClickListener(new b_2(this));
		
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.Algorithm.a_2.getCalendarStrYMD(Calendar.getInstance());
			try {
				// Reads the edit field as an integer; a non-numeric entry only prints the stack
				// trace, and the step lookup below still runs.
				Integer.parseInt(mEditView.getText().toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			me.garsavio.GarsavioDoctor.Modules.HealthTools.StepCounter.a.e.sharedInstance().getCurrentStep();
		} else if (position == 1) {
			NV.o(getActivity(), OneYuanVipActivity.class);
		} else if (position == 2) {
			// Schedules the local push when the flag is off and clears it when on, matching the
			// label built in onCreate.
			if(!PreferenceUtils.get(getActivity(), "1_yuan_buy", false)) {
				me.garsavio.GarsavioDoctor.Modules.Vip.b_2.scheduleLocalPush(getActivity());
			} else {
				me.garsavio.GarsavioDoctor.Modules.Vip.b_2.clearLocalPush(getActivity());
			}
		}
		// Reached for every position, so any item click closes the dialog.
		dismiss();
	}

}
