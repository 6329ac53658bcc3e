/*
 * Shows one list of RewardItem rows drawn by RewardItemHolder, with no paging; taps go to
 * RewardHomeItemClickListener.
 */
package me.garsavio.askdoc.DoctorService.Reward;

import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.DoctorService.Reward.data.RewardItem;
import me.garsavio.askdoc.DoctorService.Reward.holder.RewardItemHolder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class RewardHomeFragment extends RemoteDataList2Fragment {
    public RewardHomeFragment() {
        super();
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(this.getActivity());
        adapter.setHolderForObject(RewardItem.class, RewardItemHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int size) {
        // The operation takes no offset or size. start is used only to tie results to the
        // callback, and size is unused.
        return new RewardListOperation(this.getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new RewardHomeItemClickListener(this);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Turns off load-more for this list.
        return false;
    }
}
