/*
 * Shown after a problem is sped up. Its one click handler sends the user on toward that problem's
 * detail page. The problem id comes from the "f1" extra, and the title comes from
 * problemaccelerate_title.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.MainActivity2;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_problem_accelerate)
public class ProblemAccelerateActivity extends CYSupportNetworkActivity {

    @IntentArgs(key = "f1")
    private String mProblemId;

    /**
     * In order, this passes FLAG_ACTIVITY_CLEAR_TOP with MainActivity2 and f0 = 0 to NV.of, then
     * ProblemHistoryActivity600, then MineProblemDetailActivity with f1 = mProblemId and h0 = 1 to
     * NV.o, and finally finishes this screen.
     */
    @ClickResponder(id = R.id.buttons_layout)
    private void onViewProblemClicked(View view) {
        NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, MainActivity2.class, "f0", Integer.valueOf(0));
        NV.o(this, ProblemHistoryActivity600.class);
        NV.o(this, MineProblemDetailActivity.class, "f1", mProblemId, "h0", 1);
        finish();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(R.string.problemaccelerate_title);
    }
}
