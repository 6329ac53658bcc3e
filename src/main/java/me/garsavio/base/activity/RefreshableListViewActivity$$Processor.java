/*
 * Supplies the layout for RefreshableListViewActivity, the same one its ContentView annotation
 * names; it binds no views or extras.
 */
package me.garsavio.base.activity;

import android.content.Context;

import me.garsavio.base.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class RefreshableListViewActivity$$Processor<T extends RefreshableListViewActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T activity, Context context) {
        return AppResources.LayoutRes2.activity_refreshable_list_demo;
    }
}
