/*
 * Shows the outcome of a reassessment from a ReassessInfo passed under "z13", along with a problem
 * id under "f1". On creation, a disabled ask button gets its text from the status. When asking is
 * enabled, a click routes by status: "a" opens StartAskActivity with the problem id, and "r" opens
 * ClinicDoctorHomeActivity with the doctor's id and name.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.activity.CYSupportNetworkActivity;

@ContentView(idStr = "activity_reassess_complete")
public class ReassessCompleteActivity extends CYSupportNetworkActivity {
    @IntentArgs(key = "z13")
    private ReassessInfo mReassessInfo;

    @IntentArgs(key = "f1")
    private String mProblemId;

    @ViewBinding(idStr = "reassess_complete_btn_ask")
    private Button mAskBtn;

    @ViewBinding(idStr = "reassess_complete_tv_tips")
    private TextView mTipsView;

    @ClickResponder(idStr = "reassess_complete_btn_ask")
    private void onAskBtnClick(View v) {
        // With asking enabled, statuses other than "a" and "r" make the click do nothing.
        if (mReassessInfo.isAskEnable()) {
            if ("a".equals(mReassessInfo.status)) {
                NV.o(this, StartAskActivity.class, "f1", mProblemId);
            } else if ("r".equals(mReassessInfo.status)){
                NV.o(this, ClinicDoctorHomeActivity.class, "f4", mReassessInfo.doctorId, "f5", mReassessInfo.doctorName);
            }
        }
    }

    private void renderView(ReassessInfo info) {
        // When asking is enabled, the button keeps the text and state from the layout.
        if (!info.isAskEnable()) {
            mAskBtn.setEnabled(false);

            // "d" only relabels the button; "o" also replaces the tip text. Other statuses leave
            // the button disabled with its layout text.
            if ("d".equals(info.status)) {
                mAskBtn.setText(StringRes.reassess_complete_asked);
            } else if ("o".equals(info.status)) {
                mAskBtn.setText(StringRes.reassess_complete_expired);
                mTipsView.setText(StringRes.reassess_complete_expired_tips);
            }
        }
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);

        setTitle(StringRes.reassess_title);

        // Depends on mReassessInfo already holding the "z13" intent argument.
        renderView(mReassessInfo);
    }
}
