/*
 * Binds LiveRewardFragment's two counter text views and reads its event bus and live info from the
 * arguments.
 */
package me.garsavio.live;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.live.model.LiveDetail;

public class LiveRewardFragment$$Processor<T extends LiveRewardFragment> extends V4FragmentProcessor<T> {

	@Override
	protected void bindViewsInternal( final T fragment, View rootView) {
		fragment.mThankView = (TextView) getView(rootView, AppResources.IdRes2.live_reward_tv_thank, fragment.mThankView);
		fragment.mPraiseView = (TextView) getView(rootView, AppResources.IdRes2.live_reward_tv_praise, fragment.mPraiseView);
	}

	@Override
	protected void parseExtrasInternal( final T fragment, Bundle bundle) {

		if (bundle == null) {
			return;
		}
		// The containsKey checks keep the current field value when a key is absent, instead of
		// overwriting it with null.
		if (bundle.containsKey("ARG_LIVE_EVENT_BUS")) {
			fragment.mEventBus = (EventBus) bundle.get("ARG_LIVE_EVENT_BUS");
		}
		if (bundle.containsKey("z13")) {
			fragment.mLiveInfo = (LiveDetail.LiveInfo) bundle.get("z13");
		}
	}

	@Override
	protected int layoutResource( T fragment, Context context) {
		return AppResources.LayoutRes2.fragment_live_reward; 	}

}
