/*
 * Shows a paged list of a room's past lives. The room id comes from the intent, and each page is
 * requested with PastLiveListOperation. getLoadDataWebOperation turns the base class's item offset
 * into a 1-based page number. getListAdapter reuses the list's existing G7BaseAdapter, so loaded
 * rows survive when the adapter is asked for again. Tapping a past-live row opens
 * PastLiveDetailActivity with the room id, the lecture id and whether the live was a video live.
 */
package me.garsavio.live.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.live.PastLiveDetailActivity;
import me.garsavio.live.AppResources;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveDetail;
import me.garsavio.live.model.PastLiveListHolder;
import me.garsavio.live.model.PastLiveListOperation;
import me.garsavio.model.network.NetworkOperation;

public class PastLiveListFragment extends RemoteDataList2Fragment {

    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;

    @Override
    protected void initView(View view) {
        super.initView(view);
        setEmptyContent(getString(AppResources.StringRes2.live_introduction_speaker_list_empty));
        // A divider height of 0 removes the gap between rows.
        getListView().setDividerHeight(0);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(
            int offset, int pageSize) {
        // The offset is converted to a 1-based page number. For example, with pageSize 20, offset
        // 0 gives page 1 and offset 40 gives page 3. pageSize must be non-zero.
        int start = offset / pageSize + 1;
        return new PastLiveListOperation(mRoomId, start, getWebOperationCallback(offset));
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        // The adapter already on the list is returned when it is a G7BaseAdapter. Otherwise a new
        // one is built that renders PastLiveDetail items with PastLiveListHolder.
        ListAdapter oldAdapter = getListView().getAdapter();
        if (oldAdapter != null && oldAdapter instanceof G7BaseAdapter) {
            return (G7BaseAdapter) oldAdapter;
        }
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(PastLiveDetail.class, PastLiveListHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Header View的position常常为0
                Object object = mAdapter.getItem(position - 1);
                // Only rows backed by a PastLiveDetail open the detail screen. Any other object at
                // the shifted position is ignored.
                if (object instanceof PastLiveDetail) {
                	PastLiveDetail pastLiveDetail = (PastLiveDetail)object;
                    // is_video_live is true only when liveType equals "video_live", and any other
                    // value, including null, counts as not video.
                    NV.o(getActivity(), PastLiveDetailActivity.class, 
                    		"ARG_LIVE_ROOM_ID", mRoomId, "is_video_live", "video_live".equals(pastLiveDetail.liveType),
                    		"ARG_LIVE_LECTURE_ID", pastLiveDetail.mLectureId);
                }
            }
        };
    }

}
