/*
 * Connects LabReportActivity to its activity_labreport layout, its views and its launch extras.
 * bindViewsInternal attaches the quick-ask click handler and fills the two ListView fields.
 * parseExtrasInternal copies the "z13" extra into mReport, which onContinueCreate then reads.
 */
package me.garsavio.knowledge.laboratory;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class LabReportActivity$$Processor<T extends LabReportActivity> extends ActivityProcessor<T>{
    @Override
    protected int layoutResource(T activity, Context context) {
        return ResourceIds.Layout2.activity_labreport;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        android.view.View view = null;
        // The button is looked up with a null third argument and is not kept in a field; if the
        // lookup yields null, no click handler is attached.
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.quick_ask_button, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.askDoctor(v);
                }
            });
        }
        activity.mLVResult = (android.widget.ListView) getView(activity, me.garsavio.knowledge.ResourceIds.Id.labreport_lv_result, activity.mLVResult);
        activity.mLVDiseases = (android.widget.ListView) getView(activity, me.garsavio.knowledge.ResourceIds.Id.labreport_lv_diseases, activity.mLVDiseases);
    }

    @Override
    protected void parseExtrasInternal(T activity, android.os.Bundle extras) {
        if (extras == null) {
            return;
        }
        // The containsKey check leaves mReport unchanged when the key is absent; a value of
        // another type would fail the LabReport cast.
        if (extras.containsKey("z13")) {
            activity.mReport = (me.garsavio.knowledge.data.lab.LabReport) extras.get("z13");
        }

    }
}
