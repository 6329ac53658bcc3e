/*
 * Lets a logged-in user pick between period recording and pregnancy mode before filling in
 * details. Both choices open FillInfoActivity with request code 1792 and a different user-type
 * extra. A successful result sends a local ACTION_CHOOSE_PERIOD broadcast, returns RESULT_OK and
 * closes. isFirstUpgrade decides which header shows: the in-layout title with back-to-home, or the
 * standard action bar title.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import me.garsavio.GarsavioDoctor.Activities.MainActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

@ContentView(id = R.layout.activity_choose_period)
@LoginRequired
public class ChoosePeriodActivity extends CYSupportNetworkActivity {

    @ViewBinding(id = R.id.title_layout)
    protected View mTitleLayout;

    @ViewBinding(id = R.id.back_to_home)
    protected View mBackToHomeView;

    @IntentArgs(key = "ARG_MENSTRUATE_FIRST_UPGRADE")
    protected boolean isFirstUpgrade = false;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // On first upgrade the action bar is hidden, leaving the layout's own title and
        // back-to-home views as the header; otherwise those views are hidden and the normal title
        // is set.
        if (isFirstUpgrade) {
            getCYSupportActionBar().show(false);
            getCYSupportActionBar().showActionBar(false);
        } else {
            setTitle(R.string.menstruate_cy_helper);
            mTitleLayout.setVisibility(View.GONE);
            mBackToHomeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1792 is the request code used by both choice handlers below; any other result is passed
        // to the superclass.
        if (requestCode == 1792 && resultCode == RESULT_OK) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("me.garsavio.GarsavioIntent.ACTION_CHOOSE_PERIOD"));
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @ClickResponder(id = R.id.back_to_home)
    public void onBackToHomePressed(View v) {
        // Opens MainActivity and finishes, so this screen is not left behind it.
        NV.o(this, MainActivity.class);
        this.finish();
    }

    @ClickResponder(id = R.id.record)
    public void onRecordLayoutPressed(View v) {
        // The extra's value, "menstruate" here and "pregnant" for remind, is what tells
        // FillInfoActivity which mode was chosen.
        NV.or(this, 1792, FillInfoActivity.class, "ARG_MENSTRUATE_USER_TYPE", "menstruate");
    }

    @ClickResponder(id = R.id.remind)
    public void onRemindLayoutPressed(View v) {
        NV.or(this, 1792, FillInfoActivity.class, "ARG_MENSTRUATE_USER_TYPE", "pregnant");
    }

}
