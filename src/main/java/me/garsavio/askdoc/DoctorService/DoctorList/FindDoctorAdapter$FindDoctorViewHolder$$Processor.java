/*
 * Fills the holder fields of a FindDoctorAdapter.FindDoctorViewHolder from a doctor row view. Each
 * field is looked up by the string name of its layout id through the inherited getView, and the
 * current field value is passed as the third argument. The adapter gets this processor once from
 * ProcessorLookup in its constructor and calls bindViews on each newly inflated doctor card. After
 * that, getDoctorView reads these fields on every bind.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class FindDoctorAdapter$FindDoctorViewHolder$$Processor<T extends FindDoctorAdapter.FindDoctorViewHolder> extends GeneralProcessor<T> {
   protected void bindViewsInternal(T holder, View view) {
      holder.mFamousLogo = (ImageView)this.getView(view, "iv_famous_logo", holder.mFamousLogo);
      holder.mSpecialService = (ImageView)this.getView(view, "find_doctor_special_service", holder.mSpecialService);
      holder.mPortraitView = (RoundedImageView)this.getView(view, "experts_webimageview_portrait", holder.mPortraitView);
      holder.mDoctorNameView = (TextView)this.getView(view, "experts_textview_name", holder.mDoctorNameView);
      holder.mDoctorTitleView = (TextView)this.getView(view, "experts_textview_title", holder.mDoctorTitleView);
      holder.mGoodAtView = (TextView)this.getView(view, "experts_textview_goodat", holder.mGoodAtView);
      holder.mHospitalView = (TextView)this.getView(view, "experts_textview_hospital", holder.mHospitalView);
      holder.mCLinicView = (TextView)this.getView(view, "experts_textview_clinic", holder.mCLinicView);
      holder.mLowestPrice = (TextView)this.getView(view, "experts_tv_lowest_price", holder.mLowestPrice);
      // The tag container is a custom line-wrapping layout, so the cast must be to
      // AutoFeedLineLayout and not to a plain LinearLayout.
      holder.mAfllTags = (AutoFeedLineLayout)this.getView(view, "experts_afll_tags", holder.mAfllTags);
      holder.mPurchaseNum = (TextView)this.getView(view, "purchase_num", holder.mPurchaseNum);
      holder.mServerRecommendTag = (TextView)this.getView(view, "server_recommend_tag", holder.mServerRecommendTag);
      holder.mServerRecommendDivider = (TextView)this.getView(view, "server_recommend_divider", holder.mServerRecommendDivider);
   }
}
