/*
 * Deprecated variant of ProblemAccelerateActivity with its own layout. After the base setup, it
 * passes the bound image view to s.adjustHeight and this activity to b_2.scheduleLocalPush.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor;

import android.os.Bundle;
import android.widget.ImageView;

import me.garsavio.GarsavioDoctor.Activities.AskDoctor.ProblemAccelerateActivity;
import me.garsavio.GarsavioDoctor.Modules.Vip.b_2;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.s;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@Deprecated
@ContentView(id = R.layout.activity_problem_new_accelerate)
public class ProblemNewAccelerationActivity extends  ProblemAccelerateActivity{

   @ViewBinding(id= R.id.problemaccelerate_iv)
   private ImageView mImageView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Runs after super.onContinueCreate has finished.
        s.adjustHeight(mImageView);
        b_2.scheduleLocalPush(this);
    }

}
