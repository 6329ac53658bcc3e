/*
 * Supplies only the layout resource for SatisfactionActivity. It binds no views and reads no
 * extras.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class SatisfactionActivity$$Processor<T extends SatisfactionActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
    	return AppResourceIds.LayoutRes2.activity_satisfaction;
    }

}
