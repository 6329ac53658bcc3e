/*
 * Prepares CommunityFloorDetailActivity: it supplies the layout, hooks the reply and sign text
 * views to replyHost and signUp, and binds both text views into fields. On recreation it restores
 * the floor id and nickname from saved state.
 */
package me.garsavio.media.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class CommunityFloorDetailActivity$$Processor<T extends CommunityFloorDetailActivity>
		extends
			ActivityProcessor<T> {

	@Override
	protected int layoutResource(T t, Context context) {
		return me.garsavio.media.MediaResources.LayoutRes2.activity_community_floor_detail;
	}

	@Override
	protected void bindViewsInternal(T t) {
		View view;

		// Each click hook looks up its view with null as the current value and is skipped if the
		// layout lacks that id; the same ids are looked up again below to fill the TextView
		// fields.
		view = getView(t, MediaResources.IdRes2.activity_floor_detail_textview_reply, null);
		if (view != null) {
            View.OnClickListener proxy = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.replyHost(view);
                }
            };
			view.setOnClickListener(proxy);
		}

		view = getView(t, MediaResources.IdRes2.activity_floor_detail_textview_sign, null);
		if (view != null) {
            View.OnClickListener proxy = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    t.signUp(view);
                }
            };
			view.setOnClickListener(proxy);
		}
		t.mSignUpTextView = (TextView) getView(t, MediaResources.IdRes2.activity_floor_detail_textview_sign, t.mSignUpTextView);
		t.mReplyTextView = (TextView) getView(t, MediaResources.IdRes2.activity_floor_detail_textview_reply, t.mReplyTextView);
	}

	@Override
	protected void parseExtrasInternal(T t, Bundle savedInstanceState) {
		// Without a saved bundle, the fields keep the values they already had.
		if (savedInstanceState == null)
			return;
		// Keys match the @IntentArgs keys "floor_id" and "z1"; an absent key keeps the current
		// value, e.g. an int field still at 0 stays 0.
		t.mFloorId = savedInstanceState.getInt("floor_id", t.mFloorId);
		t.mNickName = savedInstanceState.getString("z1", t.mNickName);
	}
}
