/*
 * Lets the user pick a score from 0 to 10 and returns it to the calling screen. Each of eleven
 * views, looked up by the name "satisfaction_layout_" plus its index, gets that index as its tag
 * and shares one click listener. The listener returns the tag as a result and closes the screen.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ContentView;

@URLRegister(url = "garsavio://usercenter/satisfaction/")
@ContentView(idStr = "activity_satisfaction")
public class SatisfactionActivity extends CYSupportActivity {

    /**
     * Tapping satisfaction_layout_7 returns an intent with "k0" = 7 and RESULT_OK. The tag must be
     * an Integer, which the setup loop guarantees.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("k0", ((Integer) v.getTag()).intValue());
            SatisfactionActivity.this.setResult(Activity.RESULT_OK, intent);
            SatisfactionActivity.this.finish();
        }

    };

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(AppResourceIds.StringRes.satisfaction_activity_title);
        // The loop runs from 0 to 10 inclusive. Only views 1 to 9 get their number written on
        // themselves; 0 and 10 are labelled through the two separate text views below.
        for(int i= 0; i <= 10; i++) {
            // The id is looked up by name at runtime, so the layout must use these exact names.
            View v = findViewById(getResources().getIdentifier("satisfaction_layout_" + i, "id", getPackageName()));
            if (i >= 1 && i <= 9) {
                ((TextView) v).setText("" + i);    
            }
            v.setTag(i);
            v.setOnClickListener(mOnClickListener);
        }
        ((TextView)findViewById(AppResourceIds.IdRes2.satisfaction_textview_rate_10)).setText("10");
        ((TextView)findViewById(AppResourceIds.IdRes2.satisfaction_textview_rate_0)).setText("0");
    }
}
