/*
 * Gives PastLiveDetailActivity the activity_live_detail layout resource to inflate.
 */
package me.garsavio.live;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class PastLiveDetailActivity$$Processor<T extends PastLiveDetailActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.activity_live_detail;
    }
}
