/*
 * Supplies the layout for SearchResultWebActivity and fills its search key and source type from
 * the launching extras.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SearchResultWebActivity$$Processor<T extends SearchResultWebActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_common_web_view_40;
	}

	@Override
	protected void parseExtrasInternal(T target, Bundle extras) {
		// With no extras or a missing key, each field keeps its declared default, because its
		// current value is passed as the fallback.
		if (extras == null) { return; }

		target.mSearchKey = extras.getString("z7", target.mSearchKey);
		target.mFromType = extras.getString("k1", target.mFromType);
	}

}
