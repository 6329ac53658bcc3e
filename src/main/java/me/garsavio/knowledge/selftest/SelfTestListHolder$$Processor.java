/*
 * Fills SelfTestListHolder's three view fields from a cell's root view: web_img goes into
 * imageView, and the two TextView ids go into title and subtitle. Each cast throws
 * ClassCastException on a mismatched widget type, and because the fields are protected this class
 * must share the holder's package.
 */
package me.garsavio.knowledge.selftest;

import android.view.View;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.knowledge.ResourceIds;

public class SelfTestListHolder$$Processor<T extends SelfTestListHolder> extends GeneralProcessor<T> {
	@Override
	protected void bindViewsInternal(T selfTestListHolder, View rootView) {
		selfTestListHolder.imageView = (WebImageView) getView(rootView, ResourceIds.Id.web_img, selfTestListHolder.imageView);
		selfTestListHolder.title = (TextView) getView(rootView, ResourceIds.Id.self_test_item_title, selfTestListHolder.title);
		selfTestListHolder.subtitle = (TextView) getView(rootView, ResourceIds.Id.self_test_item_subtitle, selfTestListHolder.subtitle);
	}

}
