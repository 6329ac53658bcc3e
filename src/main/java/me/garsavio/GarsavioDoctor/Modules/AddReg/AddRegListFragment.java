/*
 * Supplies the remote list base class with an adapter that maps a_2 items to b_2 holders, an o
 * click listener and a paged load operation.
 */
package me.garsavio.GarsavioDoctor.Modules.AddReg;

import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class AddRegListFragment extends RemoteDataList2Fragment  {
	
    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(a_2.class, b_2.class);
        return adapter;
    }
    
    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new o(this);
    }

	@Override
	protected ai getLoadDataWebOperation(int start, int count) {
		// Converts the row offset to a 1-based page: start 0 with count 20 gives page 1, and start
		// 40 gives page 3. A count of 0 would throw on the division.
		return new x((start / count) + 1, getWebOperationCallback(start));
	}
}
