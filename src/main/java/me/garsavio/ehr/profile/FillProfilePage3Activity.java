/*
 * Last step of the profile form. On creation it sends a request that marks a coin task finished.
 * The OK button sends a local "ehrprofiles" broadcast and opens DietSurveyActivity if the flow
 * began at EHRToolDetailActivity, or EHRProfileActivity otherwise, then closes.
 */
package me.garsavio.ehr.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.ehr.tool.EHRToolDetailActivity;
import me.garsavio.ehr.tool.diets.DietSurveyActivity;
import me.garsavio.model.data.CoinTask;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.api.ApiRequest;

@ContentView(idStr = "activity_ehr_fillprofile_p3")
public class FillProfilePage3Activity extends CYSupportNetworkActivity {

    @IntentArgs(key= "navroot")
    private String mNavFromRoot;

    @Override
    public void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        this.setTitle("填写资料");
        // The request is sent each time this page is created. No callback is passed, so its result
        // is not looked at here.
        this.sendFinishOperation();
    }

    @ClickResponder(idStr = "ehr_profile_ok")
    public void onOkClicked(View v) {
        // 发送广播
        Intent intent = new Intent("ehrprofiles");
        // A local broadcast reaches only receivers registered for "ehrprofiles" within this app
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The origin is compared with a simple class name. A null or any other value leads to the
        // profile screen, because equals returns false for them.
        if (EHRToolDetailActivity.class.getSimpleName().equals(mNavFromRoot)) {
            NV.o(this, DietSurveyActivity.class);
        } else {
            NV.o(this, EHRProfileActivity.class);
        }
        this.finish();
    }

    private void sendFinishOperation() {
        ApiRequest request = new ApiRequest("/api/gold/task/local/finish?name=COMPLETED_EHR",
                CoinTask.class, null);
        // Built on the application context rather than this activity, which finishes as soon as OK
        // is tapped.
        new OperationScheduler(getApplicationContext()).sendOperation(request);
    }
}
