/*
 * Supplies CalendarActivity's layout resource and wires its views. bindViewsInternal looks up each
 * id through getView, passing the field's current value, and stores the cast result back into the
 * activity's protected fields; it then routes taps on the quick-ask button to the activity's
 * submit method. The activity's init code dereferences these fields, so they must be bound before
 * it runs.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.widget.widget.FixedFragmentViewPager;
import me.garsavio.widget.widget.RadioGroupEx;

public class CalendarActivity$$Processor<T extends CalendarActivity> extends ActivityProcessor<T> {

   @Override
   protected int layoutResource(T agent, Context context) {
       return R.layout.activity_calendar;
   }

   @Override
   protected void bindViewsInternal(final T target) {
      // The click listener is attached only when the layout actually contains the button; a null
      // lookup is skipped instead of failing.
      View contentView = getView(target, R.id.quick_ask_button, null);
      if(null != contentView) {
          contentView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  target.submit(v);
              }
          });
      }
      // Each cast must match the view class declared in activity_calendar, otherwise the
      // assignment throws ClassCastException here.
      target.mPagerView = (FixedFragmentViewPager)getView(target, R.id.pager, target.mPagerView);
      target.mBackView = getView(target, R.id.back, target.mBackView);
      target.mTodayView = getView(target, R.id.today, target.mTodayView);
      target.mTitleView = (TextView)getView(target, R.id.title_view, target.mTitleView);
      target.mPrevMonthView = getView(target, R.id.prev, target.mPrevMonthView);
      target.mNextMonthView = getView(target, R.id.next, target.mNextMonthView);
      target.menstruateCameActionView = getView(target, R.id.menstruate_came_layout, target.menstruateCameActionView);
      target.menstruateCameTV = (TextView)getView(target, R.id.menstruate_came_tv, target.menstruateCameTV);
      target.mRadioGroup = (RadioGroupEx)getView(target, R.id.radio_group, target.mRadioGroup);
      target.mPositiveLayout = (ViewGroup)getView(target, R.id.positive_layout, target.mPositiveLayout);
      target.mPositiveActionView = (RadioButton)getView(target, R.id.positive_view, target.mPositiveActionView);
      target.mNegativeLayout = (ViewGroup)getView(target, R.id.negative_layout, target.mNegativeLayout);
      target.mNegativeActionView = (RadioButton)getView(target, R.id.negative_view, target.mNegativeActionView);
   }

}
