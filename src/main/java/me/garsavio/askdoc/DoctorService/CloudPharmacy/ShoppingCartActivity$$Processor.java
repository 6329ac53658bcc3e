/*
 * Supplies the shopping cart screen's layout resource, fills the activity's public view fields by
 * looking up each id in that layout, and copies the "problem_id" and "request_need_id" extras into
 * the activity. Each view lookup passes the field's current value along with its id.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class ShoppingCartActivity$$Processor<T extends ShoppingCartActivity> extends ActivityProcessor<T> {
	@Override
	protected int layoutResource(T activity, Context context) {
		return R.layout.activity_shopping_cart;
	}
	
	@Override
	protected void bindViewsInternal(T activity) {
		activity.mPharmacyIconView = (WebImageView) getView(activity, R.id.shopping_cart_content_head_pharmacy_icon, activity.mPharmacyIconView);
		activity.mPharmacyNameView = (TextView) getView(activity, R.id.shopping_cart_content_head_pharmacy, activity.mPharmacyNameView);
		activity.mAssistantButton = (TextView) getView(activity, R.id.shopping_cart_content_head_assistant, activity.mAssistantButton);
		activity.mGoodsListView = (LinearLayout) getView(activity, R.id.shopping_cart_content_list, activity.mGoodsListView);
		activity.mShoppingTip = (TextView) getView(activity, R.id.shopping_tip, activity.mShoppingTip);
		activity.mSelectButton = (CheckBox) getView(activity, R.id.shopping_cart_bottom_select_button, activity.mSelectButton);
		activity.mPriceView = (TextView) getView(activity, R.id.shopping_cart_bottom_price, activity.mPriceView);
		activity.mPriceDescriptionView = (TextView) getView(activity, R.id.shopping_cart_bottom_price_description, activity.mPriceDescriptionView);
		activity.mSubmitButton = (TextView) getView(activity, R.id.shopping_cart_bottom_submit, activity.mSubmitButton);
	}
	
	@Override
	protected void parseExtrasInternal(T activity, Bundle bundle) {
		// A null bundle leaves mProblemId at "" and mIsNeedId at false, the values set where the
		// fields are declared.
		if(bundle == null) return;
		// Each read uses the field's current value as its default, so an absent key keeps that
		// value instead of resetting it.
		activity.mProblemId = bundle.getString("problem_id", activity.mProblemId);
		activity.mIsNeedId = bundle.getBoolean("request_need_id", activity.mIsNeedId);
	}
	
}
