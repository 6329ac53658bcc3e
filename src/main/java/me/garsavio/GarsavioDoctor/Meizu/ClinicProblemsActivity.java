/*
 * Adapts the inherited clinic problems screen for SmartBar devices. Before the parent builds the
 * screen, it sets the theme and splits the action bar. Afterwards it collapses the in-page bottom
 * bar. The ask action then moves into a menu button that opens the same question flow. On other
 * devices each override defers to the parent.
 */
package me.garsavio.GarsavioDoctor.Meizu;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.utils.DeviceTypeUtil;

public class ClinicProblemsActivity extends me.garsavio.askdoc.DoctorService.AskDoctor.ClinicProblemsActivity {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and window UI options must be set before super.onCreate builds the content
		// view, or this window will not pick them up.
		if (DeviceTypeUtil.hasSmartBar()) {
	        setTheme(R.style.MeizuTheme);
	        
	        Window w = getWindow();
	        w.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		}
		
		super.onCreate(savedInstanceState);
		
		if (DeviceTypeUtil.hasSmartBar()) {
			View layoutBottom = findViewById(R.id.clinic_problems_layout_bottom);
			if (layoutBottom != null) {
				ViewGroup.LayoutParams params = layoutBottom.getLayoutParams();
				// Height 0 plus INVISIBLE keeps the view in the tree but gives it no space,
				// because the split bar offers the same action.
				params.height = 0;
				layoutBottom.setLayoutParams(params);
				layoutBottom.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int resId = item.getItemId();
		if (resId == R.id.action_ask) {
			gotoAskProblems(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (DeviceTypeUtil.hasSmartBar()) {
			super.onCreateOptionsMenu(menu);
			
			// The parent's items are dropped after it has built them, so only the ask button
			// shows. The cast requires that the action_ask item's action view is a Button.
			menu.clear();
			getMenuInflater().inflate(R.menu.meizu_ask_menu, menu);		
			
			MenuItem commentItem = menu.findItem(R.id.action_ask);
			Button btnComment = (Button)commentItem.getActionView();
			btnComment.setBackgroundResource(R.drawable.button_bkg_green_40);
			btnComment.setTextColor(Color.WHITE);
			btnComment.setText(R.string.ask_doctors);
			btnComment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoAskProblems(null);
				}
			});
			
			return true;
		} 
		
		return super.onCreateOptionsMenu(menu);
	}
}
