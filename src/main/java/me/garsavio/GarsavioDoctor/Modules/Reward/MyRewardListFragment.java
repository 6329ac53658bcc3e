/*
 * Lists rewards from the /list/user endpoint page by page, showing each a.a_2 item with the b.a_2
 * holder and sending row clicks to MyRewardItemClickListener.
 */
package me.garsavio.GarsavioDoctor.Modules.Reward;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import me.garsavio.GarsavioDoctor.Fragment.Base.RemoteDataList2Fragment;
import me.garsavio.GarsavioDoctor.m.ai;
import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;

public class MyRewardListFragment extends RemoteDataList2Fragment {

    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter baseAdapter = new G7BaseAdapter(getActivity());
        baseAdapter.setHolderForObject(me.garsavio.GarsavioDoctor.Modules.Reward.a.a_2.class,
                me.garsavio.GarsavioDoctor.Modules.Reward.b.a_2.class);
        return baseAdapter;
    }

    protected ai getLoadDataWebOperation(int offset, int pageSize) {
        // Turns the list offset into a 1-based page number: with page size 20, offset 0 gives page
        // 1 and offset 40 gives page 3; an offset that is not a multiple rounds down.
        int page = (offset / pageSize) + 1;
        return new me.garsavio.GarsavioDoctor.m.c.f("/api/v5/custom_demand/list/user?page=" + page,
                me.garsavio.GarsavioDoctor.Modules.Reward.a.a_2.class, getWebOperationCallback(offset));
    }

    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new MyRewardItemClickListener(this);
    }

    protected void initView(View view) {
        super.initView(view);
        // A transparent selector removes the pressed highlight from rows.
        getListView().setSelector(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }
}
