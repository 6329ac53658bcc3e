/*
 * Routes two broadcast actions to handler methods on a LiveFragment and copies launch arguments
 * into its fields. getBroadcastActions lists the actions to subscribe to, and
 * onReceiveBroadcastInternal dispatches on the same action strings.
 */
package me.garsavio.askdoc.DoctorService.live;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveFragment$$Processor<T extends LiveFragment> extends V4FragmentProcessor<T>
{
    @Override
    protected String[] getBroadcastActions(T t)
    {
        return new String[] { "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH",
                "login_changed" };
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent)
    {
        switch (intent.getAction())
        {
            case "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH":
                // A group chat push goes to onReceiveReplyViewed, which reloads only when the
                // pushed conversation matches the fragment's room.
                t.onReceiveReplyViewed(t.getActivity(), intent);
                break;

            case "login_changed":
                t.onReceiveLoginChanged(t.getActivity(), intent);
                break;
        }
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extra)
    {
        if (extra != null)
        {
            // Each lookup falls back to the field's current value, so a missing key leaves the
            // field unchanged.
            t.mRoomId = extra.getString("ARG_LIVE_ROOM_ID", t.mRoomId);
            t.mLectureId = extra.getString("ARG_LIVE_LECTURE_ID", t.mLectureId);
            t.mHistoryLecture = extra.getBoolean("ARG_LIVE_HISTORY_LECTURE", t.mHistoryLecture);
        }
    }
}
