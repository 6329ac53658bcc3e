/*
 * Shows the video service detail fragment, passing it the launching intent's extras. On finish,
 * the intent flags decide whether another service screen opens.
 */
package me.garsavio.askdoc.DoctorService.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceHistoryActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.IntentArgs;

public class VideoServiceDetailActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "is_from_list")
    protected boolean mIsFromList = false;
    @IntentArgs(key = "is_appoint")
    protected boolean mIsAppoint = false;
    /**
     * Not taken from the intent; finish() redirects only while this is true.
     */
    boolean mRedirectOnFinish = true;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }

        Bundle bundle = getIntent().getExtras();
        Fragment videoServiceDetailFragment = new VideoServiceDetailFragment();
        videoServiceDetailFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, videoServiceDetailFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        // Skipped when launched from a list, since the caller is already the screen to return to.
        if (!mIsFromList && mRedirectOnFinish) {
            if (mIsAppoint){
                // Appointment flow opens my-service on tab 0; otherwise my-service and then
                // service history open, with SERVICE_FLAG 3.
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
            }else {
                NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE");
                NV.o(this, ServiceHistoryActivity.class, "SERVICE_FLAG", 3);
            }
        }
    }

}
