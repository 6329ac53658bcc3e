/*
 * Shows the doctors recommended for an existing problem, lets the user pick one to move the
 * problem to, and offers a refund. onContinueCreate registers the activity on a private EventBus,
 * sets up the action bar and starts loadData. loadData stores its result in mAskMoreDocDetail,
 * which drives refreshDoctors and setSubmitText. Selection-change and follow events posted on that
 * bus are handled by onEventMainThread and onEvent. Submitting sends DocRecommendPayOperation for
 * the selected doctor. A refund opens the refund detail screen, and its return closes this screen.
 * mRcmType changes the tips, dialogs, refund link, submit text and whether submit is enabled.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds.DrawableRes2;
import me.garsavio.askdoc.AppResourceIds.IdRes2;
import me.garsavio.askdoc.AppResourceIds.LayoutRes2;
import me.garsavio.askdoc.AppResourceIds.StringRes2;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.DoctorService.AskDoctor.DocRecommendAdapter;
import me.garsavio.askdoc.DoctorService.AskDoctor.DocSelectAdapter;
import me.garsavio.askdoc.DoctorService.AskDoctor.ProblemRefundDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.model.DocRecommendPayOperation;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.model.RecommendDoctorListOperation;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.ProblemExtensions;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.RefundRequest;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocDetail;
import me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideRefundOperation;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.NetworkOperation.OperationException;
import me.garsavio.model.network.NetworkOperation.OperationResult;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_doctor_recommend")
@LoginRequired
public class DoctorRecommendActivity extends CYSupportNetworkActivity {
    /**
     * Modes held in mRcmType. They are also passed to RecommendDoctorListOperation and
     * DocRecommendPayOperation. ANXIOUS hides the refund link and changes the tips, the submit
     * text and the enabled rule.
     */
    public final static int RECOMMEND = 0;
    public final static int DRAWBACK = 1;
    public final static int ANXIOUS = 2;

    /**
     * Values compared with mFrom, only in ANXIOUS mode, to choose which tracking event
     * onClickSubmit records.
     */
    public static final String FROM_ANXIOUS_DIALOG = "from_anxious_dialog";
    public static final String FROM_CANNOT_WAIT = "from_cannot_wait";

    // extras
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "f2")
    protected String mClinicNo;
    /**
     * Stays RECOMMEND when the intent carries no value under this key.
     */
    @IntentArgs(key = "Args.ARG_DOC_RCM_TYPE")
    protected int mRcmType = RECOMMEND;
    @IntentArgs(key = "k1")
    protected String mFrom;

    /**
     * These fields are filled by DoctorRecommendActivity$$Processor from the same ids.
     */
    @ViewBinding(idStr = "doc_rcm_tv_tips_text")
    protected TextView mTVTips;
    @ViewBinding(idStr = "doc_select_tv_submit")
    protected TextView mTVSubmit;
    @ViewBinding(idStr = "doc_select_lv_container")
    protected ListView mLvDoctors;
    @ViewBinding(idStr = "doc_rcm_ll_no_docs")
    protected LinearLayout mLlNoDocs;
    @ViewBinding(idStr = "doc_rcm_rl_have_docs")
    protected RelativeLayout mRlHaveDocs;

    /**
     * Last loaded recommendation result. It is null until a load succeeds, and refreshView does
     * nothing while it is null.
     */
    private AskMoreDocDetail mAskMoreDocDetail;
    /**
     * Price of the current problem from the loaded detail, used as the baseline for the price
     * difference in setSubmitText. It stays 0 if the detail has no problem info.
     */
    private int mLastCost = 0;
    protected DocRecommendAdapter mAdapter;
    /**
     * A private bus rather than a shared one. The adapter receives this instance, and events
     * posted on it reach the handlers registered in onContinueCreate.
     */
    protected EventBus mEventBus = new EventBus();

    /**
     * Used as the request code when the refund detail screen is opened, so onActivityResult can
     * recognise that screen's return.
     */
    public final static int DRAWBACK_RESULT_CODE = 0x00000000;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        // Registration happens before loadData, so an adapter built after the load can post to
        // this activity straight away.
        mEventBus.register(this);
        initActionBar();
        // Default tips text, replaced just below in ANXIOUS mode.
        mTVTips.setText(StringRes2.doc_rcm_desc_tips);
        if (mRcmType == ANXIOUS) {
            mTVTips.setText(StringRes2.doc_rcm_desc_anxious_tips);
        }
        // Tapping retry on the loading fragment's error state runs the same load again.
        getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
            @Override
            public void onRetryClicked() {
                loadData();
            }
        });
        loadData();
        // The prompt dialog opens while the list is still loading.
        showPromptDialog(mRcmType);
    }

    /**
     * RECOMMEND and ANXIOUS share one prompt, DRAWBACK has its own, and any other value shows no
     * dialog.
     */
    private void showPromptDialog(int rcmType) {
        Context context = getBaseContext();
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        switch (rcmType) {
            case RECOMMEND:
            case ANXIOUS:
                dialog.setTitle(context.getString(StringRes2.doc_rcm_prompt_title))
                        .setMessage(context.getString(StringRes2.doc_rcm_prompt_desc))
                        .setButtons(context.getString(StringRes2.doc_rcm_prompt_button));
                break;
            case DRAWBACK:
                dialog.setTitle(context.getString(StringRes2.doc_rcm_drawback_title))
                        .setMessage(context.getString(StringRes2.doc_rcm_drawback_desc))
                        .setButtons(context.getString(StringRes2.doc_rcm_drawback_button));
                break;
            default:
                return;
        }
        dialog.show(getSupportFragmentManager(), "prompt");
    }

    private void initActionBar() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // The custom bar holds a back arrow, a title and a refund link, each found by id in
            // the inflated view.
            ab.setCustomView(LayoutRes2.view_action_bar_doc_rcm);
            View view = ab.getCustomView();
            // initialize view
            ImageView backView = (ImageView) view.findViewById(IdRes2.doc_rcm_iv_ab_back);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoctorRecommendActivity.this.onBackPressed();
                }
            });
            TextView titleView = (TextView) view.findViewById(IdRes2.doc_rcm_tv_ab_title);
            titleView.setText(StringRes2.doc_rcm_title);
            final TextView drawbackView = (TextView) view.findViewById(IdRes2.doc_rcm_tv_ab_drawback);
            // The refund link is hidden in ANXIOUS mode, so showRefundDialog can only be reached
            // from the other modes.
            if (mRcmType != ANXIOUS) {
                drawbackView.setVisibility(View.VISIBLE);
                drawbackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRefundDialog();
                    }
                });
            } else {
                drawbackView.setVisibility(View.GONE);
            }
        }
    }

    private void showRefundDialog() {
        // The service type is fixed to TextGraph. refund therefore sends a RefundRequest, and its
        // success opens the refund detail screen.
        final ProblemExtensions.ServiceType2 serviceType = ProblemExtensions.ServiceType2.TextGraph;
        Context context = getBaseContext();
        final CYAlertDialogFragment dialog = new CYAlertDialogFragment();
        dialog.setTitle(context.getString(StringRes2.myproblem_refund_tip_title))
                .setMessage(context.getString(StringRes2.myproblem_refund_tip_content))
                .setButtons(context.getString(StringRes2.myproblem_refund_ok), context.getString(StringRes2.myproblem_refund_no))
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Button index 1 confirms the refund and index 0 only dismisses. Any other
                        // index does nothing.
                        if (i == 1) {
                            refund(serviceType);
                        } else if (i == 0) {
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show(getSupportFragmentManager(), "refund");
    }

    private void refund(final ProblemExtensions.ServiceType2 serviceType) {
        // Failures are left to ToastFailureCallback; only success is handled here.
        ToastFailureCallback handler = new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // A reload event is posted on the private bus first. Then, for TextGraph, the
                // refund detail screen opens with the problem id under "f1", the same key this
                // activity reads its id from.
                mEventBus.post(new ProblemEvents.LoadEvent(false, true));
                if (ProblemExtensions.ServiceType2.TextGraph.equals(serviceType)) {
                    NV.or(DoctorRecommendActivity.this, DRAWBACK_RESULT_CODE,
                            ProblemRefundDetailActivity.class, "f1", mProblemId);
                } else {
                    ToastManager.getInstance(getApplicationContext())
                            .showToast(StringRes2.refund_query);
                }
            }
        };

        NetworkOperation request = null;
        if (ProblemExtensions.ServiceType2.HospGuide.equals(serviceType)) {
            request = new HospGuideRefundOperation(mProblemId, handler);
        } else {
            request = new RefundRequest(mProblemId, handler);
        }
        getScheduler().sendBlockOperation(this, request, getString(StringRes2.submitting));
    }

    protected void loadData() {
        // The loading fragment covers the list until success hides it or failure replaces it with
        // an error and retry.
        getLoadingFragment().show();
        RecommendDoctorListOperation operationOperation = new RecommendDoctorListOperation(mProblemId, mClinicNo,
                mRcmType, new OperationCallback() {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                        // A missing result or missing data is routed to the failure path, so the
                        // user sees the retry state rather than an empty list.
                        if (result == null || result.getData() == null) {
                            operationExecutedFailed(operation, null);
                            return;
                        }
                        // Stored before refreshView, which reads it. For example, a problem priced
                        // 30 sets mLastCost to 30 for the later difference.
                        mAskMoreDocDetail = (AskMoreDocDetail) result.getData();
                        if (mAskMoreDocDetail != null && mAskMoreDocDetail.mProblemInfo != null) {
                            AskMoreDocDetail.AMProblemInfo problemInfo = mAskMoreDocDetail.mProblemInfo;
                            mLastCost = problemInfo.price;
                        }
                        // The loading fragment is hidden before the views are refreshed, so the
                        // list or the empty layout becomes visible.
                        getLoadingFragment().hide();
                        refreshView();
                    }

                    @Override
                    public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                        getLoadingFragment().showError(exception != null ? exception.toString()
                                : getString(StringRes2.listview_load_data_failed_and_retry), DrawableRes2.icon_load_error);
                    }
                });
        operationOperation.sendOperation(getScheduler());
    }

    protected void refreshView() {
        if (mAskMoreDocDetail == null) return;
        /* refresh doctor list */
        refreshDoctors();
    }

    private void refreshDoctors() {
        // With no detail or an empty doctor list, only the empty layout is shown, and mAdapter and
        // the submit text are left as they were.
        if (mAskMoreDocDetail == null || mAskMoreDocDetail.mDoctors == null || mAskMoreDocDetail.mDoctors.isEmpty()) {
            mLvDoctors.setVisibility(View.GONE);
            mRlHaveDocs.setVisibility(View.GONE);
            mLlNoDocs.setVisibility(View.VISIBLE);
            return;
        }

        mLvDoctors.setVisibility(View.VISIBLE);
        mRlHaveDocs.setVisibility(View.VISIBLE);
        mLlNoDocs.setVisibility(View.GONE);

        // A new adapter is built on every refresh and shares mEventBus. In ANXIOUS mode it also
        // gets setClickUncheck(true).
        mAdapter = new DocRecommendAdapter(this, mAskMoreDocDetail.mDoctors, mEventBus, 0);
        if (mRcmType == ANXIOUS) {
            mAdapter.setClickUncheck(true);
        }
        mLvDoctors.setAdapter(mAdapter);
        // The submit text is computed from the selection state as soon as the adapter is bound.
        setSubmitText();
    }

    @ClickResponder(idStr = "doc_select_tv_submit")
    protected void onClickSubmit(View v) {
        // Submit stays unclickable until one of the paths below ends. No selection, a pay failure
        // and a pay success each restore it. A success with a problem id also finishes the screen.
        mTVSubmit.setClickable(false);
        if (mRcmType == ANXIOUS) {
            // Tracking only runs in ANXIOUS mode, and only when mFrom is one of the two known
            // values.
            if (FROM_ANXIOUS_DIALOG.equals(mFrom)) {
                EventTracker.getInstance(v.getContext()).addEvent("QARecommendDotorlistReaskClick", "problemId", mProblemId);
            } else if (FROM_CANNOT_WAIT.equals(mFrom)) {
                EventTracker.getInstance(v.getContext()).addEvent("QARecommendCannotwaitReaskClick", "problemId", mProblemId);
            }
        }
        AskMoreDocDetail.Doctor doctor = null;
        // The loop keeps overwriting doctor, so if several are marked selected, the last one in
        // list order is submitted.
        for (AskMoreDocDetail.Doctor doc : mAskMoreDocDetail.mDoctors) {
            if (!doc.mSelected) {
                continue;
            }
            doctor = doc;
        }
        if (doctor == null) {
            ToastManager.getInstance(getApplicationContext()).showToast("请选择医生");
            mTVSubmit.setClickable(true);
            return;
        }

        // The final flag is true only when the chosen doctor's type is "qa_upgrade".
        DocRecommendPayOperation operation = new DocRecommendPayOperation(mRcmType, doctor.mId,
                mProblemId, "qa_upgrade".equals(doctor.mType), new OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                // A missing result, or data of any other type, is treated as a failure.
                if (result == null || result.getData() == null
                        || !(result.getData() instanceof DocRecommendPayOperation.DocRecommendObject)) {
                    operationExecutedFailed(operation, null);
                    return;
                }

                DocRecommendPayOperation.DocRecommendObject object =
                        (DocRecommendPayOperation.DocRecommendObject) result.getData();
                // A server-side refusal goes through the failure path with its error_msg. Both
                // outcomes therefore show a toast and re-enable submit.
                if (!object.success) {
                    operationExecutedFailed(operation, new OperationException(200, object.error_msg));
                    return;
                }

                // Only a non-empty problem id moves the user to the problem view, with the
                // my-service tab flag set, and closes this screen. Otherwise the screen stays open
                // with submit re-enabled.
                if (!TextUtils.isEmpty(object.problem_id)) {
                    NV.o(DoctorRecommendActivity.this, "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1",
                            object.problem_id, "myservice_tab", true);
                    finish();
                }
                mTVSubmit.setClickable(true);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                showToast(e != null ? e.toString() : getString(StringRes2.default_network_error));
                mTVSubmit.setClickable(true);
            }
        });

        getScheduler().sendBlockOperation(this, operation, StringRes2.committing);
    }

    private void setSubmitText() {
        // Sums the prices of every selected doctor and compares the total with mLastCost. Example:
        // mLastCost 30 and selected prices 20 and 25 give 45, a diff of 15 and the add-price text
        // with 15. A single doctor at 20 gives a diff of -10 and the subtract text with 10.
        int priceTmp = 0;
        boolean selected = false;
        if (mAskMoreDocDetail.mDoctors != null) {
            for (DoctorSelectData.Doctor doc : mAskMoreDocDetail.mDoctors) {
                if (!doc.mSelected) {
                    continue;
                }
                selected = true;
                priceTmp += doc.mPrice;
            }
        }
        String text = "";
        int diff = priceTmp - mLastCost;
        if (diff > 0) {
            text = getString(StringRes2.doc_rcm_submit_with_add_price, diff);
        } else if (diff < 0) {
            text = getString(StringRes2.doc_rcm_submit_with_sub_price, Math.abs(diff));
        } else {
            // An equal total, including zero selected when mLastCost is 0, shows the equal-price
            // text, or the re-ask text in ANXIOUS mode.
            text = getString(StringRes2.doc_rcm_submit_with_equal_price);
            if (mRcmType == ANXIOUS) {
                text = getString(StringRes2.doc_rcm_submit_reask);
            }
        }
        // In ANXIOUS mode submit is enabled only while at least one doctor is selected. Other
        // modes never change the enabled state here.
        if (mRcmType == ANXIOUS) {
            mTVSubmit.setEnabled(selected);
        }
        mTVSubmit.setText(text);
    }

    /* EventBus events */
    public void onEventMainThread(AskMoreDialog.SelectionChangedEvent e) {
        // Recomputes the submit text whenever a selection-change event is posted on the private
        // bus, delivered on the main thread.
        setSubmitText();
    }

    /* EventBus events */
    public void onEvent(final DocSelectAdapter.FollowEvent event) {
        // Requests the opposite of the current follow state. Only on success is the flag flipped
        // and the tapped view updated; a failure just shows a toast.
        DoctorFollowOperation operation = new DoctorFollowOperation(event.mDocId, !event.mFollowed, new OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, OperationResult result) {
                event.mFollowed = !event.mFollowed;
                // The success toast appears only when following, not when unfollowing.
                if (event.mFollowed) {
                    ToastManager.getInstance(getApplicationContext()).showToast(
                            getString(StringRes2.doctor_follow_success), Toast.LENGTH_SHORT, Gravity.CENTER,
                            DrawableRes2.toast_status_succeded);
                }
                TextView tv = event.mView;
                // The text and background are picked from the flipped flag.
                tv.setText(event.mFollowed ? StringRes2.doctor_has_followed : StringRes2.doctor_follow);
                tv.setBackgroundResource(event.mFollowed ? DrawableRes2.shape_doc_select_unfollow
                        : DrawableRes2.shape_doc_select_follow);
                // The tag stores the new state, and a followed doctor's button is disabled, so it
                // cannot be tapped again here.
                tv.setTag(IdRes2.tag_1, event.mFollowed);
                tv.setEnabled(!event.mFollowed);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                showToast(exception != null ? exception.toString() : getString(StringRes2.default_network_error));
            }
        });
        operation.sendOperation(getScheduler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1280, a RESULT_OK result is passed back to this screen's caller and the
        // screen closes. Any other result reloads the list.
        if (requestCode == 1280) {
            if (resultCode == RESULT_OK) {
                this.setResult(RESULT_OK, data);
                finish();
            } else {
                loadData();
            }
        } else if (requestCode == DRAWBACK_RESULT_CODE) {
            finish();
        }
    }
}
