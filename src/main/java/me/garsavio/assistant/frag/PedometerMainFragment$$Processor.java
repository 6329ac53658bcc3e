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

/**
 * Binds views, clicks and broadcasts for PedometerMainFragment. Each id here must match an idStr
 * in the fragment's annotations.
 */
public class PedometerMainFragment$$Processor<T extends PedometerMainFragment> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T obj, Context context) {
    // Must stay in step with the @ContentView idStr "pedo_main".
    return AppResources.LayoutRes2.pedo_main;
  }

  @Override
  protected void bindViewsInternal(T obj, View view) {
    // A click listener is attached only when the view exists in the layout, so a missing id
    // silently disables the handler.
    View localView1 = getView(view, AppResources.IdRes2.go_back_to_current_day, null);
    if(localView1 != null) {
      final T object = obj;
      localView1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          object.onBackToCurrentDay(view);
        }
      });
    }
    View localView2 = getView(view, AppResources.IdRes2.pedometer_help, null);
    if(localView2 != null) {
      final T object = obj;
      localView2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          object.onHelpClicked(view);
        }
      });
    }
    // Field binding reads the same ids as the click bindings above. go_back_to_current_day and
    // pedometer_help are looked up twice.
    obj.mCurrentTextView = (TextView) getView(view, AppResources.IdRes2.step_current_date, obj.mCurrentTextView);
    obj.mGoBackToDay = getView(view, AppResources.IdRes2.go_back_to_current_day, obj.mGoBackToDay);
    obj.mHelp = getView(view, AppResources.IdRes2.pedometer_help, obj.mHelp);
    obj.mPb1 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb1, obj.mPb1);
    obj.mPb2 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb2, obj.mPb2);
    obj.mPb3 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb3, obj.mPb3);
    obj.mPb4 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb4, obj.mPb4);
    obj.mPb5 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb5, obj.mPb5);
    obj.mPb6 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb6, obj.mPb6);
    obj.mPb7 = (ImageView) getView(view, AppResources.IdRes2.pedometer_main_title_pb7, obj.mPb7);
    obj.mTv1 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv1, obj.mTv1);
    obj.mTv2 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv2, obj.mTv2);
    obj.mTv3 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv3, obj.mTv3);
    obj.mTv4 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv4, obj.mTv4);
    obj.mTv5 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv5, obj.mTv5);
    obj.mTv6 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv6, obj.mTv6);
    obj.mTv7 = (TextView) getView(view, AppResources.IdRes2.pedometer_main_title_tv7, obj.mTv7);
    obj.mContentViewPager = (ViewPager) getView(view, AppResources.IdRes2.pedometer_main_content, obj.mContentViewPager);
    obj.mImage = (WebImageView) getView(view, AppResources.IdRes2.promotion_image, obj.mImage);
  }

  @Override
  protected String[] getBroadcastActions(T obj) {
    // This list must contain every @BroadcastResponder action. Any action left out here is never
    // delivered to the fragment.
    return new String[]{"me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET", "me.garsavio.GarsavioIntent.ACTION_ARCHIVES_DATA_LOADED"};
  }

  @Override
  public void onReceiveBroadcastInternal(T obj, Intent intent) {
    String s = intent.getAction();
    int index;
    // Each case label must equal String.hashCode of the action it checks. equals then confirms the
    // match, so a colliding action falls to -1.
    switch(s.hashCode()){
      case 1066085593:
        index = s.equals("me.garsavio.GarsavioIntent.ACTION_PEDOMETER_TARGET_SET") ? 0 : -1;
        break;
      case 280777563:
        index = s.equals("me.garsavio.GarsavioIntent.ACTION_ARCHIVES_DATA_LOADED") ? 1 : -1;
        break;
      default:
        index = -1;
    }

    // An index of -1 (unknown action) calls nothing. Handlers receive the fragment's activity as
    // their context.
    switch(index) {
      case 0:
        obj.onTargetSet(obj.getActivity(), intent);
        break;
      case 1:
        obj.onArchivesLoaded(obj.getActivity(), intent);
        break;
    }

  }
}
