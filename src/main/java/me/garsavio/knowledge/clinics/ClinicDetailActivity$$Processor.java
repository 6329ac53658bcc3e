/*
 * Sets the clinic detail layout for ClinicDetailActivity, binds its seven views into the matching
 * fields, and reads the clinic id, title and starting tab from the intent extras.
 */
package me.garsavio.knowledge.clinics;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class ClinicDetailActivity$$Processor<T extends ClinicDetailActivity> extends ActivityProcessor<T> {

  protected int layoutResource(T activity, Context context) { return ResourceIds.layout.activity_clinic_detail; }

  protected void bindViewsInternal(final T activity) {
    activity.mLlMain = (LinearLayout) getView(activity, ResourceIds.id.clinic_ll_main, activity.mLlMain);
    activity.mTvTitle = (TextView) getView(activity, ResourceIds.id.clinic_tv_title, activity.mTvTitle);
    activity.mTvContent = (TextView) getView(activity, ResourceIds.id.clinic_tv_content, activity.mTvContent);
    activity.mIvMore = (ImageView) getView(activity, ResourceIds.id.clinic_iv_more, activity.mIvMore);
    activity.mVpPager = (ViewPager) getView(activity, ResourceIds.id.clinic_vp_pager, activity.mVpPager);
    activity.mLlTab1 = (LinearLayout) getView(activity, ResourceIds.id.clinic_ll_tab_1, activity.mLlTab1);
    activity.mLlTab2 = (LinearLayout) getView(activity, ResourceIds.id.clinic_ll_tab_2, activity.mLlTab2);
  }

  /**
   * A null bundle leaves all three fields untouched and each missing key keeps the current value,
   * so an absent tab stays at the field's initial 0 and the screen opens on the first tab.
   */
  protected void parseExtrasInternal(T activity, Bundle bundle) {
    if (bundle == null) return;
    activity.mClinicId = bundle.getString("Args.ARG_CLINIC_ID", activity.mClinicId);
    activity.mClinicTitle = bundle.getString("Args.ARG_CLINIC_TITLE", activity.mClinicTitle);
    activity.mClinicTab = bundle.getInt("Args.ARG_CLINIC_TAB", activity.mClinicTab);
  }

}
