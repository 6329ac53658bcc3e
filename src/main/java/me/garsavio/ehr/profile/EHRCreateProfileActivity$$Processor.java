/*
 * Restores EHRCreateProfileActivity's isFromVertical flag from the given bundle under key k1. A
 * null bundle does nothing, and an absent key keeps the current value.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRCreateProfileActivity$$Processor<T extends EHRCreateProfileActivity> extends ActivityProcessor<T> {

    @Override
    protected void parseExtrasInternal(T target, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        target.isFromVertical = savedInstanceState.getBoolean("k1", target.isFromVertical);
    }
}
