/*
 * Supplies only the layout resource for DrugsListActivity, with no view bindings.
 */
package me.garsavio.knowledge.drugs;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DrugsListActivity$$Processor<T extends DrugsListActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_drug_list;
    }
}
