/*
 * Supplies DiseaseFragment's layout id, binds its two ListView fields from the inflated view, and
 * fills mType from the fragment's argument bundle.
 */
package me.garsavio.knowledge.diseases;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class DiseaseFragment$$Processor<T extends DiseaseFragment> extends V4FragmentProcessor<T> {


    @Override
    protected int layoutResource(T t, Context context) {
        return ResourceIds.Layout2.fragment_2level_list;
    }

    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mLvCategories = (ListView) getView(source, ResourceIds.Id.symptoms_layout_bodyparts, target.mLvCategories);
        target.mLvDiseases = (ListView) getView(source, ResourceIds.Id.symptoms_listview_symptoms, target.mLvDiseases);
    }


    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (extras == null)
            return;
        // The key literal must equal DiseaseFragment.ARGS_TYPE; a missing key keeps the current
        // mType, so the TYPE_BY_PEOPLE default survives, and null extras already returned above.
        target.mType = extras.getInt("me.garsavio.knowledge.diseases.DiseaseFragment.ARGS_TYPE", target.mType);
    }
}
