/*
 * Connects FindDoctorListFragment to its host framework: it names the single broadcast action the
 * fragment listens for and sends a matching intent to onFindMoreRecommendDoctor. It also copies
 * launch extras into the fragment's annotated fields and supplies the fragment's layout resource.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.model.data.ClinicInfo;

public class FindDoctorListFragment$$Processor<T extends FindDoctorListFragment> extends V4FragmentProcessor<T> {

	@Override
    protected String[] getBroadcastActions(T target) {
		String[] actions = new String[1];
		actions[0] = "action_find_more_recommend_doctor";
		return actions;
	}

	@Override
    public void onReceiveBroadcastInternal(T target, Intent intent){
		String action = intent.getAction();
		// A hash-code match is confirmed with equals, so only the exact action string reaches the
		// handler; any other action falls through and does nothing.
		switch(action.hashCode()) {
			case 401132367:
				if(action.equals("action_find_more_recommend_doctor")) {
					target.onFindMoreRecommendDoctor(target.getActivity(), intent);		
				} 
				break;
		}
	}

	@Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
		if (bundle == null)
			return;

		// When a key is absent, the getString default and the containsKey checks leave the
		// fragment's current field values in place.
		target.mSearchKey=bundle.getString("z7", target.mSearchKey);
		
		if(bundle.containsKey("z13"))
			target.mFilterInfo=(FindDoctorFilterInfo)bundle.get("z13");
		
		target.mSortType=bundle.getString("z12", target.mSortType);
		
		if(bundle.containsKey("j7"))
			target.mClinicInfo=(ClinicInfo)bundle.get("j7");
		
		
		target.mSearchFrom=bundle.getString("k1", target.mSearchFrom);
		target.mInputValue=bundle.getString("input_value", target.mInputValue);
	}
	
	@Override
    protected int layoutResource(T target, Context context) {
	    return AppResourceIds.LayoutRes2.fragment_refreshable_listview_demo;
	}
}
