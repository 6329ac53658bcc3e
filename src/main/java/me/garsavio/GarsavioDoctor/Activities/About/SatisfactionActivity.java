/*
 * Builds eleven choices from views found by their resource names, satisfaction_layout_0 through
 * satisfaction_layout_10. Each view gets its score as a tag, and all of them share one click
 * listener.
 */
package me.garsavio.GarsavioDoctor.Activities.About;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.G7Annotation.Navigator.URLRegister;

/**
 * Lets the user rate the app on a scale from 0 to 10.
 */
@ContentView(id = R.layout.activity_satisfaction)
@URLRegister(url = "garsavio://usercenter/satisfaction/")
public class SatisfactionActivity extends CYSupportActivity {

    /**
     * One listener instance serves all eleven views.
     */
    View.OnClickListener mOnClickListener = new d(this);

    @Override
    protected void onContinueCreate(final Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.satisfaction_activity_title);

        // i runs from 0 to 10 inclusive. Each id must exist, because the view found is used
        // without a null check.
        for (int i = 0; i <= 10; i++) {
            View view = findViewById(
                    getResources().getIdentifier("satisfaction_layout_" + i, "id", getPackageName()));
            // Only 1 to 9 get their number here. The end points 0 and 10 are labelled through
            // separate text views after the loop.
            if (i > 0 && i <= 9) {
                ((TextView)view).setText(String.valueOf(i));
            }
            // The score is stored as a boxed Integer, so views that share the listener still carry
            // their own value.
            view.setTag(i);
            view.setOnClickListener(mOnClickListener);
        }

        ((TextView)findViewById(R.id.satisfaction_textview_rate_10)).setText("10");
        ((TextView)findViewById(R.id.satisfaction_textview_rate_0)).setText("0");
    }
}
