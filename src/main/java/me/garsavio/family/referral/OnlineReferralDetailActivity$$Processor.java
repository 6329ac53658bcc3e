/*
 * Ties OnlineReferralDetailActivity to its layout, its views and its intent extras through the
 * ActivityProcessor hooks. The view ids and the extra key here match the annotations on the
 * activity's fields. Each binding passes the field's current value to getView. parseExtrasInternal
 * copies the referral id that later requests rely on.
 */
package me.garsavio.family.referral;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.family.R;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class OnlineReferralDetailActivity$$Processor<T extends OnlineReferralDetailActivity>
        extends ActivityProcessor<T>
{
  @Override
  protected int layoutResource(T activity, Context context)
  {
    return R.layout.activity_online_referral_detail;
  }

  @Override
  protected void bindViewsInternal(T activity)
  {
    // Each result is cast to the field's declared type, so an id that names a view of another kind
    // in the layout fails here with a ClassCastException.
    activity.mStatusIcon = ((ImageView)getView(activity, R.id.online_referral_detail_imageview_status_icon, activity.mStatusIcon));
    activity.mStatus = ((TextView)getView(activity, R.id.online_referral_detail_textview_status, activity.mStatus));
    activity.mStatusDetail = ((TextView)getView(activity, R.id.online_referral_detail_textview_status_detail, activity.mStatusDetail));
    activity.mReferralDocName = ((TextView)getView(activity, R.id.online_referral_detail_textview_doctor_name, activity.mReferralDocName));
    activity.mReferralClinic = ((TextView)getView(activity, R.id.online_referral_detail_textview_clinic, activity.mReferralClinic));
    activity.mReferralReason = ((TextView)getView(activity, R.id.online_referral_detail_textview_reason, activity.mReferralReason));
    activity.mReferralButton = ((Button)getView(activity, R.id.referral_detail_button, activity.mReferralButton));
  }

  @Override
  protected void parseExtrasInternal(T activity, Bundle bundle)
  {
    // With no extras bundle, mReferralId keeps whatever value it already held.
    if (bundle == null)
      return;
    // Using the current value as the default means a bundle without z0 leaves the field unchanged
    // rather than setting it to null.
    activity.mReferralId = bundle.getString("z0", activity.mReferralId);
  }
}
