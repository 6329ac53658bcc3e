/*
 * Lists the user's video service records as a paged remote list of VideoServiceDetail items, each
 * shown by VideoHistoryViewHolder. initView styles the list, adds the footer layout above and
 * below the rows, and registers a local receiver for ACTION_ACESSS_OK that forces a reload;
 * onDestroy unregisters that receiver. Each loaded batch passes through postProcessData, which
 * flags only the batch's last item as isLast. Tapping a record's row opens
 * VideoServiceDetailActivity for that record's videoId.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetail;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetailActivity;
import me.garsavio.askdoc.R;
import me.garsavio.base.fragment.RemoteDataList2Fragment;
import me.garsavio.model.network.NetworkOperation;

public class VideoHistoryFragment extends RemoteDataList2Fragment {

    /**
     * Broadcasting this action through LocalBroadcastManager makes a live instance of this list
     * reload.
     */
    public static final String ACTION_ACESSS_OK = "action_acess_ok";	// 用于通知我的视频 的广播

    /**
     * Created in initView and released in onDestroy, so it stays registered for the whole span
     * between those two calls.
     */
    private AccessOkReceiver mAcessReceiver = null;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        setEmptyContent(getResources().getString(R.string.myservice_video_empty_tip));
        this.getListView().setDivider(new ColorDrawable(this.getResources()
                .getColor(android.R.color.transparent)));
        this.getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        this.getListView().addFooterView(
                getActivity().getLayoutInflater().inflate(
                        R.layout.myservice_listview_footerview, null));
        // The footer layout is also added as a header, which the list's positions count.
        this.getListView().addHeaderView(
                getActivity().getLayoutInflater().inflate(
                        R.layout.myservice_listview_footerview, null));
        this.getListView().setBackgroundColor(
                getResources().getColor(R.color.myservice_bg));
        mAcessReceiver = new AccessOkReceiver();
        // Registered on the application context's LocalBroadcastManager, so it keeps receiving
        // broadcasts until onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(mAcessReceiver,
                new IntentFilter(ACTION_ACESSS_OK));
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int start, int limit) {
        // Converts the item offset to a one-based page number: with limit 10, start 0 gives page 1
        // and start 20 gives page 3. limit must be non-zero, or the division throws.
        return new VideoServiceListRequest(this.getWebOperationCallback(start), start
                / limit + 1);
    }

    @Override
    protected void postProcessData(List<?> data) {
        // Only the final item gets isLast true, and the flag is cleared on every other item; an
        // empty list skips the loop. Every element must be a VideoServiceDetail, or the cast
        // throws.
        int len = data.size();
        for (int i = 0; i < len; i++) {
            VideoServiceDetail dt = (VideoServiceDetail) data.get(i);
            if (i == len - 1) {
                dt.isLast = true;
            } else {
                dt.isLast = false;
            }
        }
        super.postProcessData(data);
    }

    @Override
    protected G7BaseAdapter getListAdapter() {
        G7BaseAdapter adapter = new G7BaseAdapter(getActivity());
        adapter.setHolderForObject(VideoServiceDetail.class, VideoHistoryViewHolder.class);
        return adapter;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the added header row, so the item is looked up through the list
                // view rather than the adapter. Header and footer rows carry no data object and
                // fail the check below.
                Object object = getListView().getItemAtPosition(position);

                if (object != null && object instanceof VideoServiceDetail) {
                    VideoServiceDetail videoServiceDetail = (VideoServiceDetail) object;
                    // The record's videoId is passed along with the key "z0", and true with
                    // "is_from_list".
                    NV.o(getActivity(), VideoServiceDetailActivity.class,
                            "z0", videoServiceDetail.videoId,
                            "is_from_list", true);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from unregistering are caught and printed, so teardown still completes.
        try {
            LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(mAcessReceiver);
            mAcessReceiver = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An inner class, so onReceive can reach the fragment through VideoHistoryFragment.this and
     * call forceReload on it.
     */
    class AccessOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VideoHistoryFragment.this.forceReload();
        }

    }

}
