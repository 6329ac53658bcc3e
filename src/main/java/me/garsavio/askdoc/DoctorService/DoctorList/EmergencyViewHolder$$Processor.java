/*
 * Finds each of EmergencyViewHolder's eight bound views inside the given row view by resource id.
 * Each view is assigned to the matching holder field, cast to that field's declared type.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class EmergencyViewHolder$$Processor<T extends EmergencyViewHolder> extends GeneralProcessor<T> {
   /**
    * EmergencyViewHolder's setData uses every field set here except mRIVPortrait. A wrong id or
    * view type therefore surfaces when a row is bound.
    */
   protected void bindViewsInternal(T holder, View view) {
      holder.mRootView = (ViewGroup)this.getView(view, AppResourceIds.IdRes2.emergency_view, holder.mRootView);
      holder.mRIVPortrait = (WebImageView)this.getView(view, AppResourceIds.IdRes2.doc_select_emergency_portrait, holder.mRIVPortrait);
      holder.mEmergencyTitle = (TextView)this.getView(view, AppResourceIds.IdRes2.doc_emergency_doctor_tv_name, holder.mEmergencyTitle);
      holder.mTitleTagListview = (LinearLayout)this.getView(view, AppResourceIds.IdRes2.doc_emergency_doctor_tag_list_layout, holder.mTitleTagListview);
      holder.mLLContainer = (LinearLayout)this.getView(view, AppResourceIds.IdRes2.doc_emergency_doctor_ll_container, holder.mLLContainer);
      holder.mPrice = (TextView)this.getView(view, AppResourceIds.IdRes2.doctors_money_text, holder.mPrice);
      holder.mSelectNum = (TextView)this.getView(view, AppResourceIds.IdRes2.doctors_select_num, holder.mSelectNum);
      holder.mCBCheck = (CheckBox)this.getView(view, AppResourceIds.IdRes2.doc_emergency_cb_check, holder.mCBCheck);
   }
}
