/*
 * Supplies SelfTestListFragment's layout: layoutResource returns fragment_data_list_model for
 * every fragment, whatever arguments it is given.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SelfTestListFragment$$Processor<T extends SelfTestListFragment> extends V4FragmentProcessor<T> {
	@Override
	protected int layoutResource(T fragment, Context context) {
		return ResourceIds.Layout2.fragment_data_list_model;
	}

}
