/*
 * Loads doctors from the server page by page, as a remote list. The host sets clinic, good-at,
 * province and sort through setters before adding the fragment. Each page request is aj when there
 * is no type and a good-at value is set; otherwise it is u, carrying clinic, province, sort and
 * type. The base callback is wrapped in o.
 */
package me.garsavio.GarsavioDoctor.Modules.DoctorList;

import android.content.Context;
import android.text.TextUtils;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.Modules.DoctorService.aj;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;

public class DoctorListFragment extends RemoteDataList2Fragment {

	@IntentArgs(key="z4")
	private String mType;
	
	@IntentArgs(key="view_holder_class")
	private Class<? extends q> mViewHolderClass = q.class;

	/**
	 * -1 means no clinic filter, the same value DoctorFilterFragment.getClinicId returns when
	 * nothing is chosen.
	 */
	private int mClinicId = -1;
	private String mGoodAt;
	private String mProvince;
	private String mSort;
	
	/**
	 * Static, so that other code can get the same click handling from just a context and a type.
	 */
	public static AdapterView.OnItemClickListener getOnItemClickListener(Context context, String type) {
		return new p(type, context);
	}
	
	public void setClinicId(int clinicId) {
		mClinicId = clinicId;
	}
	
	public void setGoodAt(String goodAt) {
		mGoodAt = goodAt;
	}
	
	public void setProvince(String province) {
		mProvince = province;
	}
	
	public void setSort(String sort) {
		mSort = sort;
	}

	/**
	 * True only on the default (no type) screen with a good-at value set.
	 */
	final boolean isGoodAtList() {
		return TextUtils.isEmpty(mType) && !TextUtils.isEmpty(mGoodAt);
	}

	@Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		// Items of type Clinics.Doctors.a_2 are drawn with mViewHolderClass.
		adapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class, mViewHolderClass);
		return adapter;
	}
	
	@Override
	protected ai getLoadDataWebOperation(int start, int pageSize) {
		// Converts an offset into a 1-based page number. For example, start 0 with pageSize 20
		// gives page 1, and start 40 gives page 3.
		int page = start / pageSize + 1;
		
		if (isGoodAtList()) {
			return new aj(page, mGoodAt, mSort, 
					getWebOperationCallback(start));
		} else {
			return new u(mClinicId,
				mProvince, mSort, mType, page, 
				getWebOperationCallback(start));
		}
	}
	
	
	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return getOnItemClickListener(getActivity(), mType);
	}
	
	protected void onOperationExecutedSuccess(v result) {
	}

	public Class<? extends q> getViewHolderClass() {
		return mViewHolderClass;
	}
	
	@Override
	protected me.garsavio.GarsavioDoctor.m.aj getWebOperationCallback(int start) {
		me.garsavio.GarsavioDoctor.m.aj callback = super.getWebOperationCallback(start);
		// The callback from the base class is passed into o along with this fragment and the
		// activity.
		return new o(this, getActivity(), callback);
	}
}
