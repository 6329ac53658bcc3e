/*
 * Supplies the layout id and view bindings for DrugsFragment. bindViewsInternal looks up the list
 * view and the query field inside the inflated view it is given, not through the target itself.
 */
package me.garsavio.knowledge.drugs;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.knowledge.ResourceIds;
import me.garsavio.widget.widget.IndexableListView;

public class DrugsFragment$$Processor<T extends DrugsFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.fragment_drugs_list;
    }

    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mListView = (IndexableListView) getView(view, ResourceIds.Id.data_listview, target.mListView);
        target.mQueryEdit = (EditText) getView(view, ResourceIds.Id.drugs_edittext_query, target.mQueryEdit);
    }
}
