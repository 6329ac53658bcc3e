/*
 * Gives PastLiveListActivity the activity_fragment_wraper layout as its layout resource.
 */
package me.garsavio.live;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class PastLiveListActivity$$Processor<T extends PastLiveListActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.activity_fragment_wraper;
    }
}
