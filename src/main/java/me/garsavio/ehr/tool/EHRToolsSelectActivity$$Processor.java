/*
 * Binds the tool selection screen: it supplies the activity's layout resource and looks up the
 * list view by id into the activity's mListView field.
 */
package me.garsavio.ehr.tool;

import android.content.Context;
import android.widget.ListView;

import me.garsavio.ehr.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class EHRToolsSelectActivity$$Processor<T extends EHRToolsSelectActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.activity_ehr_healthtoolselect;
    }

    @Override
    protected void bindViewsInternal(T target) {
        target.mListView = (ListView) this.getView(target, R.id.activity_ehr_healthtoolsselect_listview, target.mListView);
        
    }
    
}
