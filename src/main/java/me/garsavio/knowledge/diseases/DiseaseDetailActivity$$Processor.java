/*
 * Gives DiseaseDetailActivity its layout resource and copies its launch extras into the fields
 * marked with @IntentArgs.
 */
package me.garsavio.knowledge.diseases;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DiseaseDetailActivity$$Processor<T extends DiseaseDetailActivity> extends ActivityProcessor<T> {
    @Override
    @SuppressWarnings("unchecked")
    protected int layoutResource(T host, Context parent) {
        return ResourceIds.Layout2.activity_disease_detail_40;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void parseExtrasInternal(T host, Bundle extras) {
        if(extras == null) {
            return;

        }
        // Each field's current value serves as the default, so a missing key keeps it; a null
        // bundle leaves both fields untouched.
        host.mId = extras.getString("z0", host.mId);
        host.mName = extras.getString("z1", host.mName);
    }
}
