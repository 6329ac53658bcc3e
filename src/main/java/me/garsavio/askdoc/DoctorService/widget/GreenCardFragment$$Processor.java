/*
 * Binds GreenCardFragment's views and arguments: it supplies the layout, looks up each annotated
 * view by id in the inflated root and casts it to the field type, and copies the "data" extra into
 * coopWxVip.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.V4FragmentProcessor;

public class GreenCardFragment$$Processor<T extends GreenCardFragment> extends V4FragmentProcessor<T>{

	@Override
	protected int layoutResource(T fragment, Context context) {
		// Same layout as the fragment's @ContentView name.
		return AppResourceIds.LayoutRes2.green_card_vip;
	}

	@Override
	protected void bindViewsInternal(T fragment, View root) {
		fragment.title = (TextView)getView(root, AppResourceIds.IdRes2.title, fragment.title);
		fragment.desc = (TextView)getView(root, AppResourceIds.IdRes2.desc, fragment.desc);
		fragment.vipPrice = (TextView)getView(root, AppResourceIds.IdRes2.vip_price, fragment.vipPrice);
		fragment.joinMembership = (CheckBox)getView(root, AppResourceIds.IdRes2.join_membership, fragment.joinMembership);
		fragment.greenCardVipInterestsLL = (LinearLayout)getView(root, AppResourceIds.IdRes2.green_card_vip_interests, fragment.greenCardVipInterestsLL);
	}

	@Override
	protected void parseExtrasInternal(T fragment, Bundle extras) {
		// With no extras, coopWxVip keeps whatever value it already had.
		if(extras == null){
			return;
		}
		if(extras.containsKey("data")) {
			// The stored value must be a CoopWxVip, otherwise the cast throws ClassCastException.
			fragment.coopWxVip = (DoctorSelectData.CoopWxVip)extras.get("data");
		}
	}
}
