/*
 * Wires the clinic doctor home fragment to its inflated layout by resource name. It resolves the
 * layout id and attaches a click listener to each clickable view it finds. It also stores the
 * views the fragment keeps in its fields and copies the doctor id and name out of the argument
 * bundle. Every lookup goes through the inherited getView with a string id, so a layout id renamed
 * in the XML must be renamed here too. The ids given click listeners are the ids named in the
 * fragment's ClickResponder annotations, and the field ids match its ViewBinding annotations.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

/**
 * The type parameter lets the processor write straight into the fragment's protected and
 * package-private fields, which is possible because the processor sits in the fragment's own
 * package.
 */
public class ClinicDoctorHomeFragment$$Processor<T extends ClinicDoctorHomeFragment> extends V4FragmentProcessor<T> {

	/**
	 * Resolves the layout by name at run time through Resources.getIdentifier, which yields 0 when
	 * no layout of that name exists in the context's package.
	 */
	@Override
	protected int layoutResource(T frag, Context context) {
		return frag.getResources().getIdentifier("fragment_clinic_doctor_home", "layout", context.getPackageName());
	}

	@Override
	protected void bindViewsInternal(T frag, View view) {

		// Each clickable view is looked up with a null fallback and gets a listener only when the
		// lookup returns a view, so a layout that omits one of these ids is skipped rather than
		// failing. Every listener is built from this processor and the fragment.
		View specialServiceIvView = getView(view, "special_service_iv", null);
		if (specialServiceIvView != null) {
			specialServiceIvView.setOnClickListener(new SpecialServiceClick(this, frag));
		}

		View clinicDocHomeLlTopicLayoutView = getView(view, "clinic_doc_home_ll_topic_layout", null);
		if (clinicDocHomeLlTopicLayoutView != null) {
			clinicDocHomeLlTopicLayoutView.setOnClickListener(new AllTopicsClick(this, frag));
		}

		View clinicDocHomeLessonLayoutView = getView(view, "clinic_doc_home_lesson_layout", null);
		if (clinicDocHomeLessonLayoutView != null) {
			clinicDocHomeLessonLayoutView.setOnClickListener(new HomeLessonClick(this, frag));
		}

		View docServiceLayoutProblemView = getView(view, "doc_service_layout_problem", null);
		if (docServiceLayoutProblemView != null) {
			docServiceLayoutProblemView.setOnClickListener(new ProblemServiceClick(this, frag));
		}

		View docServiceLayoutVideoView = getView(view, "doc_service_layout_video", null);
		if (docServiceLayoutVideoView != null) {
			docServiceLayoutVideoView.setOnClickListener(new VideoServiceClick(this, frag));
		}

		View docServiceLayoutPhoneView = getView(view, "doc_service_layout_phone", null);
		if (docServiceLayoutPhoneView != null) {
			docServiceLayoutPhoneView.setOnClickListener(new PhoneServiceClick(this, frag));
		}

		View docServiceLayoutPersonalView = getView(view, "doc_service_layout_personal", null);
		if (docServiceLayoutPersonalView != null) {
			docServiceLayoutPersonalView.setOnClickListener(new PersonalServiceClick(this, frag));
		}

		View docServiceLayoutHospitalGuideView = getView(view, "doc_service_layout_hospital_guide", null);
		if (docServiceLayoutHospitalGuideView != null) {
			docServiceLayoutHospitalGuideView.setOnClickListener(new HospitalServiceClick(this, frag));
		}

		View docServiceLayoutAddRegView = getView(view, "doc_service_layout_add_reg", null);
		if (docServiceLayoutAddRegView != null) {
			docServiceLayoutAddRegView.setOnClickListener(new AddRegServiceClick(this, frag));
		}

		View recommendServiceContainerView = getView(view, "recommend_service_container", null);
		if (recommendServiceContainerView != null) {
			recommendServiceContainerView.setOnClickListener(new RecommendServiceClick(this, frag));
		}

		View clinicDocHomeAssessLayoutView = getView(view, "clinic_doc_home_assess_layout", null);
		if (clinicDocHomeAssessLayoutView != null) {
			clinicDocHomeAssessLayoutView.setOnClickListener(new ViewRateClick(this, frag));
		}

		View doctorHomeTextviewThanksView = getView(view, "doctor_home_textview_thanks", null);
		if (doctorHomeTextviewThanksView != null) {
			doctorHomeTextviewThanksView.setOnClickListener(new ThanksClick(this, frag));
		}

		View clinicDocHomeThankLayoutView = getView(view, "clinic_doc_home_thank_layout", null);
		if (clinicDocHomeThankLayoutView != null) {
			clinicDocHomeThankLayoutView.setOnClickListener(new ThankListClick(this, frag));
		}

		View clinicDoctorHomeTvDetailView = getView(view, "clinic_doctor_home_tv_detail", null);
		if (clinicDoctorHomeTvDetailView != null) {
			clinicDoctorHomeTvDetailView.setOnClickListener(new IntroClick(this, frag));
		}

		View doctorHomeButtonFollowView = getView(view, "doctor_home_button_follow", null);
		if (doctorHomeButtonFollowView != null) {
			doctorHomeButtonFollowView.setOnClickListener(new FollowClick(this, frag));
		}

		View doctorHomeRlPurchaseView = getView(view, "doctor_home_rl_purchase", null);
		if (doctorHomeRlPurchaseView != null) {
			doctorHomeRlPurchaseView.setOnClickListener(new CancelPurchaseClick(this, frag));
		}


		// Field binding runs after the listeners are attached. Each call passes the field's
		// current value as the fallback, and the result is cast to the field's declared widget
		// type, so a layout element of a different class raises ClassCastException here.
		frag.mAvatarView = (RoundedImageView) getView(view, "doctor_home_webimageview_avatar", frag.mAvatarView);
		frag.mDocNameView = (TextView) getView(view, "doctor_home_textview_name", frag.mDocNameView);
		// special_service_iv, clinic_doc_home_assess_layout, clinic_doc_home_lesson_layout,
		// clinic_doc_home_thank_layout, doctor_home_rl_purchase and recommend_service_container
		// are click targets above and bound fields here, so the same view object serves both
		// roles.
		frag.mSpecialServiceView = (ImageView) getView(view, "special_service_iv", frag.mSpecialServiceView);
		frag.mDocArbterView = (TextView) getView(view, "doctor_home_is_arbiter", frag.mDocArbterView);
		frag.mDocTitleView = (TextView) getView(view, "doctor_home_textview_title", frag.mDocTitleView);
		frag.mHospitalView = (TextView) getView(view, "doctor_home_textview_hospital", frag.mHospitalView);
		frag.mTVGoodAt = (TextView) getView(view, "clinic_doctor_home_tv_intro", frag.mTVGoodAt);
		frag.mThankListLayout = (LinearLayout) getView(view, "clinic_home_thank_layout", frag.mThankListLayout);
		frag.mAssessListLayout = (LinearLayout) getView(view, "clinic_home_assess_layout", frag.mAssessListLayout);
		frag.mDocAssessListLayout = (LinearLayout) getView(view, "clinic_doc_home_assess_layout", frag.mDocAssessListLayout);
		frag.mAssessTitleView = (TextView) getView(view, "clinic_doc_home_assess_tv_detail", frag.mAssessTitleView);
		frag.mDocThanksListLayout = (LinearLayout) getView(view, "clinic_doc_home_thank_layout", frag.mDocThanksListLayout);
		frag.mLessonBarLayout = (LinearLayout) getView(view, "clinic_doc_home_lesson_layout", frag.mLessonBarLayout);
		frag.mLessonLayout = (LinearLayout) getView(view, "clinic_home_lesson_layout", frag.mLessonLayout);
		frag.mThankTitleView = (TextView) getView(view, "clinic_doc_home_thank_tv_detail", frag.mThankTitleView);
		frag.mTopicRoot = (LinearLayout) getView(view, "clinic_home_ll_topic_root", frag.mTopicRoot);
		frag.mTopicContainer = (LinearLayout) getView(view, "clinic_home_ll_topic_container", frag.mTopicContainer);
		frag.mLLTag = (LinearLayout) getView(view, "doc_home_tag_ll", frag.mLLTag);
		frag.mLLGoodAt = (LinearLayout) getView(view, "doc_home_tag_ll_goodat", frag.mLLGoodAt);
		frag.mAfllGoodAt = (AutoFeedLineLayout) getView(view, "doc_home_tag_afll_goodat", frag.mAfllGoodAt);
		frag.mLLAssess = (LinearLayout) getView(view, "doc_home_tag_ll_assess", frag.mLLAssess);
		frag.mAfllAssess = (AutoFeedLineLayout) getView(view, "doc_home_tag_afll_assess", frag.mAfllAssess);
		frag.mRLPurchase = (RelativeLayout) getView(view, "doctor_home_rl_purchase", frag.mRLPurchase);
		frag.mRecommendServiceTitle = (TextView) getView(view, "doc_recommend_service_tv_title", frag.mRecommendServiceTitle);
		frag.mRecommendServiceIcon = (TextView) getView(view, "doc_recommend_service_iv_icon", frag.mRecommendServiceIcon);
		frag.mRecommendServicePrice = (TextView) getView(view, "doc_recommend_service_tv_price", frag.mRecommendServicePrice);
		frag.mRecommendServicePurchaseNum = (TextView) getView(view, "doc_recommend_service_purchase_num", frag.mRecommendServicePurchaseNum);
		frag.mRecommendServiceContainer = (LinearLayout) getView(view, "recommend_service_container", frag.mRecommendServiceContainer);
	
	}

	@Override
	protected void parseExtrasInternal(T frag, Bundle bundle) {
	    
	    // A null bundle leaves both fields as they were. Otherwise Bundle.getString with a default
	    // returns the current value when key f4 or f5 is absent, so values set earlier through
	    // setDoctorId or setDoctorName survive a bundle without them.
	    if (bundle != null) {
			frag.mDoctorId = bundle.getString("f4", frag.mDoctorId);
			frag.mDoctorName = bundle.getString("f5", frag.mDoctorName);
	    }
	}

}
