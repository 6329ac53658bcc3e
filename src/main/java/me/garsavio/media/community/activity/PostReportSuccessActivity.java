/*
 * Plain confirmation screen: it sets its title and its only action is closing when the bound text
 * view is tapped.
 */
package me.garsavio.media.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(idStr = "activity_report_success")
public class PostReportSuccessActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "post_report_success_ok_tv")
    TextView mTextView;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("举报反馈");
        // Tapping the text finishes this screen without setting any result.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
