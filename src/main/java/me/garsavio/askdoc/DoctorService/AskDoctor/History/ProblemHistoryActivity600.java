/*
 * Activity whose layout comes from its ContentView annotation and whose title is set from a string
 * resource once creation continues.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.os.Bundle;

import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportActivity;

@ContentView(idStr = "activity_problem_history_600")
public class ProblemHistoryActivity600 extends CYSupportActivity {

	@Override
	protected void onContinueCreate(Bundle bundle) {
		super.onContinueCreate(bundle);
		setTitle(getString(StringRes.my_problem_his));
	}
}
