/*
 * Shows the accelerate-problem screen. Tapping the problem view opens the service screen on tab 0,
 * then opens the problem detail for mProblemId, then closes this screen.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;

@ContentView(idStr = "activity_problem_accelerate")
public class ProblemAccelerateActivity extends CYSupportNetworkActivity {
    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResourceIds.StringRes2.problemaccelerate_title);
    }

    @IntentArgs(key = "f1")
    protected String mProblemId;


    @ClickResponder(idStr = "problemaccelerate_view")
    protected void onViewProblemClicked(View v) {
        // The service screen is opened before the detail screen, and finish comes after both, so
        // this screen is gone once the user moves on.
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
        NV.o(this, MineProblemDetailActivity.class,"f1", mProblemId, "h0", 1);
        finish();
    }
}
