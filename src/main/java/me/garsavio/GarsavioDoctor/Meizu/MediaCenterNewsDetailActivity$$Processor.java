/*
 * Tells the shared activity processor which layout to inflate for MediaCenterNewsDetailActivity.
 * The activity and context arguments are not used.
 */
package me.garsavio.GarsavioDoctor.Meizu;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class MediaCenterNewsDetailActivity$$Processor<T extends MediaCenterNewsDetailActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_news_detail;
    }
}
