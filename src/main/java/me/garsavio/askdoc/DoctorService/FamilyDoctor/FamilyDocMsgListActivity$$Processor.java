/*
 * Binds FamilyDocMsgListActivity to the fragment-wrapper layout and copies the "f5", "f2" and "f4"
 * intent extras into its fields.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class FamilyDocMsgListActivity$$Processor
        <T extends FamilyDocMsgListActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_fragment_wraper;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // With no extras at all, every field keeps its default.
        if (extras == null) {
            return;
        }

        // Each getter falls back to the field's current value, so a missing key leaves that field
        // unchanged.
        target.mDoctorName = extras.getString("f5", target.mDoctorName);
        target.mClinicId = extras.getInt("f2", target.mClinicId);
        target.mDoctorId = extras.getString("f4", target.mDoctorId);
    }
}
