/*
 * Opens the telecom promotion page in the shared web view activity when the app navigates to its
 * registered URL. When the page is created, it records in preferences that the user has visited
 * the promotion.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

import android.os.Bundle;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CommonWebViewActivity40;

@URLRegister(url = "garsavio://user_center/telecom_promo")
public class TelecomPromotionActivity extends CommonWebViewActivity40 {

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		
		// The flag is written after the base setup on every create, so it stays true once any
		// visit has started.
		PreferenceUtils.set(TelecomPromotionActivity.this, "me.garsavio.model.app.PK.KEY_TELECOM_PROMO_VISITED", true);
	}
}
