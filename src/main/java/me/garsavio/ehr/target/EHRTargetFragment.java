/*
 * Hosts two child fragments for one health target: a suggestion summary keyed by the target's
 * English type name, and a records list whose class and arguments subclasses can override. Both
 * are placed in fixed containers through the child fragment manager when the view is initialised.
 */
package me.garsavio.ehr.target;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.ehr.EHRIdRes;
import me.garsavio.ehr.suggestion.EHRSuggestionSummaryFragment;

@ContentView(idStr = "fragment_ehr_target")
public abstract class EHRTargetFragment  extends CYDoctorFragment{

	/**
	 * Used as an index into HealthTarget.TYPE_NAME_EN, so it must lie in 0 to 3.
	 */
	protected abstract int getTargetId();

	protected Object[] getRecordFragmentArgs(Context context) {
		return null;
	}
	
	protected Class getRecordFragmentClass() {
		return EHRTargetRecordsFragment.class;
	}
	
	/**
	 * Expects args[0] to be an Integer tool type and args[1] a String name. A null array yields
	 * null, so the records fragment then gets no arguments.
	 */
	private Bundle formatRecordFragmentArgs(Object[] args) {
		if (args == null) return null;
		
		Bundle args2 = new Bundle();
		args2.putInt(EHRTargetRecordsFragment.ARG_TOOL_TYPE, (Integer)args[0]);
		args2.putString(EHRTargetRecordsFragment.ARG_RECORD_NAME, (String)args[1]);
		return args2;
	}
	
	private <T extends Fragment> T addFragment(Context context, int layoutId,Class<T> cls, Bundle args) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// A fragment already in the container is reattached instead of being added a second time.
		Fragment fragment = fm.findFragmentById(layoutId);
		if (fragment == null) {
			fragment = Fragment.instantiate(context, cls.getName());
			if (args != null) {
				fragment.setArguments(args);
			}
			ft.add(layoutId, fragment);
			
		} else {
			ft.attach(fragment);
		}
		ft.commit();
		return (T) fragment;
	}
	
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		Bundle bundle = new Bundle();
		bundle.putString("ehrtype", HealthTarget.TYPE_NAME_EN[getTargetId()]);
		addFragment(view.getContext(), EHRIdRes.ehr_target_layout_suggestion, EHRSuggestionSummaryFragment.class, bundle);
		Object[] recordParams = getRecordFragmentArgs(view.getContext());
		Bundle args = formatRecordFragmentArgs(recordParams);
		addFragment(view.getContext(), EHRIdRes.ehr_target_layout_records, getRecordFragmentClass(), args);
	}
	

	
}
