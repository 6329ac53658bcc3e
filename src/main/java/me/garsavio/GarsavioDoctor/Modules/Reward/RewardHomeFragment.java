/*
 * Shows a reward list loaded in one request, using the same item-to-holder pairing as
 * MyRewardListFragment and RewardItemClickListener for row clicks.
 */
package me.garsavio.GarsavioDoctor.Modules.Reward;

import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class RewardHomeFragment extends RemoteDataList2Fragment{

    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter baseAdapter = new G7BaseAdapter(getActivity());
        baseAdapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.Reward.a.a_2.class,
                me.garsavio.GarsavioDoctor.Modules.Reward.b.a_2.class);
        return baseAdapter;
    }

    protected ai getLoadDataWebOperation(int offset, int pageSize) {
        // Offset and page size do not reach the request; the offset only keys the callback, and
        // load-more is turned off below.
        return new RewardListOperation(getWebOperationCallback(offset));
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new RewardItemClickListener(this);
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }
}
