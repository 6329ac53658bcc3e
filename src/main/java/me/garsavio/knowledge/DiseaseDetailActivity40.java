/*
 * Shows one disease's details by placing a DiseaseDetailFragment in the container. The fragment
 * gets the id, the type "disease" and the name as arguments.
 */
package me.garsavio.knowledge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.activity.CYSupportNetworkActivity;

@SuppressLint("DefaultLocale")
@ContentView(idStr = "activity_disease_detail_40")
public class DiseaseDetailActivity40 extends CYSupportNetworkActivity {

	@IntentArgs(key = "z0")
	protected String mId;
	@IntentArgs(key = "z1")
	protected String mName;
	
	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		setTitle(mName);
		
		DiseaseDetailFragment fragment = new DiseaseDetailFragment();
		Bundle b = new Bundle();
		b.putString("z0", mId);
		b.putString("z4", "disease");
		b.putString("z7", mName);
		fragment.setArguments(b);
		
		getSupportFragmentManager().beginTransaction().replace(IdRes.disease_fl_container, fragment).commitAllowingStateLoss();
	}
	
	@Override
	protected void parseExtras() {
		// This runs after the base parsing, so when the activity is launched from a data URI its
		// id query parameter replaces mId; without a URI, the earlier value stays.
		super.parseExtras();

		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			mId = uri.getQueryParameter("id");
		}
	}
}
