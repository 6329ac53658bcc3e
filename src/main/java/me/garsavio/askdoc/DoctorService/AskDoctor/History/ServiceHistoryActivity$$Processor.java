/*
 * Supplies ServiceHistoryActivity's layout and copies the SERVICE_FLAG int from the extras bundle
 * into its service field.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ServiceHistoryActivity$$Processor<T extends ServiceHistoryActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.activity_fragment_wraper;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle bundle) {
        if(bundle == null) {
            return;
        }
        // The field's current value serves as the default, so a missing key leaves service at -1.
        target.service = bundle.getInt("SERVICE_FLAG", target.service);
    }
}
