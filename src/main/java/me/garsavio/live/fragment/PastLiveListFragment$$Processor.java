/*
 * Copies the ARG_LIVE_ROOM_ID extra into mRoomId, keeping the current value when the key is
 * absent, and supplies the list's layout resource.
 */
package me.garsavio.live.fragment;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.live.AppResources;

public class PastLiveListFragment$$Processor<T extends PastLiveListFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        if (extras == null) {
            return;
        }

        t.mRoomId = extras.getString("ARG_LIVE_ROOM_ID", t.mRoomId);
    }

    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.LayoutRes2.fragment_refreshable_listview_demo;
    }
}
