/*
 * Lists the thank-you messages for mDoctorId page by page, with load-more on and pull-to-refresh
 * off. Each load builds a RewardListOperation from the page worked out from the requested range.
 * The adapter shows ThankDocMsgDetail items through ThankDocMsgListViewHolder, and every row is
 * disabled.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.view.View;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;

public class ThankDoctorListFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @Override
    protected void initView(View targetView) {
        super.initView(targetView);
        // Zero height removes the gap between rows.
        getListView().setDividerHeight(0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return false;
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        ThankDocListAdapter adapter = new ThankDocListAdapter(getActivity());
        adapter.setHolderForObject(ThankDocMsgDetail.class, ThankDocMsgListViewHolder.class);
        return adapter;
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int count) {
        // page index, 20 items per page
        int page = (start + count) / 20;
        // Start 0 with count 20 gives page 1 and start 20 gives page 2, while start 0 with count
        // 10 gives page 0.
        return new RewardListOperation(mDoctorId, page, getWebOperationCallback(start));
    }

    protected static class ThankDocListAdapter extends G7BaseAdapter {

        public ThankDocListAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }

}
