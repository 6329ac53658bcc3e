/*
 * Shows a two-level browser: clinic groups from SymptomGroupManager group set 1 in one list, and
 * the disease names of the selected group in the other. initView marks the first group as selected
 * and fills the disease list from it. showDisease replaces the second list's contents whenever a
 * different group's names are passed in.
 */
package me.garsavio.knowledge.selfcheck;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.base.fragment.CYDoctorFragment;

@ContentView(idStr = "fragment_2level_list")
public class DiseasesOfClinicFragment extends CYDoctorFragment {

	@ViewBinding(idStr = "symptoms_layout_bodyparts")
	private ListView mLvClinic;
	
	@ViewBinding(idStr = "symptoms_listview_symptoms")
	private ListView mLvDiseases;
	
	G7BaseAdapter mAdapterClinic;
	G7BaseAdapter mAdapterDisease;
	
	/**
	 * The group whose names fill the disease list; initView sets it to the first group.
	 */
	SymptomGroup mSelectedClinic;
	
	@Override
	protected void initView(View fragmentRootView) {
		super.initView(fragmentRootView);
		
		ArrayList<SymptomGroup> clinics = SymptomGroupManager.getInstance(getAppContext())
				.getGroups(1);
		
		mAdapterClinic = new G7BaseAdapter(getActivity());
		mAdapterClinic.setHolderForObject(SymptomGroup.class, ClinicGroupHolder.class);
		
		// Clears every selected flag before marking one, so exactly one group starts selected
		// whatever flags the objects already carried.
		for(SymptomGroup clinic : clinics) {
			clinic.selected = false;
		}
		// get(0) needs at least one group; an empty list throws IndexOutOfBoundsException.
		mSelectedClinic = clinics.get(0);
		mSelectedClinic.selected = true;
		
		mAdapterClinic.addAllItems(clinics);
		mLvClinic.setAdapter(mAdapterClinic);
		mLvClinic.setOnItemClickListener(new ClinicGroupClickListener(this));
		
		mAdapterDisease = new G7BaseAdapter(getActivity());
		mAdapterDisease.setHolderForObject(String.class, ClinicDiseaseHolder.class);
		mLvDiseases.setAdapter(mAdapterDisease);
		mLvDiseases.setOnItemClickListener(new ClinicDiseaseClickListener(this));
		
		// Runs after mAdapterDisease is created, because showDisease writes into it.
		showDisease(mSelectedClinic.names);
	}
	
	/**
	 * Replaces rather than appends: clears the adapter, adds every name in order, then refreshes
	 * the view.
	 */
	protected void showDisease(ArrayList<String> strList) {
		mAdapterDisease.clearItems();
		mAdapterDisease.addAllItems(strList);
		mAdapterDisease.notifyDataSetChanged();
	}

}
