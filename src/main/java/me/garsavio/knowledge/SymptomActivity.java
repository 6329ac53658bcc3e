/*
 * Hosts a SymptomFragment in the symptom container and passes it the body-part id from the intent.
 * A fragment already in the container is reused instead of a second one being added.
 */
package me.garsavio.knowledge;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.base.activity.CYSupportActivity;

/**
 * 症状列表的 Activity
 */
@ContentView(idStr = "activity_symptom")
public class SymptomActivity extends CYSupportActivity {
	/**
	 * Defaults to 0 when the intent has no "j2" extra.
	 */
	@IntentArgs(key = "j2")
	private int mBodyId = 0;

	@Override
	public void onContinueCreate(Bundle savedInstanceState) {
		super.onContinueCreate(savedInstanceState);
		this.setTitle(StringRes.slefcheck_symptom_selection_title);

		// After recreation the fragment manager may already hold a SymptomFragment in the
		// container.
		Object restored = this.getSupportFragmentManager().findFragmentById(IdRes.symptom_ll_container);
		SymptomFragment fragment = restored instanceof SymptomFragment
				? (SymptomFragment) restored : new SymptomFragment();
		// The body id is set on the reused fragment as well as on a new one.
		fragment.setBodyId(mBodyId);
		if (fragment == restored) {
			return;
		}

		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		ft.add(IdRes.symptom_ll_container, fragment);
		// Allowing state loss lets the add go through even if the activity state has already been
		// saved.
		ft.commitAllowingStateLoss();
	}
}
