/*
 * Sets the SmartBar theme and split action bar before the inherited level-2 search results screen
 * is built, then hides the survey view on such devices. Elsewhere it behaves exactly like its
 * parent.
 */
package me.garsavio.GarsavioDoctor.Meizu;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.utils.DeviceTypeUtil;

public class Level2SearchResultActivity extends me.garsavio.knowledge.search.Level2SearchResultActivity {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window options only take effect if they are set before super.onCreate creates the
		// content view.
		if (DeviceTypeUtil.hasSmartBar()) {
	        setTheme(R.style.MeizuTheme);
	        
	        Window w = getWindow();
	        w.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		}
		
		super.onCreate(savedInstanceState);
		
		if (DeviceTypeUtil.hasSmartBar()) {
			View tvSurvey = findViewById(R.id.searchresult_textview_survey);
			if (tvSurvey != null) {
				// The cast holds only while the survey view sits in a LinearLayout; any other
				// parent throws ClassCastException. Once GONE, the view takes no space whatever
				// its margin.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvSurvey.getLayoutParams();
				params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin48);
				tvSurvey.setLayoutParams(params);
				tvSurvey.setVisibility(View.GONE);
			}
		}
	}
}
