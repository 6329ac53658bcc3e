/*
 * Supplies NoRainDropActivity's layout, wires the pay and watch-ad buttons to the activity's click
 * methods and binds four text views into its fields. It also copies the "z13" and "f1" extras.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class NoRainDropActivity$$Processor<T extends NoRainDropActivity> extends ActivityProcessor<T> {
  @Override
  protected int layoutResource(T target, Context context) {
    return R.layout.activity_no_raindrop;
  }

  @Override
  protected void bindViewsInternal(final T target) {
    View view;
    // A listener is attached only when the view is found. A layout without a button simply leaves
    // it unwired.
    view = getView(target, R.id.problem_pay_btn, null);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClickPayButton(v);
        }
      });
    }
    view = getView(target, R.id.problem_watch_ad_btn, null);
    if (view != null) {
      view.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClickWatchAd(v);
        }
      });
    }
    // The current field value is passed as the fallback, so a view that is not found leaves the
    // field as it was.
    target.mProblemPayBtn = (android.widget.TextView) getView(target, R.id.problem_pay_btn, target.mProblemPayBtn);
    target.mWatchAdBtn = (android.widget.TextView) getView(target, R.id.problem_watch_ad_btn, target.mWatchAdBtn);
    target.mProblemCoinsLackTip = (android.widget.TextView) getView(target, R.id.problem_coins_lack_tip, target.mProblemCoinsLackTip);
    target.mTvNoRaindropTextTitle = (android.widget.TextView) getView(target, R.id.no_raindrop_text_title, target.mTvNoRaindropTextTitle);
  }

  @Override
  protected void parseExtrasInternal(T target, Bundle args) {
    if (args == null) return;
    // The key is checked first so an absent "z13" leaves mDocSelectData untouched. A value of
    // another type would fail the cast here.
    if (args.containsKey("z13")) {
      target.mDocSelectData = (DoctorSelectData) args.get("z13");
    }
    target.mProblemId = args.getString("f1", target.mProblemId);
  }
}
