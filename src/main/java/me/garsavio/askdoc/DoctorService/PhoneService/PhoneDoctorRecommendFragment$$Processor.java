/*
 * Connects PhoneDoctorRecommendFragment to the V4FragmentProcessor base. It supplies the
 * fragment's layout and fills the fragment's view fields by id from the inflated view. It
 * registers one broadcast action and passes matching intents to onSelectedItem. It also reads the
 * order id from the extras, so the fragment's own code can rely on these fields once the base
 * class has run these hooks.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.V4FragmentProcessor;
import me.garsavio.widget.widget.InsetListView;

public class PhoneDoctorRecommendFragment$$Processor<T extends PhoneDoctorRecommendFragment> extends V4FragmentProcessor<T> {

	@Override
	protected int layoutResource(T target, Context context) {	
		return R.layout.fragment_phone_doctor_recommend;
	}

	@Override
	protected void bindViewsInternal(T target, View view) {
		// Fields declared as plain View take the result without a cast. The typed fields below are
		// cast, so a layout id that points at a different widget class throws ClassCastException.
		target.mRootLayout = getView(view, R.id.phone_recommend_root_layout, target.mRootLayout);
		target.mEmptyLayout = getView(view, R.id.phone_recommend_doc_empty_layout, target.mEmptyLayout);
		target.mUnEmptyLayout = getView(view, R.id.phone_recommend_doc_un_empty_layout, target.mUnEmptyLayout);
		target.mDoctorListView = (InsetListView) getView(view, R.id.phone_recommend_doc_list_view, target.mDoctorListView);
		target.mSubmitButton = (TextView) getView(view, R.id.phone_recommend_doc_submit, target.mSubmitButton);
		target.mHeadLayout = (LinearLayout) getView(view, R.id.phone_recommend_doc_list_head_layout, target.mHeadLayout);
		target.mHeadTipView = (TextView) getView(view, R.id.phone_recommend_doc_list_head, target.mHeadTipView);
	}

	@Override
	protected String[] getBroadcastActions(T target) {
		// This string must match the case label below and the action PhoneDoctorRecommendHolder
		// sends.
		return new String[] { "me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST" };
	}

	@Override
	public void onReceiveBroadcastInternal(T target, Intent intent) {
		String action = intent.getAction();
		// Switching on a String throws NullPointerException for a null action. Any action other
		// than the registered one falls through and does nothing.
		switch(action) {
		case "me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST":
			target.onSelectedItem(target.getActivity(), intent);
			break;
		}
	}

	@Override
	protected void parseExtrasInternal(T target, Bundle extras) {
		// With no extras, mOrderId keeps whatever value it already had.
		if (extras == null) {
			return;
		}
		// getString with a default keeps the current mOrderId when key "h18" is absent.
		target.mOrderId = extras.getString("h18", target.mOrderId);
	}

}
