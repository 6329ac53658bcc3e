/*
 * Shows a live room's introduction: the detail text, a speaker list and a list of past sessions,
 * all inside one scroll view. On creation it sets up the back button and title, then sends a
 * blocking request for the room id with a loading message. refreshView later draws the page from
 * mDetail, which must be set beforehand. The past-live title's click handler passes
 * PastLiveListActivity and the room id under ARG_LIVE_ROOM_ID.
 */
package me.garsavio.askdoc.DoctorService.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.live.model.LiveIntroductionDetail;
import me.garsavio.askdoc.DoctorService.live.model.LiveIntroductionRequest;
import me.garsavio.askdoc.DoctorService.live.model.LiveSpeakerListHolder;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveListHolder;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.InsetListView;

/**
 * 直播间介绍页面Activity
 */
@ContentView(idStr = "activity_live_introduction")
public class LiveIntroductionActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;

    @ViewBinding(idStr = "live_introduction_past_live_title")
    protected RelativeLayout mPastLiveListTitle;
    @ViewBinding(idStr = "live_introduction_past_live_listview")
    protected InsetListView mPastLiveListView;
    private G7BaseAdapter mPastLiveListAdapter;


    @IntentArgs(key = "d5")
    protected String mTitle;

    @ViewBinding(idStr = "live_introduction_scrollview")
    protected ScrollView mScrollView;

    /**
     * Package-private so code in this package can fill it before calling refreshView; it stays
     * null until then.
     */
    LiveIntroductionDetail mDetail;
    @ViewBinding(idStr = "live_introduction_speaker_listview")
    protected InsetListView mSpeakerListView;
    private G7BaseAdapter mSpeakerListAdapter;

    @ViewBinding(idStr = "live_introduction_detail_content")
    protected TextView mLiveDetailContentView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        initActionBar();
        loadData();
    }

    private void initActionBar() {
        if (getCYSupportActionBar() != null) {
            getCYSupportActionBar().showBackBtn(true);
            // An empty or null mTitle gives an empty title; otherwise the room title is followed
            // by the page suffix string, e.g. a title T becomes T plus that suffix.
            setTitle(TextUtils.isEmpty(mTitle) ? "" : mTitle + getString(AppResourceIds.StringRes.live_introduction_detail_activity_title));
        }
    }

    private void loadData() {
        LiveIntroductionCallback listener = new LiveIntroductionCallback(this);
        LiveIntroductionRequest request = new LiveIntroductionRequest(mRoomId, listener);
        // The request is keyed by mRoomId, which is read from the intent extra of the same key.
        this.getScheduler().sendBlockOperation(this, request, getString(AppResourceIds.StringRes.loading));
    }

    final void refreshView() {
        // Needs mDetail non-null; each call builds fresh adapters for both lists, replacing the
        // previous ones.
        mLiveDetailContentView.setText(mDetail.mIntroduce);

        refreshSpeakerList();
        refreshPastLiveList();
        // Runs after both lists are filled so the page ends at its top.
        mScrollView.smoothScrollTo(0, 0);
    }

    private void refreshSpeakerList() {
        mSpeakerListAdapter = new G7BaseAdapter(this);
        mSpeakerListAdapter.addAllItems(mDetail.mSpeakerList);
        mSpeakerListAdapter.setHolderForObject(LiveIntroductionDetail.Speaker.class,
                LiveSpeakerListHolder.class);
        mSpeakerListView.setAdapter(mSpeakerListAdapter);
        // Removes header dividers and all row dividers so rows sit flush.
        mSpeakerListView.setHeaderDividersEnabled(false);
        mSpeakerListView.setDivider(null);
        mSpeakerListView.setOnItemClickListener(new SpeakerItemClickListener(this));
    }

    /**
     * 刷新历史直播List
     */
    private void refreshPastLiveList() {
        if (mDetail.mPastLiveList == null || mDetail.mPastLiveList.isEmpty()) {
            // INVISIBLE rather than GONE keeps the title's space in the layout; the list below is
            // still given an adapter either way.
            mPastLiveListTitle.setVisibility(View.INVISIBLE);
        } else {
            mPastLiveListTitle.setVisibility(View.VISIBLE);
        }
        mPastLiveListAdapter = new G7BaseAdapter(this);
        mPastLiveListAdapter.addAllItems(mDetail.mPastLiveList);
        mPastLiveListAdapter.setHolderForObject(PastLiveDetail.class, PastLiveListHolder.class);
        mPastLiveListView.setAdapter(mPastLiveListAdapter);
        mPastLiveListView.setOnItemClickListener(new PastLiveItemClickListener(this));
        mPastLiveListView.setHeaderDividersEnabled(false);
        mPastLiveListView.setDivider(null);
    }

    @ClickResponder(idStr = "live_introduction_past_live_title")
    protected void onLiveHistoryClick(View view) {
        // Passes the room id on under the same key this activity reads it from.
        NV.o(this, PastLiveListActivity.class, "ARG_LIVE_ROOM_ID", mRoomId);
    }
}
