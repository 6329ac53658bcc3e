/*
 * Holds a debug dialog that is reached from a view made visible only in debug builds. The dialog
 * lists three actions: reading the pedometer's current step, opening the one-yuan VIP page, and
 * scheduling or clearing the one-yuan local push. The label and the action for the third item both
 * follow the "1_yuan_buy" preference, so the item acts as a toggle. A stored text value is shown
 * in an edit box, and every item click closes the dialog.
 */
package me.garsavio.GarsavioDoctor.Activities.debug;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.askdoc.DoctorService.vip.OneYuanVipActivity;
import me.garsavio.askdoc.DoctorService.vip.OneYuanVipPush;
import me.garsavio.common.utils.DateUtils;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.pedometer.manager.PedometerManager;

public class DebugDialogFragment extends DialogFragment implements
		OnItemClickListener {

	/**
	 * Only when GarsavioApp.DEBUG is set does debugView become visible and open this dialog on
	 * click. A null view is skipped, and otherwise the view keeps its visibility.
	 */
	public static void enableDebugIfDebug(final FragmentActivity activity,
			final View debugView) {

		// In release builds the view is left untouched, so whatever visibility the layout gives it
		// stays in place.
		if (GarsavioApp.DEBUG && debugView != null) {

			debugView.setVisibility(View.VISIBLE);
			debugView.setOnClickListener(new DebugDialogClickListener(activity));

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both the no-title style and the theme must be set in onCreate, before the dialog is
		// built.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.cyDialogTheme_Fix);

		// onCreate runs before onCreateView, so this list is already filled when the adapter is
		// made from the fragment. Its order is the position order that onItemClick dispatches on.
		items = new ArrayList<String>();
		items.add("set step");
		items.add("1元购展示");
		if (PreferenceUtils.get(getActivity(), "1_yuan_buy", false)) {
			items.add("取消1元购推送");
		} else {
			items.add("添加1元购推送");
		}

	}

	private static final String KEY_SID = "db_sid";

	/**
	 * Item labels, where index 0 is the step action, index 1 the VIP page and index 2 the push
	 * toggle.
	 */
	ArrayList<String> items;

	@ViewBinding(idStr = "debug_layout")
	private View mInputLayout;
	@ViewBinding(idStr = "debug_lv_items")
	private ListView mListView;
	@ViewBinding(idStr = "debug_et")
	EditText mEditView;
	@ViewBinding(idStr = "debug_btn")
	Button mOKBtn;
	
	/**
	 * The value last saved under KEY_SID, or an empty string when nothing has been saved.
	 */
	String mSid;

	@TargetApi(15)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.dialog_fragment_debug, null);
		ViewBinder.bindView(v, this);
		mListView.setAdapter(new DebugItemAdapter(this));
		mListView.setOnItemClickListener(DebugDialogFragment.this);

		// The stored value is read on each view creation, so the edit box shows the latest saved
		// text.
		mSid = PreferenceUtils.get(getActivity(), KEY_SID, "");
		mEditView.setText(mSid);

		mOKBtn.callOnClick();
		mOKBtn.setOnClickListener(new DebugOkClickListener(this));

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			String today = DateUtils
					.getCalendarStrYMD(Calendar.getInstance());
			String string = mEditView.getText().toString();
			int step = 0;
			try {
				step = Integer.parseInt(string);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			PedometerManager.sharedInstance().getCurrentStep();
		} else if (position == 1) {
			NV.o(getActivity(), OneYuanVipActivity.class);
		} else if (position == 2) {
			// The preference is read again on click rather than taken from the label, so the
			// action matches the current state even if the preference changed after the dialog was
			// built.
			if (PreferenceUtils.get(getActivity(), "1_yuan_buy", false) == false) {
				OneYuanVipPush.scheduleLocalPush(getActivity());
			} else {
				OneYuanVipPush.clearLocalPush(getActivity());
			}

		}
		// Runs after any position, including one out of range, so every click closes the dialog.
		dismiss();
	}

}
