/*
 * Lists nearby doctors in one load with paging and pull refresh off, querying with the search key
 * from the intent and the stored position.
 */
package me.garsavio.GarsavioDoctor.Fragment.Nearby;

import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.GarsavioDoctor.m.b.el;
import me.garsavio.GarsavioDoctor.m.b.em;
import me.garsavio.G7Annotation.Adapter.GroupedAdapter;
import me.garsavio.G7Annotation.Adapter.HomoCellAdapter;
import me.garsavio.g7anno.annotation.IntentArgs;

public class NearbyDoctorsFragment extends
        NearbyDataListFragment<em> {

    @Override
    protected void initView(View view) {
        super.initView(view);
        enableLoadMore(false);
        enablePullRefresh(false);
    }

    @Override
    protected int getBatchSize() {
        return 999999;
    }

    @Override
    protected GroupedAdapter<em> getListAdapter() {
        return new HomoCellAdapter<em>(getActivity(), new me.garsavio.GarsavioDoctor.t.d.a_2());
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new b_2(this);
    }

    @Override
    protected ai getLoadDataWebOperation(int start, int size) {
    	// Longitude is passed before latitude; size is unused and start only selects the callback.
    	return new el(mSearchKey, getLongitude(), getLatitude(), getWebOperationCallback(start));
    }
    
    /**
     * Read from the intent under key z7 and sent unchanged as the search key of every load.
     */
    @IntentArgs(key = "z7")
    private String mSearchKey;
}
