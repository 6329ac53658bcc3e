/*
 * Fills the holder fields of a FindDoctorAdapter.EmergencyViewHolder from a row view inflated by
 * the adapter. Each field is looked up by the string name of its layout id through the inherited
 * getView. The ids repeat the idStr values on the holder's own fields.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FindDoctorAdapter$EmergencyViewHolder$$Processor<T extends FindDoctorAdapter.EmergencyViewHolder> extends GeneralProcessor<T> {
   /**
    * The adapter calls this through bindViews once per inflated emergency row. Each cast must
    * match the widget type in the layout, or a ClassCastException is thrown.
    */
   protected void bindViewsInternal(T holder, View view) {
      holder.mRIVPortrait = (WebImageView)this.getView(view, "doc_select_emergency_portrait", holder.mRIVPortrait);
      holder.mEmergencyTitle = (TextView)this.getView(view, "doc_emergency_doctor_tv_name", holder.mEmergencyTitle);
      holder.mTitleTagListview = (LinearLayout)this.getView(view, "doc_emergency_doctor_tag_list_layout", holder.mTitleTagListview);
      holder.mLLContainer = (LinearLayout)this.getView(view, "doc_emergency_doctor_ll_container", holder.mLLContainer);
      holder.mPrice = (TextView)this.getView(view, "doctors_money_text", holder.mPrice);
      holder.mSelectNum = (TextView)this.getView(view, "doctors_select_num", holder.mSelectNum);
      holder.mCBCheck = (CheckBox)this.getView(view, "doc_emergency_cb_check", holder.mCBCheck);
   }
}
