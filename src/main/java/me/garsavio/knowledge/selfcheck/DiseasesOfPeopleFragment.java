/*
 * Shares the two-list layout with the clinic screen but fills it from SymptomGroupManager group
 * set 0, using people holders and click listeners. The first group starts selected and its disease
 * names fill the second list. showDisease swaps in another group's names.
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
public class DiseasesOfPeopleFragment extends CYDoctorFragment {

	@ViewBinding(idStr = "symptoms_layout_bodyparts")
	private ListView mLvPeople;
	
	@ViewBinding(idStr = "symptoms_listview_symptoms")
	private ListView mLvDiseases;
	
	G7BaseAdapter mAdapterPeople;
	G7BaseAdapter mAdapterDisease;
	
	/**
	 * The group currently shown in the disease list; it starts as the first group.
	 */
	SymptomGroup mSelectedDiseases;
	
	@Override
	protected void initView(View fragmentRootView) {
		super.initView(fragmentRootView);
		
		ArrayList<SymptomGroup> groups = SymptomGroupManager.getInstance(getAppContext())
				.getGroups(0);
		
		mAdapterPeople = new G7BaseAdapter(getActivity());
		mAdapterPeople.setHolderForObject(SymptomGroup.class, PeopleGroupHolder.class);
		
		// Resets the flag on every group so only the first ends up selected, even if the objects
		// held earlier flags.
		for(SymptomGroup group : groups) {
			group.selected = false;
		}
		// Requires a non-empty group list, since get(0) throws IndexOutOfBoundsException
		// otherwise.
		mSelectedDiseases = groups.get(0);
		mSelectedDiseases.selected = true;
		
		mAdapterPeople.addAllItems(groups);
		mLvPeople.setAdapter(mAdapterPeople);
		mLvPeople.setOnItemClickListener(new PeopleGroupClickListener(this));
		
		mAdapterDisease = new G7BaseAdapter(getActivity());
		mAdapterDisease.setHolderForObject(String.class, PeopleDiseaseHolder.class);
		mLvDiseases.setAdapter(mAdapterDisease);
		mLvDiseases.setOnItemClickListener(new PeopleDiseaseClickListener(this));
		
		// Must follow the creation of mAdapterDisease, which showDisease clears and fills.
		showDisease(mSelectedDiseases.names);
	}
	
	/**
	 * Clears the adapter first, so calling it twice shows only the second list of names.
	 */
	protected void showDisease(ArrayList<String> strList) {
		mAdapterDisease.clearItems();
		mAdapterDisease.addAllItems(strList);
		mAdapterDisease.notifyDataSetChanged();
	}

}
