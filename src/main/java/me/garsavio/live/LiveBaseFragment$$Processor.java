/*
 * Connects a LiveBaseFragment to local broadcasts and intent extras. It lists the three actions
 * the fragment listens for and sends each received action, with the fragment's activity, to the
 * handler for it. It also copies the room id, lecture id and history flag from a Bundle into the
 * fragment's fields.
 */
package me.garsavio.live;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

@SuppressWarnings("unchecked")
public class LiveBaseFragment$$Processor<T extends LiveBaseFragment> extends V4FragmentProcessor<T> {

	@Override
	protected String[] getBroadcastActions(T t) {
		return new String[] { "me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH", "login_changed", "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_CLOSE" };
	}

	@Override
	public void onReceiveBroadcastInternal(T t, Intent intent) {
		// Switches on the action's hash code, then each case checks the full string, so another
		// action with an equal hash makes no call.
		switch(intent.getAction().hashCode()) {
			case 1946331357:{
				if (!intent.getAction().equals("me.garsavio.GarsavioIntent.ACTION_LIVE_GROUP_CHAT_PUSH"))
					break;
				t.onReceiveReplyViewed(t.getActivity(), intent);
				break;
			}
			case 935072272:{
				if (!intent.getAction().equals("me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_CLOSE"))
					break;
				t.onCloseLive(t.getActivity(), intent);
				break;
			}
			case 2104721374:{
				if (!intent.getAction().equals("login_changed"))
					break;
				t.onReceiveLoginChanged(t.getActivity(), intent);
				break;
			}
		}
	}

	@Override
	protected void parseExtrasInternal(T t, Bundle bundle) {
		if (bundle == null)
			return;
		// Each key falls back to the field's current value, so a missing extra keeps the earlier
		// value.
		t.mRoomId = bundle.getString("ARG_LIVE_ROOM_ID", t.mRoomId);
		t.mLectureId = bundle.getString("ARG_LIVE_LECTURE_ID", t.mLectureId);
		t.mHistoryLecture = bundle.getBoolean("ARG_LIVE_HISTORY_LECTURE", t.mHistoryLecture);
	}
}
