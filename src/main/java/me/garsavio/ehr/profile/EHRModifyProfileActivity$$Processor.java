/*
 * Copies intent extras into an EHRModifyProfileActivity's argument fields, keeping each field's
 * current value when its key is absent.
 */
package me.garsavio.ehr.profile;

import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRModifyProfileActivity$$Processor<T extends EHRModifyProfileActivity> extends ActivityProcessor<T> {
    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // A null bundle leaves both fields at their defaults.
        if (extras == null) {
            return;
        }
        target.mEhrId = extras.getInt("more_ehr_id", target.mEhrId);
        target.mHasProfileSelf = extras.getBoolean("ARG_PROFILE_HAS_SELF", target.mHasProfileSelf);
    }
}
