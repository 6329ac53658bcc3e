/*
 * Gives MoreNewsListActivity the refreshable-list layout resource; no views or extras are bound
 * here.
 */
package me.garsavio.knowledge.news;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class MoreNewsListActivity$$Processor<T extends MoreNewsListActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T t, Context context) {
		return ResourceIds.Layout2.activity_refreshable_list_demo;
	}
}
