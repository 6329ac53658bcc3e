/*
 * Binds the service list container and the more button by layout id, cast to the field types, and
 * names the same layout as the fragment's ContentView annotation.
 */
package me.garsavio.GarsavioDoctor.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class HomeCharacteristicServiceFragment$$Processor<T extends HomeCharacteristicServiceFragment> extends V4FragmentProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View sourceView) {
        target.mServiceList = (LinearLayout) getView(sourceView, R.id.home_characteristic_service_list, target.mServiceList);
        target.mMoreButton = (TextView) getView(sourceView, R.id.home_characteristic_service_more, target.mMoreButton);
    }

    @Override
    protected int layoutResource(T target, Context context) {
        return R.layout.doc_home_characteristic_service_layout;
    }
}
