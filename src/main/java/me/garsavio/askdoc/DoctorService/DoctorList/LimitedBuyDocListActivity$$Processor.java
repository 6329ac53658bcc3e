/*
 * Gives LimitedBuyDocListActivity its content layout, the shared refreshable-list layout, through
 * the ActivityProcessor hook.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class LimitedBuyDocListActivity$$Processor<T extends LimitedBuyDocListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context) {
        return R.layout.activity_refreshable_list_demo;
    }

}
