/*
 * Gives EHRToolEditActivity the fragment-wrapper layout and copies the ehrtype and uid extras into
 * its fields. Each field keeps its current value when its key, or the whole bundle, is missing.
 */
package me.garsavio.ehr.tool;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRToolEditActivity$$Processor<T extends EHRToolEditActivity> extends ActivityProcessor<T> {

    protected int layoutResource(T activity, Context context) {
        return AppResources.LayoutRes2.activity_fragment_wraper;
    }

    protected void parseExtrasInternal(T activity, Bundle bundle) {
        if(bundle == null)
            return;
        activity.mEHRToolId = bundle.getInt("ehrtype", activity.mEHRToolId);
        activity.mUID = bundle.getLong("uid", activity.mUID);
    }
}
