/*
 * Supplies the shared common web view layout for SelfTestForHealthActivity.
 */
package me.garsavio.assistant.activity;

import android.content.Context;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SelfTestForHealthActivity$$Processor<T extends SelfTestForHealthActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T t, Context context) {
        return AppResources.LayoutRes2.activity_common_web_view_40;
    }
}
