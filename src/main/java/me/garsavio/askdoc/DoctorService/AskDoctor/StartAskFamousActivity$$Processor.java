/*
 * Supplies StartAskFamousActivity with its layout and copies the "famous_need_go_current" flag
 * from the extras. The field keeps its current value, true by default, when the extras or the key
 * are absent.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class StartAskFamousActivity$$Processor<T extends StartAskFamousActivity> extends ActivityProcessor<T>
{
    @Override
    protected int layoutResource(T activity, Context context)
    {
        return AppResourceIds.LayoutRes2.activity_start_ask;
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
        if (extras == null) {
            return;
        }
        activity.mNeedGoCurrent = extras.getBoolean("famous_need_go_current", activity.mNeedGoCurrent);
    }
}
