/*
 * Supplies SelfTestWebActivity's layout: layoutResource returns activity_common_web_view_40 for
 * every instance, regardless of the context passed.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SelfTestWebActivity$$Processor<T extends SelfTestWebActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T activity, Context context) {
		return ResourceIds.Layout2.activity_common_web_view_40;
	}

}
