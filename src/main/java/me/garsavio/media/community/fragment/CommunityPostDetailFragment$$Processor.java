/*
 * Supplies the fragment's layout resource and copies the "post_id" and "from_subject" extras into
 * its fields, keeping current values as defaults when a key is absent and doing nothing for a null
 * bundle.
 */
package me.garsavio.media.community.fragment;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.media.MediaResources;

public class CommunityPostDetailFragment$$Processor <T extends CommunityPostDetailFragment> extends V4FragmentProcessor<T> {
	@Override
	protected int layoutResource(T view, Context context) {
		return MediaResources.LayoutRes2.fragment_data_list_model;
	}

	@Override
	protected void parseExtrasInternal(T target, Bundle extras) {
		if (extras == null) {
			return;
		}
		target.mPostId = extras.getInt("post_id", target.mPostId);
		target.mFromSubject = extras.getBoolean("from_subject", target.mFromSubject);
	}
}
