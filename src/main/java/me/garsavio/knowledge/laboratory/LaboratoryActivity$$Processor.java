/*
 * Connects LaboratoryActivity to the activity_laboratory layout, routes the clear and submit
 * TextViews to clear and submit, and reads the report type from the "z4" extra into mType.
 */
package me.garsavio.knowledge.laboratory;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class LaboratoryActivity$$Processor<T extends LaboratoryActivity> extends ActivityProcessor<T>{
    @Override
    protected int layoutResource(T activity, Context context) {
        return ResourceIds.Layout2.activity_laboratory;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        android.view.View view = null;
        // The clear and submit views are not kept in fields; each handler is attached only when
        // its view is found.
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.laboratory_tv_clear, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.clear(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.laboratory_tv_submit, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.submit(v);
                }
            });
        }
    }

    @Override
    protected void parseExtrasInternal(T activity, android.os.Bundle extras) {
        if (extras == null) {
            return;
        }
        // Bundle.getInt returns the default when the key is absent or holds another type, so mType
        // then keeps its initial 0; LabSelectionActivity sends 0 to 5 here.
        activity.mType = extras.getInt("z4", activity.mType);

    }
}
