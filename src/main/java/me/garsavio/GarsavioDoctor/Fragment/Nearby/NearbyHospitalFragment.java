/*
 * Lists nearby hospitals from a single position-based query, with paging and pull refresh turned
 * off.
 */
package me.garsavio.GarsavioDoctor.Fragment.Nearby;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.c.i;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;

public class NearbyHospitalFragment extends
        NearbyDataListFragment<me.garsavio.GarsavioDoctor.Data40.c.a_2> {

    @Override
    protected void initView(View view) {
        super.initView(view);
        enableLoadMore(false);
        enablePullRefresh(false);
    }

    @Override
    protected GroupedAdapter<me.garsavio.GarsavioDoctor.Data40.c.a_2> getListAdapter() {
        return new HomoCellAdapter<>(getActivity(), new me.garsavio.GarsavioDoctor.t.d.d());
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new c_2(this);
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int size) {
    	// Only longitude and latitude go to the query, in that order; start picks the callback and
    	// size is ignored.
    	return new i(getLongitude(), getLatitude(), getWebOperationCallback(start));
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Overridden as well as the enableLoadMore(false) call in initView, so load more stays off
        // through both paths.
        return false;
    }
}
