/*
 * Shows a list of patient profiles near the top of the screen, followed by one extra row for
 * adding a patient, and reports the choice through PatientInfoSelectListener before closing. The
 * profile list may be set before or after the dialog is created. setPatientProfileInfoList keeps a
 * copy in mPatientsList, and once onCreate has built the adapter it also reloads the adapter. The
 * adapter marks the chosen profile with an icon by holding the chosen object itself.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.cyutil.os.DeviceInfo;
import me.garsavio.model.data.PatientProfileInfo;

/**
 * 选择患者信息Dialog
 */
public class SelectPatientInfoDialog extends Dialog {

	public SelectPatientInfoDialog(Context context, int theme) {
		super(context, theme);

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.TOP);
		// Moves the window 60 density-independent pixels down from the top; at a screen density of
		// 2.0 that is 120 pixels.
		params.y = (int) (DeviceInfo.getInstance(context.getApplicationContext()).getScreenDensity() * 60);
		window.setAttributes(params);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResourceIds.LayoutRes2.patient_profile_dialog_view);
		
		// The adapter exists only from here on, so a list set before the dialog is created is held
		// in mPatientsList and loaded into the adapter here.
		ListView list = (ListView)findViewById(AppResourceIds.IdRes2.list_view);
		mAdapter = new PatientInfoAdapter(getContext());
		if (mPatientsList != null) {
			mAdapter.addGroup("", mPatientsList);
		}
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the last row is the "add patient" entry
				if (position == parent.getAdapter().getCount() - 1) {
					mListener.onAddNewPatient();
					dismiss();
				}
				else {					
					// Any other row maps to a profile, which is stored as selected before the
					// listener is called; the dialog closes after notifying on both paths.
					PatientProfileInfo patientInfo = (PatientProfileInfo) parent.getAdapter().getItem(position);
					mAdapter.setSelectedItem(position);
					mListener.onSelectPatient(patientInfo);
					dismiss();
				}
			}
		});
	}
	
	public void setPatientProfileInfoList(Collection<PatientProfileInfo> infolist) {
		// Copies the given profiles into a new list, so later changes to the caller's collection
		// do not reach the dialog.
		mPatientsList = new ArrayList<PatientProfileInfo>();
		mPatientsList.addAll(infolist);
		
		// Before onCreate the adapter is null and only the copy is kept; afterwards the old rows
		// are cleared and the new list is added as a single group with an empty title.
		if (mAdapter != null) {
			mAdapter.clear();
			mAdapter.addGroup("", mPatientsList);
			mAdapter.notifyDataSetChanged();
		}
	}

	public interface PatientInfoSelectListener {
		public void onSelectPatient(PatientProfileInfo info);
		public void onAddNewPatient();
	}
	
	public void setOnSelectPatientListener(PatientInfoSelectListener listener) {
		mListener = listener;
	}
	
	/**
	 * Must be set before the user can tap a row, since both click paths call it directly.
	 */
	private PatientInfoSelectListener mListener;
	
	private ArrayList<PatientProfileInfo> mPatientsList;
	private PatientInfoAdapter mAdapter;
	
	private static class PatientInfoAdapter extends GroupedAdapter {
		private Drawable selectedIcon;
		
		/**
		 * The selection is held as the profile object, not a position, and bindInfoView compares
		 * by identity. After a new list of different objects is set, no row shows the icon until
		 * one is picked again.
		 */
		private PatientProfileInfo selectedInfo;
		
		public PatientInfoAdapter(Context context) {
			super(context);
			
			selectedIcon = context.getResources().getDrawable(AppResourceIds.DrawableRes2.myproblem_icon_profile_selected); 
		}
		
		// one extra row for the "add patient" entry
		@Override
		public int getCount() {
			return super.getCount() + 1;
		}
		
		public void setSelectedItem(int pos) {
			selectedInfo = (PatientProfileInfo)getItem(pos);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == getCount() - 1) {
				// A recycled view is reused only if it is the add row; an item row view has a
				// different id and is not reused here.
				if (convertView == null || convertView.getId() != AppResourceIds.IdRes2.add_patient) {
					return getInflater().inflate(AppResourceIds.LayoutRes2.patient_info_add_item_view, parent, false);
				}
				return convertView;
			}
			else {
				PatientProfileInfo info = (PatientProfileInfo)getItem(position);
				return bindInfoView(info, convertView, parent);			
			}
			  
		}

		public View bindInfoView(PatientProfileInfo info, View v, ViewGroup parent) {		
			// Item rows are TextViews whose root id is info; any other recycled view is replaced
			// with a freshly inflated one.
			if (v == null || v.getId() != AppResourceIds.IdRes2.info) {
				v = getInflater().inflate(AppResourceIds.LayoutRes2.patient_info_dialog_item_view, parent, false);
			}
			
			TextView textView = (TextView)v;
			
			// Builds the label as relation, gender and age, separated by a comma and a space.
			StringBuffer buffer = new StringBuffer();
			buffer.append(info.getRelation()).append(", ");
			buffer.append(info.getGender()).append(", ");
			buffer.append(info.getPatientAge());
			
			textView.setText(buffer.toString());
			
			
			// Both branches set the right-hand drawable, so a recycled view never keeps the icon
			// of the row it showed before.
			if (info == selectedInfo) {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedIcon, null);
			}
			else {
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			
			return v;
		}


		@Override
		public View getItemView(Object item, View convertView, ViewGroup parent) {
			return bindInfoView((PatientProfileInfo)item, convertView, parent);
		}
		
	}
}
