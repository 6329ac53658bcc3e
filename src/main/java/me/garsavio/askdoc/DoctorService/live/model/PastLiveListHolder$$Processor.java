/*
 * Binds PastLiveListHolder's title, time and speaker text views by their string ids, casting each
 * to TextView. The ids must stay in step with the holder's ViewBinding annotations.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class PastLiveListHolder$$Processor<T extends PastLiveListHolder> extends GeneralProcessor<T> {

    @Override
	protected void bindViewsInternal(T target, View source) {
		
		  target.mLiveTitle = (android.widget.TextView)getView(source, "live_introduction_past_live_title", target.mLiveTitle);
		  target.mLiveTime = (android.widget.TextView)getView(source, "live_introduction_past_live_time", target.mLiveTime);
		  target.mLiveSpeaker = (android.widget.TextView)getView(source, "live_introduction_past_live_speaker", target.mLiveSpeaker);
		
	}
}
