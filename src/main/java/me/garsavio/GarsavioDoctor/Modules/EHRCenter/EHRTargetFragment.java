/*
 * Abstract page for one health target that stacks two child fragments: the suggestion summary
 * keyed by getTargetType, and a records list. Subclasses choose the records list's class and
 * arguments by overriding getRecordFragmentClass and getRecordFragmentArgs.
 */
package me.garsavio.GarsavioDoctor.Modules.EHRCenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.io.Serializable;

import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;

@ContentView(id = R.layout.fragment_ehr_target)
public abstract class EHRTargetFragment extends CYDoctorFragment {

	/**
	 * A fragment already in the container is reattached instead of adding a second one. Args are
	 * applied only to a newly instantiated fragment. The cast to T is unchecked.
	 */
	private <T extends Fragment> T addFragment(Context context, int containerId, Class<T> fragmentClazz, Bundle args) {
		FragmentManager fmgr = getChildFragmentManager();
		FragmentTransaction transaction = fmgr.beginTransaction();
		Fragment fragment = fmgr.findFragmentById(containerId);
	    if (fragment == null) {
    		fragment = Fragment.instantiate(context, fragmentClazz.getName());
    		if (args != null)
    			fragment.setArguments(args);
    		transaction.add(containerId, fragment);
	    } else {
	    	transaction.attach(fragment);
	    }
	    transaction.commit();
	    
	    return (T) fragment;
	}

	/**
	 * Unpacks the four-element array by position: Integer tool type, String name, then two classes
	 * stored as Serializable. A null array yields a null Bundle, so the records fragment starts
	 * without arguments.
	 */
	private Bundle formatRecordFragmentArgs(Object[] args) {
		Bundle res = null;
		if (args == null)
			return res;
		
		res = new Bundle();
		res.putInt(EHRTargetRecordsFragment.ARG_TOOL_TYPE, (Integer) args[0]);
		res.putString(EHRTargetRecordsFragment.ARG_RECORD_NAME, (String) args[1]);
		res.putSerializable(EHRTargetRecordsFragment.ARG_RECORD_CLASS, (Serializable) args[2]);
		res.putSerializable(EHRTargetRecordsFragment.ARG_VIEWHOLDER_CLASS, (Serializable) args[3]);
		return res;
	}
	/**
	 * 获取目标类型（用于获取医生建议）
	 */
	protected abstract String getTargetType();
	
	/**
	 * 获取对应的用于显示记录的fragment类型，子类重写该方法可以修改该fragment类型。
	 */
	protected Class getRecordFragmentClass() {
		return EHRTargetRecordsFragment.class;
	}
	
	/**
	 * Default null, kept by targets such as slim that pass no record arguments.
	 */
	protected Object[] getRecordFragmentArgs(Context context) {
		return null;
	}
	
	@Override
	protected void initView(View view) {
		super.initView(view);
		
		// 添加“建议摘要”fragment
		Bundle args = new Bundle();
		args.putString(EHRSuggestionSummaryFragment.ARG_TARGET_TYPE, getTargetType());
		addFragment(view.getContext(), R.id.ehr_target_layout_suggestion, EHRSuggestionSummaryFragment.class, args);
		// 添加“记录”fragment
		args = formatRecordFragmentArgs(getRecordFragmentArgs(view.getContext()));
		addFragment(view.getContext(), R.id.ehr_target_layout_records, getRecordFragmentClass(), args);
	}
}
