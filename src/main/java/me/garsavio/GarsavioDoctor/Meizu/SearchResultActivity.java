/*
 * Adapts the inherited search results screen for SmartBar devices. Before the parent builds the
 * view, it sets the theme and split action bar. It then hides the bottom bar. Unless mSearchOnly
 * is set, it replaces the parent's menu with a single ask button that submits a problem.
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

public class SearchResultActivity extends me.garsavio.knowledge.search.SearchResultActivity {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme and UI options must precede super.onCreate, which builds the content view.
		if (DeviceTypeUtil.hasSmartBar()) {
	        setTheme(R.style.MeizuTheme);
	        
	        Window w = getWindow();
	        w.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		}
		
		super.onCreate(savedInstanceState);
		
		if (DeviceTypeUtil.hasSmartBar()) {
			View layoutBottom = findViewById(R.id.searchresult_layout_bottom);
			if (layoutBottom != null) {
				ViewGroup.LayoutParams params = layoutBottom.getLayoutParams();
				// The bar gets a fixed height and is then set GONE, so it takes no space now. The
				// height only matters if the view is made visible again.
				params.height = getResources().getDimensionPixelSize(R.dimen.margin48);
				layoutBottom.setLayoutParams(params);
				layoutBottom.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int resId = item.getItemId();
		// Menu selection of the ask item arrives here. The action-view button below calls
		// onSubmitProblem itself.
		if (resId == R.id.action_ask) {
			onSubmitProblem(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// With no SmartBar, or with mSearchOnly set, the parent's menu is used unchanged.
		if (DeviceTypeUtil.hasSmartBar() && !mSearchOnly) {
			super.onCreateOptionsMenu(menu);
			
			// Clears what the parent added so only the ask button shows. The Button cast relies on
			// the ask item's action layout.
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
					onSubmitProblem(null);
				}
			});
			
			return true;
		} 
		
		return super.onCreateOptionsMenu(menu);
	}
}
