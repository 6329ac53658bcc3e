/*
 * Binds the phone service detail screen's layout, click handlers and view fields, and restores its
 * appointment flag. The framework base class is expected to call layoutResource, bindViewsInternal
 * and parseExtrasInternal on the activity instance, which is passed in as self. bindViewsInternal
 * first attaches click listeners, then assigns every annotated view field. So after it runs, the
 * activity's handlers and fields point at views from the inflated layout.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class PhoneServiceDetailActivity$$Processor<T extends PhoneServiceDetailActivity> extends ActivityProcessor<T> {
  /**
   * Returns the layout resource the activity inflates; the view ids looked up in bindViewsInternal
   * are expected to exist in this layout.
   */
  protected int layoutResource(T self, Context context) {
    return AppResourceIds.LayoutRes2.activity_phone_service_detail_for_normal;
  }

  /**
   * Both loops work from the same resource ids as the activity's ClickResponder and ViewBinding
   * annotations, so renaming a view id means updating both files and the layout.
   */
  protected void bindViewsInternal(T self) {
    View button;

    // The same local variable is reused for each clickable view; a lookup that returns null simply
    // skips that listener, so a layout without the view does not throw here.
    button = getView(self, AppResourceIds.IdRes2.phone_service_btn_recall, null);
    if(button != null)
      button.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View view) {
          // The anonymous listener captures self, so a click is forwarded to the activity instance
          // bound here, not to whatever activity is current later.
          self.onRecallBtnClick(view);
        }
      });
    button = getView(self, AppResourceIds.IdRes2.phone_service_btn_assess, null);
    if(button != null)
      button.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View view) {
          self.onAssessBtnClick(view);
        }
      });
    button = getView(self, AppResourceIds.IdRes2.phone_service_tv_rechoose, null);
    if(button != null)
      button.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View view) {
          self.onButtonRechooseClick(view);
        }
      });
    button = getView(self, AppResourceIds.IdRes2.phone_service_btn_cancel_appoint, null);
    if(button != null)
      button.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View view) {
          self.onCancelBtnClick(view);
        }
      });
    button = getView(self, AppResourceIds.IdRes2.phone_service_refund_button, null);
    if(button != null)
      button.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View view) {
          self.onRefundClick(view);
        }
      });
    // The doctor avatar id gets a click listener here and is also assigned to mDocAvatarView
    // below, so the same view is both clickable and loaded with an image.
    button = getView(self, AppResourceIds.IdRes2.phone_service_iv_doc_avatar, null);
    if(button != null)
      button.setOnClickListener(new android.view.View.OnClickListener() {
        public void onClick(android.view.View view) {
          self.onIvDocAvatarClick(view);
        }
      });
    // Each lookup passes the field's current value as the third argument and casts the result to
    // the field's declared type; a layout view of a different class would fail with
    // ClassCastException here.
    self.mStatusIcon = (WebImageView) getView(self, AppResourceIds.IdRes2.status_icon, self.mStatusIcon);
    self.mStatusView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_status, self.mStatusView);
    self.mStatusMsgView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_status_desc, self.mStatusMsgView);
    self.mAddDescriptionView = (TextView) getView(self, AppResourceIds.IdRes2.status_button_add_description, self.mAddDescriptionView);
    self.mRejectReasonLayout = (View) getView(self, AppResourceIds.IdRes2.phone_service_decline_layout, self.mRejectReasonLayout);
    self.mRejectReasonView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_decline_content, self.mRejectReasonView);
    self.mRlAddDesc = (RelativeLayout) getView(self, AppResourceIds.IdRes2.phone_service_rl_add_desc, self.mRlAddDesc);
    self.mTvDetailTitle = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_disease_detail_title, self.mTvDetailTitle);
    self.mIvDiseaseBadge = (ImageView) getView(self, AppResourceIds.IdRes2.phone_service_iv_disease_badge, self.mIvDiseaseBadge);
    self.mAddDescContentLayout = (View) getView(self, AppResourceIds.IdRes2.phone_service_rl_add_desc_content, self.mAddDescContentLayout);
    self.mRlContent = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_disease_detail_content, self.mRlContent);
    self.mUserAndDoctorLayout = (RelativeLayout) getView(self, AppResourceIds.IdRes2.phone_service_user_and_doctor, self.mUserAndDoctorLayout);
    self.mUserAvatarView = (RoundedImageView) getView(self, AppResourceIds.IdRes2.phone_service_iv_user_avatar, self.mUserAvatarView);
    self.mUserIdView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_user_id, self.mUserIdView);
    self.mTvPhoneNum = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_phone_num, self.mTvPhoneNum);
    self.mDocAvatarView = (RoundedImageView) getView(self, AppResourceIds.IdRes2.phone_service_iv_doc_avatar, self.mDocAvatarView);
    self.mDocNameView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_doc_name, self.mDocNameView);
    self.mTimeView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_appoint_time, self.mTimeView);
    self.mCallDurationView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_call_duration, self.mCallDurationView);
    self.mCostView = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_cost, self.mCostView);
    self.mRefundButton = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_refund_button, self.mRefundButton);
    self.mAssessBtn = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_btn_assess, self.mAssessBtn);
    self.mTvRechoose = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_tv_rechoose, self.mTvRechoose);
    self.mRecallBtn = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_btn_recall, self.mRecallBtn);
    self.mCancelAppointBtn = (TextView) getView(self, AppResourceIds.IdRes2.phone_service_btn_cancel_appoint, self.mCancelAppointBtn);
    self.mBottomLine = (View) getView(self, AppResourceIds.IdRes2.phone_service_bottom_line, self.mBottomLine);
    self.mRecommendListLayout = (LinearLayout) getView(self, AppResourceIds.IdRes2.phone_service_recommend_list_layout, self.mRecommendListLayout);
  }

  /**
   * Reads only from the saved state bundle; on a fresh launch the bundle is null, the method
   * returns at once, and mIsAppoint keeps its field default of false.
   */
  @Override
  protected void parseExtrasInternal(T self, Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    // Using the current field value as the default means an absent "is_appoint" key leaves the
    // flag unchanged instead of resetting it.
    self.mIsAppoint = savedInstanceState.getBoolean("is_appoint", self.mIsAppoint);
  }
}
