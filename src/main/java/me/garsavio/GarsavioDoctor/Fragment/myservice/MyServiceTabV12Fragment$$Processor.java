/*
 * Supplies MyServiceTabV12Fragment's layout and binds the ViewPager from the inflated root view
 * into mVpContent. The id ms_vp_content must be a ViewPager in fragment_my_service_tab_v12, or the
 * cast throws.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyServiceTabV12Fragment$$Processor<T extends MyServiceTabV12Fragment> extends V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T obj, Context context) {
        return R.layout.fragment_my_service_tab_v12;
    }

    @Override
    protected void bindViewsInternal(final T fragment, final View target) {

        fragment.mVpContent = (ViewPager)getView(target, R.id.ms_vp_content, fragment.mVpContent);
    }
}
