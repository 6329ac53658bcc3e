/*
 * Wires LocateProvinceActivity's views at runtime to match its @ContentView, @ViewBinding and
 * @ClickResponder annotations. It supplies the layout, attaches a click handler to the
 * current-location text and assigns three view fields. The fields and selectCurrentProvince are
 * not private, so this class in the same package reaches them directly.
 */
package me.garsavio.family.startup.location;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class LocateProvinceActivity$$Processor<T extends LocateProvinceActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(final T activity, final Context cxt) {
    return R.layout.acitivity_locate_province;
  }

  @Override
  protected void bindViewsInternal(final T activity) {
    {
      // The click listener is attached only when the view is found, and it passes the clicked view
      // on to selectCurrentProvince.
      View view = getView(activity, R.id.locate_province_tv_now, null);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            activity.selectCurrentProvince(v);
          }
        });
      }
      activity.mPosition = (TextView) getView(activity, R.id.locate_province_tv_now, activity.mPosition);
      activity.mHintView = (TextView) getView(activity, R.id.locate_province_tv_no_doc_hint, activity.mHintView);
      activity.mProvinceListView = (ListView) getView(activity, R.id.locate_province_listview, activity.mProvinceListView);
    }
  }
}
