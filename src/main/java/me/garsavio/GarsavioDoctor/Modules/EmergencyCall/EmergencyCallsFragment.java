/*
 * Shows a paged list of emergency calls loaded from the server. The adapter renders a_2 items with
 * the holder l, and y handles item clicks.
 */
package me.garsavio.GarsavioDoctor.Modules.EmergencyCall;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

/**
 * 急救电话列表界面。
 */
public class EmergencyCallsFragment extends RemoteDataList2Fragment {

	@Override
	protected G7BaseAdapter getListAdapter() {
		G7BaseAdapter adapter = new G7BaseAdapter(this.getActivity());
		adapter.setHolderForObject(a_2.class, l.class);
		return adapter;
	}

	@Override
	protected ai getLoadDataWebOperation(int startPosition, int pageSize) {
		
		// Turns the item offset into a one-based page number. For example, offset 40 with page
		// size 20 gives page 3, and offset 0 gives page 1.
		int page = startPosition / pageSize + 1;
		return new ad(page, getWebOperationCallback(startPosition));
	}


	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new y(this);
	}

	@Override
	protected void initView(View view) {
		super.initView(view);
		
		// Rows get no highlight on press and no divider line.
		getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		getListView().setDividerHeight(0);
	}
	
	@Override
	protected boolean silenceLoad() {
		return true;
	}
}
