/*
 * Confirms a purchase by showing a count from the ARG_NUM extra, then sends the user to the first
 * tab of the my-service screen. When the watch-ad flag is set and a problem id is present, both
 * the button and Back show a dialog that can open the ad screen instead, so neither leaves this
 * screen while that holds.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.WatchAdActivity;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_multi_graph_pay_success")
public class MultiGraphPaySuccessActivity extends CYSupportActivity {

    @IntentArgs(key = "ARG_NUM")
    protected int mDocNum;
    @IntentArgs(key = "watch_ad_for_free")
    protected boolean mWatchAd;
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @ViewBinding(idStr = "multi_pay_success_tv_doc_num")
    protected TextView mTVDocNum;
    protected CYAlertDialogFragment frag;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("购买成功");
        mTVDocNum.setText(getString(R.string.multi_pay_success_tips, mDocNum));
    }

    @ClickResponder(idStr = "multi_pay_success_go_myservice")
    protected void onClickGoMyService(View v) {
        // The ad gate needs both the flag and a non-empty problem id; otherwise the screen opens
        // tab 0 of my service and finishes.
        if (mWatchAd && !TextUtils.isEmpty(mProblemId)) {
            watchAd();
            return;
        }
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
        finish();
    }

    private void watchAd() {
        // The dialog fragment is built once and reused on later calls.
        if (frag == null) {
            frag = new CYAlertDialogFragment().setMessage("系统指派医生将在观看广告后为您接诊")
                    .setButtons("去看广告").setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only button index 1 opens the ad screen, passing the problem id and
                            // this class's simple name under k1.
                            if (which == 1) {
                                NV.o(MultiGraphPaySuccessActivity.this, WatchAdActivity.class, "f1", mProblemId,
                                        "k1", MultiGraphPaySuccessActivity.class.getSimpleName());
                            }
                        }
                    });
        }
        showDialog(frag, "");
    }

    @Override
    public void onBackPressed() {
        if (mWatchAd && !TextUtils.isEmpty(mProblemId)) {
            watchAd();
        } else {
            // Back differs from the button by adding FLAG_ACTIVITY_CLEAR_TASK to the navigation.
            NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TASK, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
            finish();
        }
    }
}
