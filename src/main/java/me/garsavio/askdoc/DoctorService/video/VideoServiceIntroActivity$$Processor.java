/*
 * Supplies the shared service intro layout as the content view for the video intro activity.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.content.Context;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class VideoServiceIntroActivity$$Processor<T extends VideoServiceIntroActivity> extends ActivityProcessor<T> {

	@Override
	protected int layoutResource(final T activity, final Context context) {
		return AppResourceIds.LayoutRes2.activity_service_intro;
	}

}
