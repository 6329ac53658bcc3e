/*
 * Supplies the symptom activity's layout id and copies the body-part value sent under the key "j2"
 * into mBodyId.
 */
package me.garsavio.knowledge.symptoms;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SymptomActivity$$Processor<T extends SymptomActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return ResourceIds.Layout2.activity_symptom;
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (extras == null) return;
        // A missing key keeps mBodyId's current value, which is 0 by default.
        target.mBodyId = extras.getInt("j2", target.mBodyId);
    }
}
