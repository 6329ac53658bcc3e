/*
 * Supplies MoreNewsListFragment's list layout and copies the "z7" and "k1" strings into mSearchKey
 * and mFrom.
 */
package me.garsavio.knowledge.news;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class MoreNewsListFragment$$Processor<T extends MoreNewsListFragment> extends V4FragmentProcessor<T> {
	@Override
	protected int layoutResource(T t, Context context) {
		return ResourceIds.Layout2.fragment_data_list_model;
	}

	@Override
	protected void parseExtrasInternal(T t, Bundle bundle) {
		// With no bundle both fields keep their defaults; a missing or null key does the same
		// through getString's default argument.
		if (bundle == null) {
			return;
		}
		t.mSearchKey = bundle.getString("z7", t.mSearchKey);
		t.mFrom = bundle.getString("k1", t.mFrom);
	}
}
