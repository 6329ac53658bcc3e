/*
 * Supplies ChooseCommunityListActivity with its layout id and binds its list view field; when the
 * activity is recreated from saved state, it copies the saved community name back in.
 */
package me.garsavio.media.community.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.media.MediaResources;

public class ChooseCommunityListActivity$$Processor<T extends ChooseCommunityListActivity>
		extends
			ActivityProcessor<T> {

	@Override
	protected int layoutResource(T t, Context context) {
		return me.garsavio.media.MediaResources.LayoutRes2.activity_choose_community_list;
	}

	@Override
	protected void bindViewsInternal(T t) {
		t.mListView = (ListView) getView(t, MediaResources.IdRes2.community_item, t.mListView);
	}

	@Override
	protected void parseExtrasInternal(T t, Bundle savedInstanceState) {
		// A fresh launch has no saved bundle, so nothing is restored.
		if (savedInstanceState == null)
			return;
		// The current field value is the default, so a bundle without "community_name" leaves it
		// unchanged.
		t.mCommunityName = savedInstanceState.getString("community_name", t.mCommunityName);
	}
}
