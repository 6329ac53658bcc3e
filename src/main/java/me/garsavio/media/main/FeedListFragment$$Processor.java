/*
 * Tells the V4FragmentProcessor base which layout to use for a FeedListFragment target: always the
 * shared data-list-model layout.
 */
package me.garsavio.media.main;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.MediaResources;

public class FeedListFragment$$Processor<T extends FeedListFragment> extends V4FragmentProcessor<T> {

	@Override
	protected int layoutResource(T target, Context context) {
		return MediaResources.LayoutRes2.fragment_data_list_model;
	}
}
