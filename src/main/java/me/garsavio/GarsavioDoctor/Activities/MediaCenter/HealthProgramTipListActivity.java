/*
 * Shows a health program's tip list in a WebView, titled from the "z6" extra, with an action-bar
 * button for unsubscribing. Tapped links are routed first through the generic URL-to-intent
 * mapping, then through the health-program jump for mProgram, and only then through the base
 * class's handling.
 */
package me.garsavio.GarsavioDoctor.Activities.MediaCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebView;

import me.garsavio.GarsavioDoctor.Activities.Base.CommonWebViewActivity40;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.al;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@URLRegister(url = "garsavio://mediacenter/healthprogram_tip_list/")
public class HealthProgramTipListActivity extends CommonWebViewActivity40 {

	@IntentArgs(key = "hp7")
	protected me.garsavio.GarsavioDoctor.Data40.b.a_2 mProgram;

	@Override
	protected void parseExtras() {
		super.parseExtras();
		// The string extra is inserted into the formatted title string; a missing extra gives null
		// there.
		String program = getIntent().getStringExtra("z6");
		setTitle(getString(R.string.health_program_tip_list_title, program));
	}

	@Override
	protected void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		getCYSupportActionBar().setNaviBtnWithBackground(R.drawable.button_bkg_gray_40,
				getString(R.string.unsubscribe),
				new o(this));
		getCYSupportActionBar().showNaviBtn(true);
	}

	final void unsubscribe() {
		// Needs mProgram to have been passed in the "hp7" extra; the operation is sent with its
		// id, and q handles the result.
		me.garsavio.GarsavioDoctor.m.c.u op = new me.garsavio.GarsavioDoctor.m.c.u(mProgram.getId());
		getScheduler().sendOperation(new me.garsavio.GarsavioDoctor.m.c.t(op, new q(this, getApplication())));
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView webView, String url) {
		Pair<Intent, Intent> pair = al.getIntentFromURL(this, url);
		if (pair != null) {
			// Only the second intent of the pair is started; when it is null, the next handler is
			// tried.
			Intent intent = pair.second;
			if (intent != null) {
				startActivity(intent);
				return true;
			}
		}
		Intent intent = al.jumpHealthProgram(this, url, mProgram);
		if (intent != null) {
			startActivity(intent);
			return true;
		} else 
			return super.shouldOverrideUrlLoading(webView, url);
	}
}
