/*
 * Adapts the inherited news detail screen for SmartBar devices. Before the parent builds the view,
 * it sets the theme and split action bar. It then collapses the in-page comment area and the favor
 * bar, and share and comment move into the action bar. Because the menu depends on sNews,
 * setupView invalidates it after the parent's setup. This runs onCreateOptionsMenu and
 * onPrepareOptionsMenu again with the current value.
 */
package me.garsavio.GarsavioDoctor.Meizu;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.utils.DeviceTypeUtil;
import me.garsavio.media.news.NewsDetailActivity;

public class MediaCenterNewsDetailActivity extends NewsDetailActivity {

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This must run before super.onCreate, which creates the window's content.
		if (DeviceTypeUtil.hasSmartBar()) {
	        setTheme(R.style.MeizuTheme);
	        
	        Window w = getWindow();
	        w.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		}
		
		super.onCreate(savedInstanceState);
		
		if (DeviceTypeUtil.hasSmartBar()) {
			View btnComment = findViewById(R.id.non_comment_area);
			if (btnComment != null) {
				ViewGroup.LayoutParams pm = btnComment.getLayoutParams();
				// Height 0 takes away the comment area's space while keeping it in the tree. The
				// favor bar is instead removed from layout with GONE.
				pm.height = 0;
				btnComment.setLayoutParams(pm);
			}
			
			View faverBar = findViewById(R.id.favor_bar_layout);
			if (faverBar != null) {
				faverBar.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		if (DeviceTypeUtil.hasSmartBar()) {
			// While sNews is null an empty menu is inflated, so share and comment appear only
			// after a rebuild that finds sNews set.
			if (sNews != null) {
				getMenuInflater().inflate(R.menu.meizu_news_menu, menu);
			} else {
				getMenuInflater().inflate(R.menu.meizu_empty_menu, menu);
			}
		}
		
        // Returns true in every case, so the menu is shown whatever the parent returned.
        return true;
    }
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int nID = item.getItemId();
		
        // Share and comment are consumed here and return true. Any other item goes to the parent.
        if (nID == R.id.action_share) {
			share();
        } else if (nID == R.id.action_comment) {
        	startComment(null);
        } else {
        	return super.onOptionsItemSelected(item);
        }
        
        return true;
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		if (DeviceTypeUtil.hasSmartBar()) {
			// The comment item exists only when the news menu was inflated, hence the null checks.
			// The button is restyled each time the menu is prepared, with left-aligned 13sp text
			// and a small left padding.
			MenuItem commentItem = menu.findItem(R.id.action_comment);
	        if (commentItem != null) {
	        	Button btnComment = (Button)commentItem.getActionView();
	        	if (btnComment != null) {
	        		btnComment.setBackgroundResource(R.drawable.meizu_action_input);
	        		btnComment.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin5), 0, 0, 0);
	        		btnComment.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	        		btnComment.setText("评论");
	        		btnComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
	        		// Tapping the action view does not go through onOptionsItemSelected, so it
	        		// calls startComment directly.
	        		btnComment.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							startComment(null);
						}
					});
	        	}
	        }
		}
		
        return super.onPrepareOptionsMenu(menu);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void setupView() {
		super.setupView();
		
		if (DeviceTypeUtil.hasSmartBar()) {
			// Forces the menu to be rebuilt once the parent has set up the view, so the choice
			// between the news menu and the empty menu is made again.
			invalidateOptionsMenu();
		}
	}
}
