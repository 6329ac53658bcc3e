/*
 * Connects LiveFragment to its annotation processor: it lists the one broadcast action the
 * fragment answers, routes intents with that action to onReceiveNeedPush, and copies the
 * is_video_live extra into mIsVideoLive.
 */
package me.garsavio.live;

import android.content.Intent;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class LiveFragment$$Processor<T extends LiveFragment> extends V4FragmentProcessor<T> {

	@Override
	protected String[] getBroadcastActions(T f) {
		return new String[] { "me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START" };
	}
	
	@Override
	public void onReceiveBroadcastInternal(T f, Intent intent) {
		String action = intent.getAction();
		switch (action.hashCode()) {
		case -359732198:
			// A hash match alone is not proof; equals rules out other strings that share the same
			// hash code.
			if (action.equals("me.garsavio.GarsavioIntent.ACTION_LIVE_VIDEO_SPEAKER_START")) {
				f.onReceiveNeedPush(f.getActivity(), intent);
			}
			break;
		default:
			  ;
		}
	}

	@Override
	protected void parseExtrasInternal(T f, Bundle extras) {
		if (extras == null) {
			return;
		}
		f.mIsVideoLive = extras.getBoolean("is_video_live", f.mIsVideoLive);
	}
}
