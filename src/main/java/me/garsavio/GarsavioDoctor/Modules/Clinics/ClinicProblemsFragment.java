/*
 * Pages one clinic's problem list from the server for a clinic id and optional keyword filter,
 * building each request from the paging start and count that the base list fragment passes in. The
 * clinic id, keywords and clinic name come from intent arguments or the setters and are read at
 * request or logging time, so set them before reloading.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.v;
import me.garsavio.GarsavioDoctor.e.f;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.b.ar;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;

public class ClinicProblemsFragment extends RemoteDataList2Fragment {

	@IntentArgs(key = "f2")
	int mClinicId;

	@IntentArgs(key = "z7")
	private String mKeywords;//问题标签
	@IntentArgs(key = "f3")
	protected String mClinicName;

	@Override
	public void forceReload() {
		// Reloading alone keeps the old scroll offset. Scrolling to position 0 shows the fresh
		// results from their start.
		super.forceReload();
		getListView().smoothScrollToPosition(0);
	}

	@Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
		adapter.setHolderForObject(f.class, b_2.class);
		return adapter;
	}

	@Override
	protected ai getLoadDataWebOperation(int start, int count) {
		return new ar(mClinicId, start, count, 1, mKeywords, getWebOperationCallback(start));
	}

	@Override
	protected String getListTitle(boolean hasData) {
		return hasData ? "" : getString(R.string.clinicproblem_relative_problem);
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new a_2(this);
	}

	public void setClinicId(int clinicId) {
		this.mClinicId = clinicId;
	}

	public void setKeywords(String keywords) {
		mKeywords = keywords;
		v.logFlurry("clinicView", "tagName", mKeywords, "clinicName", mClinicName);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		getListView().setDividerHeight(0);
	}
}
