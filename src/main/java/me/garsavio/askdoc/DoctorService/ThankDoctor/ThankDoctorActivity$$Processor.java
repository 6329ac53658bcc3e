/*
 * Gives ThankDoctorActivity its wrapper layout and copies its launch extras into fields:
 * thank_doc_is_pay goes to mIsPay, k1 to mFromType and topic_id to mTopicId.
 */
package me.garsavio.askdoc.DoctorService.ThankDoctor;

import android.content.Context;
import android.os.Bundle;

import me.garsavio.askdoc.AppResourceIds;

public class ThankDoctorActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.ThankDoctor.ThankDoctorActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
    @Override
    protected int layoutResource(T obj, Context ctx) {
        return AppResourceIds.LayoutRes2.activity_fragment_wraper;
    }

    @Override
    protected void parseExtrasInternal(T obj, Bundle data) {
        // With no extras the fields keep their declared values; an absent key also keeps the
        // current value.
        if (data == null) {
            return;
        }
        
        obj.mIsPay = data.getBoolean("thank_doc_is_pay", obj.mIsPay);
        
        obj.mFromType = data.getString("k1", obj.mFromType);
        
        obj.mTopicId = data.getString("topic_id", obj.mTopicId);
        
    }

}
