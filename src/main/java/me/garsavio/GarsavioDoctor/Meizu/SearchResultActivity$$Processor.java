/*
 * Tells the shared activity processor which layout to inflate for the Meizu SearchResultActivity.
 * The activity and context arguments do not affect the returned layout.
 */
package me.garsavio.GarsavioDoctor.Meizu;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SearchResultActivity$$Processor<T extends SearchResultActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_search_result;
    }
}
