/*
 * Wires LiveIntroductionActivity to its layout, views and extras by resource name:
 * bindViewsInternal attaches a LiveHistoryClickListener to the past-live title and then assigns
 * the scroll view, both lists, the detail text and that title to the activity's fields, while
 * parseExtrasInternal reads the room id and title from the given bundle.
 */
package me.garsavio.askdoc.DoctorService.live.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.InsetListView;

public class LiveIntroductionActivity$$Processor<T extends LiveIntroductionActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T finder, Context context) {
        Resources resources = finder.getResources();
        // 0 means the package has no such layout.
        return resources.getIdentifier("activity_live_introduction", "layout", context.getPackageName());
    }

    @Override
    protected void bindViewsInternal(T t) {
        View view = this.getView(t, "live_introduction_past_live_title", null);
        // The listener is attached only when the title view is found.
        if (view != null) {
            view.setOnClickListener(new LiveHistoryClickListener(this, t));
        }

        t.mScrollView = (ScrollView) this.getView(t, "live_introduction_scrollview", t.mScrollView);
        t.mSpeakerListView = (InsetListView) this.getView(t, "live_introduction_speaker_listview", t.mSpeakerListView);
        t.mLiveDetailContentView = (TextView) this.getView(t, "live_introduction_detail_content", t.mLiveDetailContentView);
        t.mPastLiveListTitle = (RelativeLayout) this.getView(t, "live_introduction_past_live_title", t.mPastLiveListTitle);
        t.mPastLiveListView = (InsetListView) this.getView(t, "live_introduction_past_live_listview", t.mPastLiveListView);

    }

    @Override
    protected void parseExtrasInternal(T t, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // getString with a default keeps the field's current value when the key is absent or
            // maps to null; a null bundle changes neither field.
            t.mRoomId = savedInstanceState.getString("ARG_LIVE_ROOM_ID", t.mRoomId);
            t.mTitle = savedInstanceState.getString("d5", t.mTitle);
            return;
        }
    }
}
