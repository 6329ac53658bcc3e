/*
 * Assigns SymptomFragment's two ListView fields, mLvParts and mLvSymptoms, from a view using the
 * ids named in the fragment's @ViewBinding annotations. It also reports fragment_2level_list, the
 * layout the fragment's @ContentView names.
 */
package me.garsavio.knowledge.symptoms;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SymptomFragment$$Processor <T extends SymptomFragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T host, Context context) {
        return ResourceIds.Layout2.fragment_2level_list;
    }

    @Override
    protected void bindViewsInternal(T target, View source) {
        target.mLvParts = (ListView) getView(source, ResourceIds.Id.symptoms_layout_bodyparts, target.mLvParts);
        target.mLvSymptoms = (ListView) getView(source, ResourceIds.Id.symptoms_listview_symptoms, target.mLvSymptoms);
    }

}
