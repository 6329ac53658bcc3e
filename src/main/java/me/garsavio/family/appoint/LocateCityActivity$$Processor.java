/*
 * Binds LocateCityActivity to its layout and fills the activity's three annotated view fields by
 * id. The layout and ids match the ContentView and ViewBinding annotations on that activity.
 */
package me.garsavio.family.appoint;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class LocateCityActivity$$Processor<T extends LocateCityActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T t, Context context) {
		return R.layout.activity_locate_city;
	}

	@Override
	protected void bindViewsInternal(T t) {
		// The target fields are package-private in the activity, which is what lets this class in
		// the same package assign them.
		t.mPosition = (TextView)getView(t, R.id.locate_city_tv_now, t.mPosition);
		t.mCityGroup = (LinearLayout)getView(t, R.id.locate_city_ll_city_group, t.mCityGroup);
		t.mHintView = (TextView)getView(t, R.id.locate_city_tv_no_doc_hint, t.mHintView);
	}
}
