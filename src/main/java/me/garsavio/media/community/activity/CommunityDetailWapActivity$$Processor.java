/*
 * Supplies CommunityDetailWapActivity with the shared web-view layout; it binds no views and
 * restores no extras.
 */
package me.garsavio.media.community.activity;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class CommunityDetailWapActivity$$Processor<T extends CommunityDetailWapActivity>
		extends
			ActivityProcessor<T> {

	@Override
	protected int layoutResource(T t, Context context) {
		return me.garsavio.media.MediaResources.LayoutRes2.activity_common_web_view_40;
	}
}
