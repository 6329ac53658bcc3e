/*
 * Lets a logged-in user choose how a problem gets answered: a free option, an emergency option, an
 * advanced graph option and paid doctors, all shown in one list. The data comes from the "z13"
 * launch extra or from RecommendDoctorsRequest, and refreshView rebuilds the adapter from it. The
 * adapter reports selection, follow, empty and tip clicks through an EventBus owned by this
 * activity, which registers on it. Each selection event recomputes totalCost and the submit label.
 * On submit, onClickSubmit enables the free problem directly, starts the ad flow, opens the
 * upgrade screen, or opens the payment screen for a result.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.EnableFreeProblemRequest;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@LoginRequired
@ContentView(idStr = "activity_doctor_select")
public class DoctorSelectActivity extends CYSupportNetworkActivity {
    /**
     * A per-activity bus handed only to mAdapter, so the adapter's events reach the onEvent and
     * onEventMainThread handlers below once onContinueCreate registers this activity.
     */
    protected EventBus mEventBus;
    @ViewBinding(idStr = "doc_select_lv_container")
    protected ListView mLVDoctor;
    @ViewBinding(idStr = "doc_select_tv_submit")
    protected TextView mTVSubmit;
    @ViewBinding(idStr = "doc_select_tv_tips")
    protected TextView mTVTips;
    protected DocSelectAdapter mAdapter;
    @IntentArgs(key = "emergency_from_type")
    protected String mEmergencyFromType;
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "ARG_IS_ASK_MORE")
    protected boolean mIsAskMore = false;
    @IntentArgs(key = "ARG_GREEN_CARD_VIP_ENABLE_WAY")
    protected int greenCardVipEnableWay = -1;
    @IntentArgs(key = "ARG_IS_GREEN_CARD_VIP")
    protected boolean isGreenCardVip = false;
    /**
     * Whole-unit price of the current selection, rebuilt on each SelectionEvent. It stays 0 until
     * the first selection event arrives.
     */
    private int totalCost;
    /**
     * Set to false after the short-coin tracking event is sent, so that event is recorded at most
     * once per activity instance even when refreshView runs again after a reload.
     */
    private boolean mIsFirst;
    @IntentArgs(key = "z13")
    protected DoctorSelectData mDocSelectData;

    public DoctorSelectActivity() {
        mIsFirst = true;
        mEventBus = new EventBus();
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(R.string.doc_select_title);
        // Without this registration the handlers below never receive anything the adapter posts on
        // mEventBus.
        this.mEventBus.register(this);

        mTVTips.setText(Html.fromHtml(getString(R.string.doc_select_tips)));
        // The gray background matches the nothing-selected state that the SelectionEvent handler
        // also paints gray.
        mTVSubmit.setBackgroundColor(getResources().getColor(R.color.button_bkg_gray_solid_normal));

        mAdapter = new DocSelectAdapter(this, this.mEventBus);
        // Each item class gets its own view holder. refreshView only adds objects of these four
        // classes: Free, Emergency, AdvancedGraph, and Doctor entries from mDoctors.
        mAdapter.setHolderForObject(DoctorSelectData.Free.class, DocSelectAdapter.FreeViewHolder.class);
        mAdapter.setHolderForObject(DoctorSelectData.Doctor.class, DocSelectAdapter.DoctorViewHolder.class);
        mAdapter.setHolderForObject(DoctorSelectData.Emergency.class, DocSelectAdapter.EmergencyViewHolder.class);
        mAdapter.setHolderForObject(DoctorSelectData.AdvancedGraph.class, DocSelectAdapter.AdvancedGraphViewHolder.class);
        mLVDoctor.setAdapter(mAdapter);
        // Data passed in by the launcher is shown at once with no request. Otherwise loadData
        // fetches it and shows a loading state while it waits.
        if (mDocSelectData != null) {
            refreshView();
        } else {
            loadData();
        }
        EventTracker.getInstance(this.getApplicationContext()).addEvent("QAAskManyDoctorsShow");
    }

    /**
     * Also called from onActivityResult after the payment or task screens return, so the list
     * reflects any change made there.
     */
    protected void loadData() {
        getLoadingFragment().show();
        new RecommendDoctorsRequest(mProblemId, new NetworkOperation.OperationCallback() {

            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                getLoadingFragment().showError();
            }

            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A missing result or missing data is treated as a failure and goes through
                // operationExecutedFailed with a null error, which shows the error state.
                if (result != null && result.getData() != null) {
                    mDocSelectData = (DoctorSelectData) result.getData();
                    // Shows the empty state only when no free row would appear and there are no
                    // doctors. For example, with mFree present, mIsAskMore false and zero doctors,
                    // the free row is still rendered.
                    if (mDocSelectData.mFree == null || mIsAskMore) {
                        if (mDocSelectData.mDoctors == null || mDocSelectData.mDoctors.isEmpty()) {
                            getLoadingFragment().showEmpty(true, getString(R.string.searchresult_empty_content), R.drawable.icon_load_empty);
                            return;
                        }
                    }
                    refreshView();
                    return;
                }
                operationExecutedFailed(op, null);
            }
        }).sendOperation(getScheduler());
    }

    /**
     * Requires mDocSelectData to be non-null. It clears items and headers first, so a repeated
     * call after a reload does not duplicate rows.
     */
    protected void refreshView() {
        getLoadingFragment().hide();
        if (mDocSelectData.mActivityInfo == null) {
            mAdapter.setShowTip(false);
        } else {
            mAdapter.setShowTip(true);
        }
        mAdapter.clearItems();
        mAdapter.getHeaders().clear();
        mTVSubmit.setText(R.string.doc_select_submit);
        // Ask-more mode never lists the free option. The shared activity info is copied onto the
        // free and emergency items so their holders can read it.
        if (!mIsAskMore && mDocSelectData.mFree != null) {
            mDocSelectData.mFree.mActivityInfo = mDocSelectData.mActivityInfo;
            mAdapter.addItems(mDocSelectData.mFree);
        }

        // The emergency and advanced-graph rows are added only when they have a title.
        if (mDocSelectData.mEmergency != null && mDocSelectData.mEmergency.mTitle != null) {
            EventTracker.getInstance(this.getApplicationContext()).addEvent("QAAskManyDoctorsEmergencyShow");
            mDocSelectData.mEmergency.mActivityInfo = mDocSelectData.mActivityInfo;
            mAdapter.addItems(mDocSelectData.mEmergency);
        }

        if (mDocSelectData.advancedGraph != null && mDocSelectData.advancedGraph.title != null) {
            mAdapter.addItems(mDocSelectData.advancedGraph);
        }

        // Doctors are appended after the special rows, so they always come last in the list.
        mAdapter.addAllItems(mDocSelectData.mDoctors);
        mAdapter.notifyDataSetChanged();

        // Example: mConsunme 20 against mTotalRainDrop 5 means the balance is short. The event is
        // then tracked once, but only if there are doctors to choose from.
        if (this.mIsFirst && mDocSelectData.mFree != null && mDocSelectData.mFree.mConsunme > mDocSelectData.mFree.mTotalRainDrop && mDocSelectData.mDoctors != null && mDocSelectData.mDoctors.size() > 0) {
            this.mIsFirst = false;
            EventTracker.getInstance(this).addEvent("QAAskManyDoctorsShortCoin", "problemId", String.valueOf(this.mProblemId));
        }

        if (mDocSelectData.mIsProblemLimit) {
            ToastManager.getInstance(this).showToast(R.string.qa_problem_limit);
        }
    }

    protected void enableFreeProblem(final String problemId, int benefitType) {
        NetworkOperation.OperationCallback callback = new NetworkOperation.OperationCallback() {
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                showToast(R.string.network_error);
            }

            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                NV.o(DoctorSelectActivity.this, MineProblemDetailActivity.class, "f1", problemId, "h0", Integer.valueOf(1), "new_created_problem", Boolean.valueOf(true));
            }
        };
        if (benefitType == -1) {
            new EnableFreeProblemRequest(problemId, callback).sendOperation(getScheduler());
        } else {
            new EnableFreeProblemRequest(problemId, benefitType, callback).sendOperation(getScheduler());
        }
    }

    @ClickResponder(idStr = "doc_select_tv_submit")
    protected void onClickSubmit(View v) {
        // A green-card VIP whose selection costs nothing skips every check below. The problem is
        // enabled directly with benefit type 52.
        if (this.totalCost == 0 && this.isGreenCardVip) {
            enableFreeProblem(this.mProblemId, 52);
            return;
        }
        boolean isFreeSelected;
        // Collects the selected doctors in list order; they are passed to the payment screen in
        // that order.
        ArrayList<DoctorSelectData.Doctor> checkedDoctors = new ArrayList();
        if (mDocSelectData.mDoctors != null) {
            for (DoctorSelectData.Doctor doctor : mDocSelectData.mDoctors) {
                if (doctor.mSelected) {
                    checkedDoctors.add(doctor);
                }
            }
        }
        if (mDocSelectData.mFree == null || !mDocSelectData.mFree.mSelected) {
            isFreeSelected = false;
        } else {
            isFreeSelected = true;
        }
        boolean isSelectEmergency;
        if (mDocSelectData.mEmergency == null || !mDocSelectData.mEmergency.mSelected) {
            isSelectEmergency = false;
        } else {
            isSelectEmergency = true;
        }
        boolean isSelectAdvanced;
        if (mDocSelectData.advancedGraph == null || !mDocSelectData.advancedGraph.selected) {
            isSelectAdvanced = false;
        } else {
            isSelectAdvanced = true;
        }


        // The tracking params record one of two fixed strings for the free selection and the count
        // of chosen doctors as a string.
        Map params = new HashMap();
        String freeKey = "free";
        String freeValue;
        if (isFreeSelected) {
            freeValue = "\u6709";
        } else {
            freeValue = "\u65e0";
        }
        params.put(freeKey, freeValue);
        params.put("doctor", "" + checkedDoctors.size());
        EventTracker.getInstance(this).addEvent("QuickAskSelectDocCommitSuccess", params);
        boolean isRaindropEnough;
        // Equal amounts count as enough. For example, mConsunme 10 with mTotalRainDrop 10 is
        // enough, while 11 against 10 is not.
        if (mDocSelectData.mFree == null || mDocSelectData.mFree.mConsunme > mDocSelectData.mFree.mTotalRainDrop) {
            isRaindropEnough = false;
        } else {
            isRaindropEnough = true;
        }
        boolean isSelectedWatchAd;
        // Watching an ad counts only when the free item is ad-eligible and the user picked the ad
        // choice.
        if (mDocSelectData.mFree == null || !mDocSelectData.mFree.mIsAdQa || !mDocSelectData.mFree.isSelectedWatchAd) {
            isSelectedWatchAd = false;
        } else {
            isSelectedWatchAd = true;
        }
        boolean is_qa_hoard;
        if (mDocSelectData.mFree != null) {
            is_qa_hoard = mDocSelectData.mFree.is_qa_hoard;
        } else {
            is_qa_hoard = false;
        }

        // The branch order matters. A free-only selection with the ad choice goes to watchAd even
        // when raindrops suffice. A free-only selection that can be paid with raindrops and is not
        // hoarded goes to the upgrade screen or to syncRainPay. An empty selection shows a prompt.
        // Everything else opens the payment screen.
        if (checkedDoctors.isEmpty() && isFreeSelected && !isSelectEmergency && isSelectedWatchAd && !isSelectAdvanced) {
            watchAd();
        } else if (checkedDoctors.isEmpty() && isFreeSelected && !isSelectEmergency && isRaindropEnough && !is_qa_hoard && !isSelectAdvanced) {
            if (DoctorSelectData.hasUpgradeInfo(mDocSelectData)) {
                // Alternating key and value entries, the same layout used by the other NV calls
                // here.
                Object[] objArr = new Object[10];
                objArr[0] = "ARG_IS_GREEN_CARD_VIP";
                boolean greenCardVipEnabled;
                if (mDocSelectData.mFree == null || !mDocSelectData.mFree.isGreenCardVipEnable()) {
                    greenCardVipEnabled = false;
                } else {
                    greenCardVipEnabled = true;
                }
                objArr[1] = Boolean.valueOf(greenCardVipEnabled);
                objArr[2] = "f1";
                objArr[3] = this.mProblemId;
                objArr[4] = "ARG_GREEN_CARD_VIP_INFO";
                objArr[5] = mDocSelectData.coopWxVip;
                objArr[6] = "ARG_SELECT_UPGRADE_INFO";
                objArr[7] = mDocSelectData.mUpgradeInfoList;
                objArr[8] = "ARG_SPECIAL_CARE_UPGRADE_INFO";
                objArr[9] = mDocSelectData.mSpecialCareUpgradeList;
                NV.o(this, DoctorUpgradeActivity.class, objArr);
            } else {
                // No upgrade info, so the free problem is paid for with raindrops straight away.
                syncRainPay();
            }
        } else if (checkedDoctors.isEmpty() && !isFreeSelected && !isSelectEmergency && !isSelectAdvanced) {
            showToast("请选择医生");
        } else {
            // Forty entries make twenty key/value pairs. The screen is opened for result with
            // request code 1280, which onActivityResult handles.
            Object[] objArr = new Object[40];
            objArr[0] = "Args.ARG_HOARD_PROBLEMS";
            objArr[1] = is_qa_hoard;
            objArr[2] = "ARG_DOCTOR_LIST";
            objArr[3] = checkedDoctors;
            objArr[4] = "f1";
            objArr[5] = this.mProblemId;
            objArr[6] = "ARG_SELECT_FREE";
            objArr[7] = isFreeSelected;
            objArr[8] = "ARG_SELECT_ADVANCED";
            objArr[9] = isSelectAdvanced;
            objArr[10] = "ARG_ADVANCED_PRICE";
            // Absent rows fall back to a 0.0 price, an empty title, or 0 money, so the payment
            // screen always receives every key.
            objArr[11] = mDocSelectData.advancedGraph != null ? mDocSelectData.advancedGraph.price : 0.0d;
            objArr[12] = "ARG_ADVANCED_TITLE";
            objArr[13] = mDocSelectData.advancedGraph != null ? mDocSelectData.advancedGraph.title : "";
            objArr[14] = "ARG_SELECT_EMERGENCY";
            objArr[15] = isSelectEmergency;
            objArr[16] = "ARG_DOCTOR_EMERGENCY_PRICE";
            objArr[17] = mDocSelectData.mEmergency != null ? mDocSelectData.mEmergency.mPrice : 0;
            objArr[18] = "ARG_SPEED_PROBLEM_DESC";
            objArr[19] = mDocSelectData.mFree != null ? mDocSelectData.mFree.mPayTypeText : "";
            objArr[20] = "ARG_SPEED_PROBLEM_MONEY";
            objArr[21] = mDocSelectData.mFree != null ? mDocSelectData.mFree.mPayMoney : 0;
            objArr[22] = "ARG_IS_ASK_MORE";
            objArr[23] = Boolean.valueOf(mIsAskMore);
            objArr[24] = "ARG_SELECT_UPGRADE_INFO";
            objArr[25] = mDocSelectData.mUpgradeInfoList;
            objArr[26] = "ARG_SPECIAL_CARE_UPGRADE_INFO";
            objArr[27] = mDocSelectData.mSpecialCareUpgradeList;
            objArr[28] = "ARG_IS_RAINDROP_ENOUGH";
            objArr[29] = isRaindropEnough;
            objArr[30] = "emergency_from_type";
            objArr[31] = mEmergencyFromType;
            objArr[32] = "ARG_GREEN_CARD_VIP_INFO";
            objArr[33] = mDocSelectData.coopWxVip;
            objArr[34] = "watch_ad_for_free";
            objArr[35] = isSelectedWatchAd;
            objArr[36] = "ARG_GREEN_CARD_VIP_ENABLE_WAY";
            // -1 when there is no free item. This matches the field's default and the -1 check in
            // enableFreeProblem.
            objArr[37] = mDocSelectData.mFree == null ? -1 : mDocSelectData.mFree.wxvipBenefitType;
            objArr[38] = "ARG_IS_GREEN_CARD_VIP";
            boolean greenCardVipEnabled;
            if (mDocSelectData.mFree == null || !mDocSelectData.mFree.isGreenCardVipEnable()) {
                greenCardVipEnabled = false;
            } else {
                greenCardVipEnabled = true;
            }
            objArr[39] = Boolean.valueOf(greenCardVipEnabled);
            NV.or(this, 1280, MultiGraphPayActivity.class, objArr);
        }
    }

    /**
     * Sent as a blocking operation with a progress message. On success it opens WatchAdActivity
     * with the problem id and this class's simple name under "k1".
     */
    private void watchAd() {
        EnableFreeProblemRequest enableFreeProblemRequest = new EnableFreeProblemRequest(this.mProblemId, true, new NetworkOperation.OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                NV.o(DoctorSelectActivity.this, WatchAdActivity.class, "f1", DoctorSelectActivity.this.mProblemId, "k1", DoctorSelectActivity.class.getSimpleName());
            }

            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if (error != null) {
                    DoctorSelectActivity.this.showToast(error.toString());
                } else {
                    DoctorSelectActivity.this.showToast(R.string.network_error);
                }
            }
        });
        getScheduler().sendBlockOperation(this, enableFreeProblemRequest, "正在提交，请稍后~");
    }

    /**
     * Enables the free problem through raindrop payment. HTTP 403 sends the user to
     * NoRainDropActivity with the current data, and other errors are shown as a toast.
     */
    private void syncRainPay() {
        EnableFreeProblemRequest enableFreeProblemRequest = new EnableFreeProblemRequest(this.mProblemId, new NetworkOperation.OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                NV.o(DoctorSelectActivity.this, MineProblemDetailActivity.class, "f1", DoctorSelectActivity.this.mProblemId, "h0", Integer.valueOf(1), "new_created_problem", Boolean.valueOf(true));
            }

            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                if ((error instanceof NetworkOperation.OperationException) && ((NetworkOperation.OperationException) error).getHttpCode() == 403) {
                    NV.o(DoctorSelectActivity.this, NoRainDropActivity.class, "z13", DoctorSelectActivity.this.mDocSelectData, "f1", DoctorSelectActivity.this.mProblemId);
                } else if (error != null) {
                    DoctorSelectActivity.this.showToast(error.toString());
                } else {
                    DoctorSelectActivity.this.showToast(R.string.network_error);
                }
            }
        });
        getScheduler().sendBlockOperation(this, enableFreeProblemRequest, "正在提交，请稍后~");
    }

    /**
     * Rebuilds the total from zero on every change. The free item costs mPayMoney only when it is
     * selected and the balance is short or the problem is hoarded. An ad-eligible item costs
     * nothing once the ad choice is picked. Example: free 3, emergency 5 and advanced 9.9 give
     * (int) 17.9 = 17; adding a doctor at 10 gives 27.
     */
    public void onEventMainThread(DocSelectAdapter.SelectionEvent event) {
        this.totalCost = 0;
        if (mDocSelectData.mFree != null && mDocSelectData.mFree.mSelected && (mDocSelectData.mFree.mConsunme > mDocSelectData.mFree.mTotalRainDrop || mDocSelectData.mFree.is_qa_hoard)) {
            if (mDocSelectData.mFree.mIsAdQa) {
                if (!mDocSelectData.mFree.isSelectedWatchAd) {
                    this.totalCost = mDocSelectData.mFree.mPayMoney;
                }
            } else {
                this.totalCost = mDocSelectData.mFree.mPayMoney;
            }
        }
        if (mDocSelectData.mEmergency != null && mDocSelectData.mEmergency.mSelected) {
            this.totalCost += mDocSelectData.mEmergency.mPrice;
        }
        if (mDocSelectData.advancedGraph != null && mDocSelectData.advancedGraph.selected) {
            this.totalCost = (int) (((double) this.totalCost) + mDocSelectData.advancedGraph.price);
            Log.e("huangyuan", "选择了心选服务");
        }
        if (mDocSelectData.mDoctors != null) {
            for (DoctorSelectData.Doctor doctor : mDocSelectData.mDoctors) {
                if (doctor.mSelected) {
                    this.totalCost += doctor.mPrice;
                }
            }
        }
        String submitText;
        // A nonzero total shows the price label. A free-only selection shows the free label, and
        // no selection shows the plain label.
        if (this.totalCost != 0) {
            submitText = getString(R.string.doc_select_submit_withPrice, new Object[]{Integer.valueOf(this.totalCost)});
        } else if (mDocSelectData.mFree == null || !mDocSelectData.mFree.mSelected) {
            submitText = getString(R.string.doc_select_submit);
        } else {
            submitText = getString(R.string.doc_select_submit_free);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(submitText);
        // Shrinks the text from the first '(' (char 40) to the end to 12dp. Flag 33 is
        // SPAN_EXCLUSIVE_EXCLUSIVE.
        if (submitText.contains("(")) {
            builder.setSpan(new AbsoluteSizeSpan(12, true), submitText.indexOf(40), submitText.length(), 33);
        }
        mTVSubmit.setText(builder);
        // Gray only when nothing billable or free is chosen; otherwise the green background
        // signals that the user can submit.
        if ((mDocSelectData.mFree == null || !mDocSelectData.mFree.mSelected) && this.totalCost == 0) {
            mTVSubmit.setBackgroundColor(getResources().getColor(R.color.button_bkg_gray_solid_normal));
        } else {
            mTVSubmit.setBackgroundResource(R.drawable.button_bkg_green_40);
        }
    }

    /**
     * Requests follow or unfollow based on the current state carried in the event. On success it
     * updates the button view stored in the event.
     */
    public void onEvent(final DocSelectAdapter.FollowEvent event) {
        getScheduler().sendBlockOperation(this, new DoctorFollowOperation(event.mDocId, !event.mFollowed, new NetworkOperation.OperationCallback() {
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // XOR with true flips the stored state, so the view reflects the new follow
                // status.
                event.mFollowed = event.mFollowed ^ true;
                if (event.mFollowed) {
                    ToastManager.getInstance(DoctorSelectActivity.this.getApplicationContext()).showToast(DoctorSelectActivity.this.getString(R.string.doctor_follow_success), 0, 17, R.drawable.toast_status_succeded);
                }
                EventTracker.getInstance(DoctorSelectActivity.this.getApplicationContext()).addEvent("QuickAskSelectDocFollowDoc");
                TextView followView = event.mView;
                followView.setText(event.mFollowed ? R.string.doctor_has_followed : R.string.doctor_follow);
                followView.setBackgroundResource(event.mFollowed ? R.drawable.shape_doc_select_unfollow : R.drawable.shape_doc_select_follow);
                // The state is stored in the view's tag, and a followed button is disabled, so it
                // cannot be unfollowed from this screen.
                followView.setTag(R.id.tag_1, Boolean.valueOf(event.mFollowed));
                followView.setEnabled(!event.mFollowed);
            }

            public void operationExecutedFailed(NetworkOperation operation, Exception ex) {
                showToast(R.string.default_network_error);
            }
        }), getString(R.string.submitting));
    }

    /**
     * Opens the gold tasks web page with request code 1827; on return, onActivityResult reloads
     * the data.
     */
    public void onEventMainThread(DocSelectAdapter.EmptyEvent event) {
        NV.or(this, 1827, CommonWebViewActivity40.class, "z5", "/api/gold/tasks/", "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
    }

    /**
     * The dialog appears only when activity info exists; without it the tip click does nothing.
     */
    public void onEvent(DocSelectAdapter.TipClickEvent event) {
        if (mDocSelectData != null && mDocSelectData.mActivityInfo != null) {
            final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
            dialog.setTitle(mDocSelectData.mActivityInfo.title).setMessage(mDocSelectData.mActivityInfo.content).setButtons("我知道了", null).setOnButtonClickListener(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int which) {
                    if (which == 1) {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "selectdoc_tip");
        }
    }

    /**
     * For 1280, RESULT_OK (-1) forwards the payment screen's data to this activity's caller and
     * closes this screen, while any other result reloads. For 1827 the data is always reloaded.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1280) {
            if (resultCode == -1) {
                setResult(-1, data);
                finish();
                return;
            }
            loadData();
        } else if (requestCode == 1827) {
            loadData();
        }
    }
}
