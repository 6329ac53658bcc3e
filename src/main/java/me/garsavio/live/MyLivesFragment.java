/*
 * List of LiveItem rows loaded with GetLectureListOperation, built from the type and room id in
 * the arguments. Automatic loading is turned off; the list reloads on each onResume instead.
 * Tapping a row with more than one lecture opens MySecondLivesActivity for that item's id.
 * Otherwise the row's single lecture opens through LiveNavigation.
 */
package me.garsavio.live;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.fragment.CYListFragment;
import me.garsavio.live.model.GetLectureListOperation;
import me.garsavio.live.model.LiveItem;
import me.garsavio.live.model.MyLives;
import me.garsavio.live.view.LiveMyItemViewHolder;
import me.garsavio.model.network.NetworkOperation;

public class MyLivesFragment extends CYListFragment<LiveItem, MyLives> {
    public static final String KEY_ROOM_ID = "KEY_ROOM_ID";
    /**
     * The literal "type" is also used by MySecondLivesActivity when it builds this fragment's
     * arguments.
     */
    public static final String KEY_TYPE = "type";
    /**
     * Value 3 is what MySecondLivesActivity passes to list the lectures of one room.
     */
    public static final int TYPE_SECTIONS = 3;
    public static final int TYPE_UN_WATCH = 1;
    public static final int TYPE_WATCH = 2;
    private int mType = 1;
    private String mRoomId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAdapter().addViewHolder(LiveMyItemViewHolder.class);
        // Missing keys default to type 1 and an empty room id; this assumes arguments were set.
        this.mType = getArguments().getInt("type", 1);
        this.mRoomId = getArguments().getString("KEY_ROOM_ID", "");
        // Turned off because onResume calls loadingData(true), including on the first show.
        setAutoLoadingFlag(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDividerHeight(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingData(true);
    }

    @Override
    protected NetworkOperation getLoadDataWebOperation(int page) {
        // The page number is ignored, so every page request is the same query.
        return new GetLectureListOperation(this.mType, this.mRoomId);
    }

    @Override
    protected List<LiveItem> parseResponse(MyLives response, boolean reloadData) {
        // The response's list is handed to the adapter as it is.
        return response.liveItems;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveItem item = (LiveItem) parent.getItemAtPosition(position);
        // An item with several lectures opens a second list keyed by its own id. One with a single
        // lecture needs lectureInfo, and nothing happens when that is null.
        if (item.lectureCount > 1) {
            NV.o(this, MySecondLivesActivity.class, "KEY_ROOM_ID", item.id);
        } else if (item.lectureInfo != null) {
            LiveNavigation.gotoLiveActivity(getActivity(), item.lectureInfo.liveType, item.id, item.lectureInfo.id);
        }
    }

    @Override
    protected int getPageCount() {
        return Integer.MAX_VALUE;
    }
}
