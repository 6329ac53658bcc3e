/*
 * Connects a doctor home fragment of type T to its layout and its launch arguments. It names the
 * layout to inflate and looks up views in the inflated tree by resource id. Eight of those views
 * get click listeners that call fragment methods, and the rest are stored in fragment fields.
 * Arguments from a Bundle are then copied into further fields. The fields are written directly, so
 * they must stay visible to this class, and each cast assumes the layout gives that id the
 * matching view type.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.doctors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.AdjustableImageView;
import me.garsavio.widget.widget.AutoFeedLineLayout;
import me.garsavio.widget.widget.AutoFeedLineLayout2;
import me.garsavio.widget.widget.GuideDotView;

/**
 * The bound on T lets this processor serve ClinicDoctorHomeFragmentV8 and its subclasses, with
 * every field and method access checked against that class.
 */
public class ClinicDoctorHomeFragmentV8$$Processor<T extends ClinicDoctorHomeFragmentV8>
  extends V4FragmentProcessor<T>
{
  /**
   * Ignores both arguments and returns the same layout for every fragment and context.
   */
  protected int layoutResource(T fragment, Context context)
  {
    return AppResourceIds.LayoutRes2.fragment_doc_home_v8;
  }

  protected void bindViewsInternal(final T fragment, View view)
  {
    // Click targets are looked up with null as the third argument, unlike the field bindings
    // below, and a null result skips the listener instead of throwing on setOnClickListener.
    View clickableView = getView(view, AppResourceIds.IdRes2.doc_home_rl_info_container, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          // Each handler passes the clicked view on to a fragment method; fragment is a final
          // parameter so that the anonymous listener can capture it.
          fragment.onRlInfoContainerClick(clickedView);
        }
      });
    // The local variable is reused for each target; reassigning it drops only the reference, while
    // the listener already set stays on its view.
    clickableView = getView(view, AppResourceIds.IdRes2.layout_doc_home_good_at_content, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          fragment.onGoodAtClick(clickedView);
        }
      });
    // The banner gets a listener here and is also stored as mIvBanner further down, so both
    // lookups must resolve to the same view.
    clickableView = getView(view, AppResourceIds.IdRes2.doc_home_iv_banner, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          fragment.gotoSpecialService(clickedView);
        }
      });
    // The honor id opens the doctor style page, which matches the doctor style fields that the
    // honor container ids fill below.
    clickableView = getView(view, AppResourceIds.IdRes2.doc_home_rl_honor_main, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          fragment.goDoctorStylePage(clickedView);
        }
      });
    clickableView = getView(view, AppResourceIds.IdRes2.doc_home_rl_rate_main, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          fragment.onRlRateMainClick(clickedView);
        }
      });
    clickableView = getView(view, AppResourceIds.IdRes2.doc_home_ll_lesson_main, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          fragment.onLlLessonMainClick(clickedView);
        }
      });
    clickableView = getView(view, AppResourceIds.IdRes2.doc_home_ll_topic_main, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          fragment.onLlTopicMainClick(clickedView);
        }
      });
    // The service description container is also stored as mLlServiceDscContainer, and the lesson
    // id above as mLlLessonContainer, so three ids serve both a listener and a field.
    clickableView = getView(view, AppResourceIds.IdRes2.doc_home_ll_service_dsc_container, null);
    if (clickableView != null)
      clickableView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View clickedView)
        {
          fragment.onServiceTipClick(clickedView);
        }
      });
    // Field bindings pass each field's current value as the third argument; a cast throws
    // ClassCastException if the view under that id has another type, while a null result passes
    // the cast.
    fragment.mSvScrollView = ((ScrollView)getView(view, AppResourceIds.IdRes2.doc_home_sv_scrollview, fragment.mSvScrollView));
    fragment.mHeadRootLayout = getView(view, AppResourceIds.IdRes2.doc_home_head_root_layout, fragment.mHeadRootLayout);
    fragment.mRivAvatar = ((RoundedImageView)getView(view, AppResourceIds.IdRes2.doc_home_riv_avatar, fragment.mRivAvatar));
    fragment.mTvDocName = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_doc_name, fragment.mTvDocName));
    fragment.mTvDocTitle = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_doc_title, fragment.mTvDocTitle));
    fragment.mAfllDocTags = ((AutoFeedLineLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_doc_tags, fragment.mAfllDocTags));
    fragment.mTvServiceTimes = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_service_times, fragment.mTvServiceTimes));
    fragment.mTvGoodRate = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_good_rate, fragment.mTvGoodRate));
    fragment.mTvColleagueScore = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_colleague_score, fragment.mTvColleagueScore));
    fragment.mIvBanner = ((AdjustableImageView)getView(view, AppResourceIds.IdRes2.doc_home_iv_banner, fragment.mIvBanner));
    fragment.mVpServiceRootView = getView(view, AppResourceIds.IdRes2.doc_home_vp_service_root_view, fragment.mVpServiceRootView);
    fragment.mVpServiceTypes = ((ViewPager)getView(view, AppResourceIds.IdRes2.doc_home_vp_service_types, fragment.mVpServiceTypes));
    fragment.mGdvServiceDots = ((GuideDotView)getView(view, AppResourceIds.IdRes2.doc_home_gdv_service_dots, fragment.mGdvServiceDots));
    fragment.mLlServiceDscContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_service_dsc_container, fragment.mLlServiceDscContainer));
    fragment.mTvServiceDscIcon = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_service_dsc_icon, fragment.mTvServiceDscIcon));
    fragment.mTvServiceDscText = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_service_dsc_text, fragment.mTvServiceDscText));
    // This id and the next two lack the doc_home_ prefix but are looked up in the same inflated
    // view as the rest.
    fragment.mTvServiceDscTextDetailed = ((TextView)getView(view, AppResourceIds.IdRes2.service_description, fragment.mTvServiceDscTextDetailed));
    fragment.goodAtContent = ((TextView)getView(view, AppResourceIds.IdRes2.good_at_content, fragment.goodAtContent));
    fragment.icLightArrow = ((ImageView)getView(view, AppResourceIds.IdRes2.ic_light_arrow, fragment.icLightArrow));
    fragment.mRecommendReasonRootView = getView(view, AppResourceIds.IdRes2.doc_home_recommend_reason_root_view, fragment.mRecommendReasonRootView);
    fragment.mRecommendReasonContentView = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_recommend_reason_content, fragment.mRecommendReasonContentView));
    fragment.mLlRecommendContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_recommend_container, fragment.mLlRecommendContainer));
    fragment.mAfllRecommendTags = ((AutoFeedLineLayout)getView(view, AppResourceIds.IdRes2.doc_home_afll_recommend_tags, fragment.mAfllRecommendTags));
    fragment.mLlDoctorStyleContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_honor_container, fragment.mLlDoctorStyleContainer));
    fragment.mLlDoctorStylePicsContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_honor__pic_container, fragment.mLlDoctorStylePicsContainer));
    fragment.mTvHospital = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_hospital, fragment.mTvHospital));
    fragment.mLlRateContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_rate_container, fragment.mLlRateContainer));
    fragment.mTvRateTitle = ((TextView)getView(view, AppResourceIds.IdRes2.doc_home_tv_rate_title, fragment.mTvRateTitle));
    fragment.mAfllRateTags = ((AutoFeedLineLayout2)getView(view, AppResourceIds.IdRes2.doc_home_afll_rate_all_tags, fragment.mAfllRateTags));
    fragment.mLlRateList = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_rate_list, fragment.mLlRateList));
    fragment.mLlLessonContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_lesson_main, fragment.mLlLessonContainer));
    fragment.mLlLessonList = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_lesson_list, fragment.mLlLessonList));
    fragment.mTopicRoot = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_topic_root, fragment.mTopicRoot));
    fragment.mTopicContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_topic_container, fragment.mTopicContainer));
    fragment.mWelcomeContainer = ((LinearLayout)getView(view, AppResourceIds.IdRes2.doc_home_ll_welcome_root, fragment.mWelcomeContainer));
    fragment.mDocWelcomeText = ((TextView)getView(view, AppResourceIds.IdRes2.clinic_doc_home_tv_welcome_content, fragment.mDocWelcomeText));
  }

  /**
   * Copies launch arguments into fragment fields, leaving alone any field whose key is not
   * present.
   */
  protected void parseExtrasInternal(T fragment, Bundle bundle)
  {
    // A null bundle returns early, so every field keeps whatever value it held before.
    if (bundle == null)
    {
      return;
    }
    // Each read passes the field's current value as the default, and Bundle returns that default
    // when the key is absent or maps to null; for example, a bundle holding only arg_service_type
    // changes mServiceType alone.
    fragment.mQueryWord = bundle.getString("g20", fragment.mQueryWord);
    fragment.mDoctorId = bundle.getString("f4", fragment.mDoctorId);
    fragment.mDoctorName = bundle.getString("f5", fragment.mDoctorName);
    fragment.mServiceType = bundle.getString("arg_service_type", fragment.mServiceType);
    fragment.mQueryId = bundle.getString("g19", fragment.mQueryId);
    // The only boolean argument; it falls back to the current flag in the same way.
    fragment.mIsSpecialService = bundle.getBoolean("is_special_service", fragment.mIsSpecialService);
    fragment.mFromType = bundle.getString("k1", fragment.mFromType);
  }
}
