/*
 * Tells the ActivityProcessor base which layout resource AssistantEntryActivity uses, matching the
 * activity_assistant_entry name in its @ContentView annotation.
 */
package me.garsavio.assistant.activity;

import android.content.Context;

import me.garsavio.assistant.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class AssistantEntryActivity$$Processor<T extends AssistantEntryActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T t, Context context)
    {
    	return AppResources.LayoutRes2.activity_assistant_entry;
    }    

}
