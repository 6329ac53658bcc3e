/*
 * Binds every @ViewBinding field of a HospitalCloudFragment and reports its layout. layoutResource
 * gives the same layout id as the fragment's @ContentView, and bindViewsInternal assigns each
 * field by its resource id. Child fragments are looked up through getV4Fragment with the fragment
 * itself, and plain views through getView with the inflated root. Each lookup also receives the
 * field's current value. The ids and casts here mirror the annotations on HospitalCloudFragment
 * field by field, so adding, renaming or retyping a binding there needs the same change here.
 */
package me.garsavio.GarsavioDoctor.hospital.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.fragment.MainPageActionBarFragment;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

/**
 * Typed on T and placed in the same package, so these assignments can reach the package-private
 * fields of HospitalCloudFragment or any subclass of it.
 */
public class HospitalCloudFragment$$Processor<T extends HospitalCloudFragment> extends V4FragmentProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        // Must stay equal to the id in HospitalCloudFragment's @ContentView, since the ids looked
        // up below are expected in this layout.
        return R.layout.fragment_hospital_cloud_main;
    }

    @Override
    protected void bindViewsInternal(T target, View view) {
        // Fragment-typed fields are resolved from the target fragment, not from the inflated view,
        // unlike every other field here.
        target.mActionBarFragment = (MainPageActionBarFragment)getV4Fragment(target, R.id.tab_air_hospital_actionbar_fragment, target.mActionBarFragment);
        // Each cast must match the element type the layout declares for that id; a non-null result
        // of another type throws ClassCastException here, at bind time.
        target.mSvScroll = (ScrollView)getView(view, R.id.hospital_sv_scroll, target.mSvScroll);
        target.mLlLessonBar = (LinearLayout)getView(view, R.id.hospital_ll_lesson_bar, target.mLlLessonBar);
        target.mLlLessonContent = (RelativeLayout)getView(view, R.id.hospital_ll_lesson_all_content, target.mLlLessonContent);
        target.mFlLessonContainer1 = (RelativeLayout)getView(view, R.id.hospital_fl_lesson_container_1, target.mFlLessonContainer1);
        target.mIvLessonFigure1 = (ImageView)getView(view, R.id.hospital_iv_lesson_figure_1, target.mIvLessonFigure1);
        target.mTvLessonTitle1 = (TextView)getView(view, R.id.hospital_tv_lesson_title_1, target.mTvLessonTitle1);
        target.mTvLessonAuthor1 = (TextView)getView(view, R.id.hospital_tv_lesson_author_1, target.mTvLessonAuthor1);
        target.mLlLessonContainer2 = (RelativeLayout)getView(view, R.id.hospital_ll_lesson_container_2, target.mLlLessonContainer2);
        target.mRivLessonIcon2 = (RoundedImageView)getView(view, R.id.hospital_riv_lesson_icon_2, target.mRivLessonIcon2);
        target.mTvLessonTitle2 = (TextView)getView(view, R.id.hospital_tv_lesson_title_2, target.mTvLessonTitle2);
        target.mTvLessonAuthor2 = (TextView)getView(view, R.id.hospital_tv_lesson_author_2, target.mTvLessonAuthor2);
        target.mTvLessonPosition2 = (TextView)getView(view, R.id.hospital_tv_lesson_position_2, target.mTvLessonPosition2);
        target.mLlLessonContainer3 = (RelativeLayout)getView(view, R.id.hospital_ll_lesson_container_3, target.mLlLessonContainer3);
        target.mRivLessonIcon3 = (RoundedImageView)getView(view, R.id.hospital_riv_lesson_icon_3, target.mRivLessonIcon3);
        target.mTvLessonTitle3 = (TextView)getView(view, R.id.hospital_tv_lesson_title_3, target.mTvLessonTitle3);
        target.mTvLessonAuthor3 = (TextView)getView(view, R.id.hospital_tv_lesson_author_3, target.mTvLessonAuthor3);
        target.mTvLessonPosition3 = (TextView)getView(view, R.id.hospital_tv_lesson_position_3, target.mTvLessonPosition3);
        target.mFHotTopic = (HospitalDoctorTopicFragment)getV4Fragment(target, R.id.hospital_f_hot_topic, target.mFHotTopic);
        target.mLlHotTopicMore = (LinearLayout)getView(view, R.id.hospital_ll_hot_topic_more, target.mLlHotTopicMore);
        target.mFGoodRate = (HospitalGoodRateFragment)getV4Fragment(target, R.id.hospital_f_good_rate, target.mFGoodRate);
        target.mIvGoodRateRefresh = (ImageView)getView(view, R.id.hospital_iv_good_rate_refresh, target.mIvGoodRateRefresh);
        target.mFThanksMail = (HospitalThanksMailFragment)getV4Fragment(target, R.id.hospital_f_thanks_mail, target.mFThanksMail);
        target.mIvThanksMailRefresh = (ImageView)getView(view, R.id.hospital_iv_thanks_mail_refresh, target.mIvThanksMailRefresh);
        // The pager whose adapter HospitalCloudFragment.initEntriesPager replaces whenever the
        // page count changes.
        target.mEntryPager = (ViewPager)getView(view, R.id.hospital_home_vp_entries, target.mEntryPager);
        // No cast is needed because the field is declared as a plain View, which the fragment only
        // shows or hides.
        target.mPagerIconView = getView(view, R.id.hospital_home_ll_pager_icon_view, target.mPagerIconView);
        // These two icons are the page indicator that onPageSelected toggles between the selected
        // and normal drawables.
        target.mPage1Icon = (ImageView)getView(view, R.id.cell_hospital_main_iv_page_1, target.mPage1Icon);
        target.mPage2Icon = (ImageView)getView(view, R.id.cell_hospital_main_iv_page_2, target.mPage2Icon);
        target.mSpecialContainer = (LinearLayout)getView(view, R.id.special_sale_container, target.mSpecialContainer);
        target.mSpecialSaleImageList = (LinearLayout)getView(view, R.id.special_sale_image_list, target.mSpecialSaleImageList);
        target.mSpecialImage1 = (ImageView)getView(view, R.id.special_sale_image_1, target.mSpecialImage1);
        target.mSpecialImage2 = (ImageView)getView(view, R.id.special_sale_image_2, target.mSpecialImage2);
        // The bar whose click listener showSpecialSale sets or clears depending on isShowList.
        target.mSpecialSaleBar = (LinearLayout)getView(view, R.id.hospital_ll_special_sale_bar, target.mSpecialSaleBar);
        target.mSpecialScaleArrow = (ImageView)getView(view, R.id.hospital_special_sale_arrow, target.mSpecialScaleArrow);
    }
}
