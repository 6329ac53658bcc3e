/*
 * Supplies EHRMoreActivity's layout resource and restores its hasProFileSelf flag from the given
 * bundle under ARG_PROFILE_HAS_SELF. A null bundle returns early, and an absent key keeps the
 * field's current value as the default.
 */
package me.garsavio.ehr.more;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRMoreActivity$$Processor<T extends EHRMoreActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResources.LayoutRes2.activity_fragment_wraper;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        target.hasProFileSelf = savedInstanceState.getBoolean("ARG_PROFILE_HAS_SELF", target.hasProFileSelf);
    }
}
