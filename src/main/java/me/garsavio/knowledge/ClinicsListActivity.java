/*
 * Shows the clinic list screen; the layout comes from the content-view annotation, and
 * onContinueCreate only sets the title.
 */
package me.garsavio.knowledge;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.base.activity.CYSupportActivity;

@ContentView(idStr = "activity_clinics_list")
public class ClinicsListActivity extends CYSupportActivity {
	
	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(StringRes.selfcheck_clinics_title);
	}
}
