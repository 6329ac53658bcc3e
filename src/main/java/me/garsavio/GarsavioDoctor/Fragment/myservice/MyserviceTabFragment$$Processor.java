/*
 * Wires MyserviceTabFragment to its layout. It supplies the layout resource and attaches click
 * listeners that send the three tab views to onTabClick. It fills the fragment's view and
 * child-fragment fields from the content view, and copies the "f0" extra into mTargetIndex. It
 * writes the fragment's fields directly, so those fields must stay visible to this package.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.MainPageActionBarFragment;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class MyserviceTabFragment$$Processor<T extends MyserviceTabFragment> extends V4FragmentProcessor<T> {

  @Override
  protected void bindViewsInternal(final T fragment, android.view.View contentView) {
    View view;
    view = getView(contentView, R.id.current_service, null);
    // A tab view that the lookup does not return gets no listener, and binding goes on with the
    // next one.
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          fragment.onTabClick(view);
        }
      });
    }
    view = getView(contentView, R.id.my_doctor, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          fragment.onTabClick(view);
        }
      });
    }
    view = getView(contentView, R.id.service_history, null);
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          fragment.onTabClick(view);
        }
      });
    }
    // Each lookup gets the field's current value as its last argument. If a layout id points at a
    // view of another type, the cast throws ClassCastException.
    fragment.mActionBarFragment = (MainPageActionBarFragment) getV4Fragment(fragment, R.id.tab_myservice_actionbar_fragment, fragment.mActionBarFragment);
    fragment.mViewPager = (ViewPager) getView(contentView, R.id.myserviece_viewpager, fragment.mViewPager);
    // current_service is looked up a second time here, now to store it, after the lookup above
    // gave it a listener.
    fragment.mCurrentService = (TextView) getView(contentView, R.id.current_service, fragment.mCurrentService);
    fragment.mMyDoctor = (TextView) getView(contentView, R.id.my_doctor, fragment.mMyDoctor);
    fragment.mServiceHistory = (TextView) getView(contentView, R.id.service_history, fragment.mServiceHistory);
    fragment.mDefaultLayout = getView(contentView, R.id.myservice_default_layout, fragment.mDefaultLayout);
  }

  @Override
  protected void parseExtrasInternal(final T fragment, Bundle extras) {
    // With no extras, mTargetIndex keeps its current value, which is -1 unless setTargetIndex was
    // called.
    if (extras == null) {
      return;
    }
    // The current value is the default, so a missing "f0" key leaves mTargetIndex unchanged.
    fragment.mTargetIndex = extras.getInt("f0", fragment.mTargetIndex);
  }

  @Override
  protected int layoutResource(T fragment, Context context) {
    return R.layout.fragment_myservice_tab;
  }
}
