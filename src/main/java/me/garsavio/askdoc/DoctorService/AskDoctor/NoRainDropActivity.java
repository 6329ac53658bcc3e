/*
 * Screen that fills its texts from the passed DoctorSelectData and offers two ways on. Paying
 * gathers the selected doctors and the free-option flags into arguments for MultiGraphPayActivity.
 * Watching an ad first enables a free problem on the server, then opens WatchAdActivity. The
 * problem id from "f1" is carried into both paths and into the tracked event.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.DoctorService.EnableFreeProblemRequest;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;

@ContentView(
        idStr = "activity_no_raindrop"
)
public class NoRainDropActivity extends CYSupportNetworkActivity {
    @ViewBinding(
            idStr = "problem_pay_btn"
    )
    protected TextView mProblemPayBtn;
    @ViewBinding(
            idStr = "problem_watch_ad_btn"
    )
    protected TextView mWatchAdBtn;
    @IntentArgs(
            key = "f1"
    )
    protected String mProblemId;
    @IntentArgs(
            key = "z13"
    )
    protected DoctorSelectData mDocSelectData;
    @ViewBinding(
            idStr = "problem_coins_lack_tip"
    )
    protected TextView mProblemCoinsLackTip;
    @ViewBinding(
            idStr = "no_raindrop_text_title"
    )
    protected TextView mTvNoRaindropTextTitle;

    public NoRainDropActivity() {
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.doc_select_title);
        // All text setup is skipped when the data or its mFree part is null, leaving the layout's
        // own texts. In the hoard case, the coin text moves into the title and the separate tip is
        // hidden.
        if (this.mDocSelectData != null && this.mDocSelectData.mFree != null) {
            this.mProblemCoinsLackTip.setText(this.mDocSelectData.mFree.mDoctorCoinText);
            this.mProblemPayBtn.setText(this.mDocSelectData.mFree.mDoctorMoneyText);
            this.mWatchAdBtn.setVisibility(this.mDocSelectData.mFree.mIsAdQa ? View.VISIBLE : View.GONE);
            if (this.mDocSelectData.mFree.is_qa_hoard) {
                this.mTvNoRaindropTextTitle.setText(this.mDocSelectData.mFree.mDoctorCoinText);
                this.mProblemCoinsLackTip.setVisibility(View.GONE);
            }
        }

        // The event is logged on every creation with the problem id, even when no select data was
        // passed.
        EventTracker.getInstance(this).addEvent("QAUnAskManyDoctorsShortCoin", "problemId", this.mProblemId);
    }

    @ClickResponder(
            idStr = "problem_pay_btn"
    )
    public void onClickPayButton(View view) {
        // Without select data, the tap does nothing.
        if (this.mDocSelectData != null) {
            ArrayList<DoctorSelectData.Doctor> doctors = new ArrayList();
            if (this.mDocSelectData.mDoctors != null) {
                Iterator iterator = this.mDocSelectData.mDoctors.iterator();

                while(iterator.hasNext()) {
                    DoctorSelectData.Doctor doctor = (DoctorSelectData.Doctor)iterator.next();
                    if (doctor.mSelected) {
                        doctors.add(doctor);
                    }
                }
            }

            // raindropEnough holds when consumption is at most the total. For example, consume 10
            // with total 8 gives false, and 8 with 8 gives true.
            boolean selectFree = this.mDocSelectData.mFree != null && this.mDocSelectData.mFree.mSelected;
            boolean raindropEnough = this.mDocSelectData.mFree != null && this.mDocSelectData.mFree.mConsunme <= this.mDocSelectData.mFree.mTotalRainDrop;
            boolean is_hoard_problem = this.mDocSelectData.mFree != null && this.mDocSelectData.mFree.is_qa_hoard;
            // Falls back to the free option when nothing is chosen. With two unselected doctors,
            // an unselected free entry and a non-null mFree, selectFree becomes true.
            if (!selectFree && doctors.size() == 0 && this.mDocSelectData.mFree != null) {
                selectFree = true;
            }
            // Arguments go as alternating key and value, with request code 1280. A null mFree
            // sends an empty description and money 0.
            NV.or(this, 1280, MultiGraphPayActivity.class, new Object[]{"Args.ARG_HOARD_PROBLEMS", is_hoard_problem, "ARG_DOCTOR_LIST", doctors, "f1", this.mProblemId, "ARG_SELECT_FREE", selectFree, "ARG_SPEED_PROBLEM_DESC", this.mDocSelectData.mFree != null ? this.mDocSelectData.mFree.mPayTypeText : "", "ARG_SPEED_PROBLEM_MONEY", this.mDocSelectData.mFree != null ? this.mDocSelectData.mFree.mPayMoney : 0, "ARG_SELECT_UPGRADE_INFO", this.mDocSelectData.mUpgradeInfoList, "ARG_SPECIAL_CARE_UPGRADE_INFO", this.mDocSelectData.mSpecialCareUpgradeList, "ARG_GREEN_CARD_VIP_INFO", this.mDocSelectData.coopWxVip, "ARG_IS_RAINDROP_ENOUGH", raindropEnough});
        }
    }

    @ClickResponder(
            idStr = "problem_watch_ad_btn"
    )
    public void onClickWatchAd(View view) {
        this.watchAd();
    }

    /**
     * On success, WatchAdActivity opens with the problem id under "f1" and "NoRainDropActivity"
     * under "k1". On failure, a toast shows error.toString(), or network_error when no exception
     * is given. The request goes through the blocking path with a waiting message.
     */
    private void watchAd() {
        EnableFreeProblemRequest req = new EnableFreeProblemRequest(this.mProblemId, true, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                NV.o(NoRainDropActivity.this, WatchAdActivity.class, new Object[]{"f1", NoRainDropActivity.this.mProblemId, "k1", NoRainDropActivity.class.getSimpleName()});
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (error != null) {
                    NoRainDropActivity.this.showToast(error.toString());
                } else {
                    NoRainDropActivity.this.showToast(R.string.network_error);
                }

            }
        });
        this.getScheduler().sendBlockOperation(this, req, "正在提交，请稍后~");
    }
}
