/*
 * Fills PhoneDoctorRecommendHolder's eleven view fields by id from a row view. Each field is cast
 * to its declared widget type, except rootView, which stays a plain View, so the holder's setData
 * can use them directly.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class PhoneDoctorRecommendHolder$$Processor<T extends PhoneDoctorRecommendHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T target, View view) {
		// The icon must be a RoundedImageView in the layout, because setData calls its
		// setDefaultResourceId and setImageURL.
		target.headView = (RoundedImageView) getView(view, R.id.phone_recommend_doc_item_icon, target.headView);
		target.nameView = (TextView) getView(view, R.id.phone_recommend_doc_item_name, target.nameView);
		target.tagView = (TextView) getView(view, R.id.phone_recommend_doc_item_tag, target.tagView);
		target.clinicAndTitleView = (TextView) getView(view, R.id.phone_recommend_doc_item_clinic_and_title, target.clinicAndTitleView);
		target.hospitalView = (TextView) getView(view, R.id.phone_recommend_doc_item_hospital, target.hospitalView);
		target.goodAtView = (TextView) getView(view, R.id.phone_recommend_doc_item_good_at, target.goodAtView);
		target.priceView = (TextView) getView(view, R.id.phone_recommend_doc_item_price, target.priceView);
		target.buyNumView = (TextView) getView(view, R.id.phone_recommend_doc_item_buy_num, target.buyNumView);
		target.checkButton = (CheckBox) getView(view, R.id.phone_recommend_doc_item_check_button, target.checkButton);
		// rootView takes the row-wide click listener that starts a selection change.
		target.rootView = getView(view, R.id.phone_recommend_doc_item_root, target.rootView);
		target.famousLogo = (ImageView) getView(view, R.id.phone_recommend_doc_item_famous_logo, target.famousLogo);
	}

}
