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
  protected int layoutResource(T paramT, Context paramContext)
  {
    return R.layout.activity_online_referral_detail;
  }

  @Override
  protected void bindViewsInternal(T paramT)
  {
    // Each id here must match the idStr in the field's @ViewBinding. The current field value is
    // passed as the third argument.
    paramT.mStatusIcon = ((ImageView)getView(paramT, R.id.online_referral_detail_imageview_status_icon, paramT.mStatusIcon));
    paramT.mStatus = ((TextView)getView(paramT, R.id.online_referral_detail_textview_status, paramT.mStatus));
    paramT.mStatusDetail = ((TextView)getView(paramT, R.id.online_referral_detail_textview_status_detail, paramT.mStatusDetail));
    paramT.mReferralDocName = ((TextView)getView(paramT, R.id.online_referral_detail_textview_doctor_name, paramT.mReferralDocName));
    paramT.mReferralClinic = ((TextView)getView(paramT, R.id.online_referral_detail_textview_clinic, paramT.mReferralClinic));
    paramT.mReferralReason = ((TextView)getView(paramT, R.id.online_referral_detail_textview_reason, paramT.mReferralReason));
    paramT.mReferralButton = ((Button)getView(paramT, R.id.referral_detail_button, paramT.mReferralButton));
  }

  @Override
  protected void parseExtrasInternal(T paramT, Bundle paramBundle)
  {
    // With no extras, mReferralId keeps its current value.
    if (paramBundle == null)
      return;
    // Bundle.getString with a default keeps the current id when "z0" is missing or null. The key
    // must match @IntentArgs on the field.
    paramT.mReferralId = paramBundle.getString("z0", paramT.mReferralId);
  }
}
