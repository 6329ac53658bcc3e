/*
 * Hosts the form for adding or editing one health-tool record. The ehrtype extra picks the tool,
 * and a uid of -1, also the default when the extra is missing, means a new record. The action-bar
 * save button forwards to the fragment's save. The title gets a record prefix only for new
 * entries.
 */
package me.garsavio.ehr.tool;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.ehr.AppResources;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@ContentView(idStr = "activity_fragment_wraper")
public class EHRToolEditActivity extends CYSupportActivity {

	@IntentArgs(key = "ehrtype")
	protected int mEHRToolId;
	@IntentArgs(key = "uid")
	protected long mUID = -1;

	private EHRToolEditFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The form and its status dialog are not restored: they have no record when rebuilt, so
		// the form is made again below.
		super.onCreate(null);
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);

		HealthToolChart tool = HealthToolChart.getEhrTool(mEHRToolId);
		// Fixed at creation; it picks both the title prefix here and, through mUID, the record the
		// fragment edits.
		boolean createNew = mUID == -1;
		getCYSupportActionBar().setNaviBtnWithBackground(AppResources.Drawable2.button_bkg_action_bar_right_800, "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fragment can be null when none was created for this tool, and then save does
				// nothing.
				if (mFragment != null) {
					mFragment.save();
				}
			}
		});
		getCYSupportActionBar().showNaviBtn(true);

		// tool id 0 is the pedometer
		String title = mEHRToolId == 0 ? "步数" : tool.getTitle();
		setTitle(createNew ? "记录" + title : title);

		mFragment = EHRToolEditFragment.createEHREditFragment(tool, mUID);
		// When no fragment is created, the container stays empty.
		if (mFragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(AppResources.Id.refreshablelist_layout_fragment_container, mFragment);
			ft.commitAllowingStateLoss();
		}
	}
}
