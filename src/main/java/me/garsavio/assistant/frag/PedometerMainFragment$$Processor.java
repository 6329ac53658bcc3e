/*
 * Connects PedometerMainFragment to its layout, its views and two broadcasts. layoutResource
 * supplies the pedo_main layout. bindViewsInternal attaches the two click handlers and then fills
 * the fragment's view fields from the inflated view. getBroadcastActions names the two intent
 * actions, and onReceiveBroadcastInternal routes each delivery to the matching fragment handler.
 * Because it writes straight into the fragment's protected and package-private fields, this class
 * has to stay in the fragment's package.
 */
package me.garsavio.assistant.frag;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.assistant.AppResources;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class PedometerMainFragment$$Processor<T extends PedometerMainFragment> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T fragment, Context context) {
    return AppResources.LayoutRes2.pedo_main;
  }

  @Override
  protected void bindViewsInternal(T fragment, View view) {
    // The null third argument means a listener is attached only when the lookup actually finds the
    // view; if the layout has no view with this id, the button simply gets no click handler.
    View backToCurrentDayView = getView(view, AppResources.IdRes2.go_back_to_current_day, null);
    if(backToCurrentDayView != null) {
      final T object = fragment;
      backToCurrentDayView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          object.onBackToCurrentDay(view);
        }
      });
    }
    View helpView = getView(view, AppResources.IdRes2.pedometer_help, null);
    if(helpView != null) {
      final T object = fragment;
      helpView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          object.onHelpClicked(view);
        }
      });
    }
    // Each lookup passes the field's current value as the third argument. The casts require the
    // layout's views to have these exact types, or a ClassCastException is thrown during binding.
    fragment.mCurrentTextView = (TextView) getView(view, AppResources.IdRes2.step_current_date, fragment.mCurrentTextView);
    fragment.mGoBackToDay = getView(view, AppResources.IdRes2.go_back_to_current_day, fragment.mGoBackToDay);
    fragment.mHelp = getView(view, AppResources.IdRes2.pedometer_help, fragment.mHelp);
    fragment.mPb1 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb1, fragment.mPb1);
    fragment.mPb2 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb2, fragment.mPb2);
    fragment.mPb3 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb3, fragment.mPb3);
    fragment.mPb4 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb4, fragment.mPb4);
    fragment.mPb5 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb5, fragment.mPb5);
    fragment.mPb6 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb6, fragment.mPb6);
    fragment.mPb7 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb7, fragment.mPb7);
    fragment.mTv1 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv1, fragment.mTv1);
    fragment.mTv2 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv2, fragment.mTv2);
    fragment.mTv3 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv3, fragment.mTv3);
    fragment.mTv4 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv4, fragment.mTv4);
    fragment.mTv5 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv5, fragment.mTv5);
    fragment.mTv6 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv6, fragment.mTv6);
    fragment.mTv7 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv7, fragment.mTv7);
    fragment.mContentViewPager = (ViewPager) getView(view, AppResources.IdRes2.pedometer_main_content, fragment.mContentViewPager);
    fragment.mImage = (WebImageView) getView(view, AppResources.IdRes2.promotion_image, fragment.mImage);
  }

  @Override
  protected String[] getBroadcastActions(T fragment) {
    // These are the same two action strings that onReceiveBroadcastInternal compares against, so
    // adding a broadcast means changing both methods.
    return new String[]{"me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET", "me.garsavio.GarsavioIntent.ACTION_ARCHIVES_DATA_LOADED"};
  }

  @Override
  public void onReceiveBroadcastInternal(T fragment, Intent intent) {
    String action = intent.getAction();
    int index;
    // The branch is first chosen by the action's hash, and equals must then also match. A
    // different string that happens to share a hash therefore gets -1 instead of a handler, and
    // any action with no case also gets -1.
    switch(action.hashCode()){
      case 1066085593:
        index = action.equals("me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET") ? 0 : -1;
        break;
      case 280777563:
        index = action.equals("me.garsavio.GarsavioIntent.ACTION_ARCHIVES_DATA_LOADED") ? 1 : -1;
        break;
      default:
        index = -1;
    }

    // An index of -1 matches neither case, so unrecognised actions are dropped silently. Each
    // handler receives the fragment's current activity as its context.
    switch(index) {
      case 0:
        fragment.onTargetSet(fragment.getActivity(), intent);
        break;
      case 1:
        fragment.onArchivesLoaded(fragment.getActivity(), intent);
        break;
    }

  }
}
