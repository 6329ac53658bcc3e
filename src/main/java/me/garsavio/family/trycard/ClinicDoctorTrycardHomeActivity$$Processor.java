/*
 * Wires the activity's layout views to its fields and click handlers, and supplies its layout and
 * intent arguments. bindViewsInternal attaches listeners for four ids, each forwarding the click
 * to a handler method on the target, then looks up each bound view by id and casts it into the
 * matching field. layoutResource returns the activity's layout id, and parseExtrasInternal reads
 * the doctor id from the extras under key "f4".
 */
package me.garsavio.family.trycard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ClinicDoctorTrycardHomeActivity$$Processor<T extends ClinicDoctorTrycardHomeActivity> extends ActivityProcessor<T>
{
  protected void bindViewsInternal(final T target)
  {
    // A listener is attached only when getView returns a non-null view, so a layout without that
    // id leaves the click unhandled. Each anonymous listener keeps a reference to the target and
    // passes the clicked view through to the handler.
    View clickView = getView(target, AppResources.IdRes2.doctor_home_textview_thanks, null);
    if (clickView != null)
      clickView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          target.onThanksClick(v);
        }
      });
    clickView = getView(target, AppResources.IdRes2.view_clinic_doctor_home_ratings, null);
    if (clickView != null)
      clickView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          target.gotoDoctorDetail(v);
        }
      });
    clickView = getView(target, AppResources.IdRes2.try_card_service_layout_problem, null);
    if (clickView != null)
      clickView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          target.gotoProblemDetail(v);
        }
      });
    // This id is also assigned to followView below, so one TextView both takes follow clicks and
    // has its background and text changed by setFollowStatus.
    clickView = getView(target, AppResources.IdRes2.doctor_home_button_follow, null);
    if (clickView != null)
      clickView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          target.onClickFollow(v);
        }
      });
    // Each lookup passes the field's current value as the third argument. The result is cast to
    // the field's declared type, so a layout view of another class throws ClassCastException here.
    target.mHospitalView = ((TextView)getView(target, AppResources.IdRes2.doctor_home_textview_hospital, target.mHospitalView));
    target.mAvatarView = ((RoundedImageView)getView(target, AppResources.IdRes2.doctor_home_webimageview_avatar, target.mAvatarView));
    target.mDocNameView = ((TextView)getView(target, AppResources.IdRes2.doctor_home_textview_name, target.mDocNameView));
    target.mDocTitleView = ((TextView)getView(target, AppResources.IdRes2.doctor_home_textview_title, target.mDocTitleView));
    target.mDocGoodAtView = ((TextView)getView(target, AppResources.IdRes2.clinic_doctor_home_tv_intro, target.mDocGoodAtView));
    target.mProblemIcon = ((ImageView)getView(target, AppResources.IdRes2.try_card_service_iv_problem_icon, target.mProblemIcon));
    target.mProblemButton = ((TextView)getView(target, AppResources.IdRes2.doctor_try_problem_button_follow, target.mProblemButton));
    target.mProbleName = ((TextView)getView(target, AppResources.IdRes2.try_card_service_problem_text_name, target.mProbleName));
    target.mProblemIntro = ((TextView)getView(target, AppResources.IdRes2.try_card_service_problem_text_intro, target.mProblemIntro));
    target.followView = ((TextView)getView(target, AppResources.IdRes2.doctor_home_button_follow, target.followView));
  }

  protected int layoutResource(T target, Context context)
  {
    return AppResources.Layout2.activity_clinic_doctor_trycard_home;
  }

  protected void parseExtrasInternal(T target, Bundle bundle)
  {
    // A null bundle leaves mDoctorId untouched; with a bundle, a missing "f4" key keeps the
    // current value as the default.
    if (bundle == null)
      return;
    target.mDoctorId = bundle.getString("f4", target.mDoctorId);
  }
}
