/*
 * Lists the past lectures of one live room as a paged remote list. The base list fragment asks for
 * a network operation per page, and this class turns its start offset into a page number for the
 * room in mRoomId. The processor fills mRoomId from the launch arguments. Rows are rendered by
 * PastLiveListHolder through a G7BaseAdapter.
 */
package me.garsavio.askdoc.DoctorService.live.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveListHolder;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveListOperation;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.model.network.NetworkOperation;

public class PastLiveListFragment extends RemoteDataList2Fragment {
    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;

    @Override
    protected void initView(View view) {
        super.initView(view);
        setEmptyContent(getString(AppResourceIds.StringRes.live_introduction_speaker_list_empty));
        // A divider height of 0 removes the divider lines between rows.
        getListView().setDividerHeight(0);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int pageSize) {
        // The offset is converted to a 1-based page number by integer division. With a page size
        // of 20, start 0 gives page 1 and start 40 gives page 3; an offset not on a page boundary
        // rounds down to its page.
        int pageNum = (start / pageSize) + 1;

        return new PastLiveListOperation(mRoomId, pageNum, getWebOperationCallback(start));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        ListAdapter adapter = getListView().getAdapter();
        G7BaseAdapter g7BaseAdapter;
        // The adapter already on the list is reused when it is a G7BaseAdapter. Only otherwise is
        // a new one built and PastLiveDetail mapped to its holder.
        if (adapter != null && adapter instanceof G7BaseAdapter) {
            g7BaseAdapter = (G7BaseAdapter) adapter;
        } else {
            g7BaseAdapter = new G7BaseAdapter(getActivity());
            g7BaseAdapter.setHolderForObject(PastLiveDetail.class, PastLiveListHolder.class);
        }

        return g7BaseAdapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        // Item clicks go to a listener built with this fragment.
        return new PastLiveItemClickListener(this);
    }
}
