/*
 * Binds LiveSpeakerListHolder's four view fields by looking up each string id in the source view
 * and casting the result to the field's type. The ids and casts must match the ViewBinding
 * annotations and field types in LiveSpeakerListHolder, or the lookup or cast fails at bind time.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class LiveSpeakerListHolder$$Processor<T extends LiveSpeakerListHolder> extends GeneralProcessor<T> {

    @Override
	protected void bindViewsInternal(T target, View source) {
		
		  target.mHeadImage = (me.garsavio.base.image.RoundedImageView)getView(source, "live_introduction_item_image", target.mHeadImage);
		  target.mName = (android.widget.TextView)getView(source, "live_introduction_item_name", target.mName);
		  target.mTitle = (android.widget.TextView)getView(source, "live_introduction_item_title", target.mTitle);
		  target.mIntrodution = (android.widget.TextView)getView(source, "live_introduction_item_introduction", target.mIntrodution);
		
	}
}
