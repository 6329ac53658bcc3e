/*
 * Gives VideoServiceAssessActivity the problem-comment layout as its layout resource.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VideoServiceAssessActivity$$Processor<T extends VideoServiceAssessActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_problem_comment;
	}

}
