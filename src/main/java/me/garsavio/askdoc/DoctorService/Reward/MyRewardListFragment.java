/*
 * Lists the signed-in user's reward requests page by page. Each RewardItem is drawn by
 * RewardItemHolder, and taps go to RewardItemClickListener.
 */
package me.garsavio.askdoc.DoctorService.Reward;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.DoctorService.Reward.data.RewardItem;
import me.garsavio.askdoc.DoctorService.Reward.holder.RewardItemHolder;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.ListWebOperation;

public class MyRewardListFragment extends RemoteDataList2Fragment {
    public MyRewardListFragment() {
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
        // Turns the item offset into a 1-based page number by integer division: start 0 with size
        // 10 gives page 1, and start 20 gives page 3. A size of 0 throws ArithmeticException.
        // Results go to the callback tied to start.
        return new ListWebOperation("/api/v5/custom_demand/list/user?page=" + (start / size + 1), RewardItem.class,
                this.getWebOperationCallback(start));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new RewardItemClickListener(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The transparent selector hides the highlight on pressed rows.
        this.getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }
}
