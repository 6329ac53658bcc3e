/*
 * Supplies activity_doc_topic_list as the layout for DocTopicListActivity, the same name given in
 * the activity's ContentView annotation.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class DocTopicListActivity$$Processor<T extends DocTopicListActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T activity, Context context) {
		return R.layout.activity_doc_topic_list;
	}
}
