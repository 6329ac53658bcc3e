/*
 * Loads the doc_home_pay layout for DocHomePayFragmentV8, wires its click targets, and copies
 * launch arguments into the fragment's fields. bindViewsInternal connects the regard, star, buy
 * and reserve views to the fragment's handlers and stores three views in its fields.
 * parseExtrasInternal reads each argument under the same key its field declares, so the keys here
 * must stay in step with the fragment's annotations and with newInstance.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.model.data.CouponContent;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class DocHomePayFragmentV8$$Processor<T extends DocHomePayFragmentV8> extends V4FragmentProcessor<T> {
  @Override
  protected int layoutResource(T target, Context context) {
    return AppResourceIds.LayoutRes.fragment_doc_home_pay;
  }

  @Override
  protected void bindViewsInternal(final T target, View source) {
    // One local is reused for each click-only view; a view missing from the layout simply gets no
    // listener.
    View v;
    v = getView(source, AppResourceIds.IdRes.doc_home_ll_pay_regard, null);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onLlPayRegardClick(v);
        }
      });
    }
    v = getView(source, AppResourceIds.IdRes.doc_home_ll_pay_star, null);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onLlPayStar(v);
        }
      });
    }
    v = getView(source, AppResourceIds.IdRes.doc_home_tv_pay_buy, null);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onNowClick(v);
        }
      });
    }
    // Buy and reserve share one handler, so both run the same purchase flow.
    v = getView(source, AppResourceIds.IdRes.doc_home_tv_pay_reserve, null);
    if (v != null) {
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onNowClick(v);
        }
      });
    }
    // The field's current value goes in as the third argument, while click-only lookups pass null.
    target.mTvPayButContainer = (LinearLayout) getView(source, AppResourceIds.IdRes.doc_home_tv_pay_buy_container, target.mTvPayButContainer);
    target.mTvPayBuy = (TextView) getView(source, AppResourceIds.IdRes.doc_home_tv_pay_buy, target.mTvPayBuy);
    target.mPDTypeContainer = (LinearLayout) getView(source, AppResourceIds.IdRes.frag_service_purchase_ll_pd_type_container, target.mPDTypeContainer);
  }

  @Override
  protected void parseExtrasInternal(T target, Bundle extras) {
    // With no arguments, every field keeps its initializer, for example mServiceOpen stays true.
    if (extras == null) {
      return;
    }
    // Each typed read falls back to the field's current value, so an absent key leaves the field
    // unchanged rather than resetting it to false or null.
    target.mHasAnimation = extras.getBoolean("ARG_HAS_ANIMATION", target.mHasAnimation);
    target.mDoctorId = extras.getString("f4", target.mDoctorId);
    // Object values are assigned only when the key is present, so a missing entry never overwrites
    // an existing detail or coupon with null.
    if (extras.containsKey("clinic_doc_detail")) {
      target.mDoctorDetail = (ClinicDoctorDetail) extras.get("clinic_doc_detail");
    }
    target.mServiceType = extras.getString("arg_service_type", target.mServiceType);
    target.mServiceOpen = extras.getBoolean("arg_is_service_open", target.mServiceOpen);
    target.mPreProblemID = extras.getString("fc", target.mPreProblemID);
    if (extras.containsKey("arg_coupon")) {
      target.mCouponContent = (CouponContent) extras.get("arg_coupon");
    }
    target.mFrom = extras.getString("k1", target.mFrom);
    target.mIsSpecialService = extras.getBoolean("is_special_service", target.mIsSpecialService);
  }

}
