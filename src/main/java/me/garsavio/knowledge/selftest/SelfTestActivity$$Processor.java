/*
 * Supplies SelfTestActivity's layout: layoutResource always returns activity_selftest, matching
 * that activity's @ContentView idStr.
 */
package me.garsavio.knowledge.selftest;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SelfTestActivity$$Processor<T extends SelfTestActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T activity, Context context) {
		return ResourceIds.Layout2.activity_selftest;
	}

}
