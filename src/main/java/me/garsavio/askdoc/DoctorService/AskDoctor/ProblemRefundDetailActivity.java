/*
 * Shows the refund outcome of one problem and a list of doctors the user can follow or pick for
 * another paid question. On create it picks the title and header visibility from
 * mIsFromProblemDetail, registers with the default EventBus, and calls loadData. The loading
 * fragment's retry button also calls loadData. A successful load stores the ProblemRefundDetail,
 * and refreshView draws the refund status and the doctor list. The list adapter gets the same bus,
 * and follow and selection-changed events reach this activity through it. Selections set the ask
 * button's text and decide which doctors go to the pay screen.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.ProblemRefundDetail;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDialog;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore.AskMoreDocDetail;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.docservice.model.doctor.follow.DoctorFollowOperation;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;

@LoginRequired
@ContentView(idStr = "activity_problem_refund_detail")
public class ProblemRefundDetailActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr = "doc_refund_rl_header_container")
    protected RelativeLayout mRlHeaderContainer;

    @ViewBinding(idStr = "doc_refund_iv_success_title")
    protected TextView mTvSuccessTitle;
    @ViewBinding(idStr = "doc_refund_iv_success_desc")
    protected TextView mTvSuccessDesc;

    @ViewBinding(idStr = "doc_refund_ll_no_docs")
    protected LinearLayout mLlNoDocs;
    @ViewBinding(idStr = "doc_refund_ll_have_docs")
    protected LinearLayout mLlHaveDocs;

    @ViewBinding(idStr = "act_pro_refund_ll_doctors")
    protected LinearLayout mLLDoctors;
    @ViewBinding(idStr = "act_pro_refund_tv_ask")
    protected TextView mTVAsk;

    @ViewBinding(idStr = "act_pro_refund_lv_doctorlist")
    protected ListView mLVDoctors;
    /**
     * When true, the title switches to the recommendation title, the refund header is hidden, and
     * the no-docs or have-docs blocks are toggled.
     */
    @IntentArgs(key = "Args.ARG_FROM_PROBLEM_DETAIL")
    protected boolean mIsFromProblemDetail = false;
    @IntentArgs(key = "ARG_UPGRADE_TYPE")
    protected boolean mIsUpgradeType = false;


    @IntentArgs(key = "f1")
    protected String mProblemId;

    /**
     * The bus is registered in onContinueCreate and unregistered in onDestroy, so events stop once
     * the screen is gone.
     */
    protected EventBus mEventBus;
    protected RefundDoctorListAdapter mAdapter;

    /**
     * This is null until a load succeeds. Each refresh method returns early while it is null.
     */
    protected ProblemRefundDetail mRefundDetail;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        if (mIsFromProblemDetail) {
            setTitle(AppResourceIds.StringRes.doc_rcm_title);
        } else {
            setTitle(AppResourceIds.StringRes.refund);
        }
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);

        // Retry reruns the whole load, including showing the loading fragment.
        getLoadingFragment().setCallback(new GarsavioLoadingFragment.RetryCallback() {
            @Override
            public void onRetryClicked() {
                loadData();
            }
        });
        if (mIsFromProblemDetail) {
            mRlHeaderContainer.setVisibility(View.GONE);
        } else {
            mRlHeaderContainer.setVisibility(View.VISIBLE);
        }
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The loading fragment stays visible until the callback either hides it on valid data or
     * switches it to the error state.
     */
    protected void loadData() {
        getLoadingFragment().show();
        ProblemRefundInfoOperation op = new ProblemRefundInfoOperation(mProblemId, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A missing or wrongly typed result is handled as a failure with a null exception,
                // so the error shows the default retry text.
                if (result == null || result.getData() == null
                        || !(result.getData() instanceof ProblemRefundDetail)) {
                    operationExecutedFailed(operation, null);
                    return;
                }
                getLoadingFragment().hide();
                mRefundDetail = (ProblemRefundDetail) result.getData();
                refreshView();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
                // A failure shows the exception's text if there is one, otherwise the default
                // message, together with the error icon.
                getLoadingFragment().showError(
                        exp != null ? exp.toString() : getString(AppResourceIds.StringRes.listview_load_data_failed_and_retry)
                        , AppResourceIds.DrawableRes.icon_load_error);
            }
        });
        op.sendOperation(getScheduler());
    }


    /**
     * The refund info and the doctor list are drawn independently. Each method checks its own part
     * of the data.
     */
    protected void refreshView() {
        if (mRefundDetail == null) return;

        refreshRefundInfo();

        refreshDoctors();
    }

    protected void refreshRefundInfo() {
        if (mRefundDetail == null || mRefundDetail.mRefundInfo == null) return;

        // Status "s" shows the success title and a tip formatted with the refund price. Status "f"
        // shows the failure title in gray with the failure tip. Any other status leaves both text
        // views as the layout set them.
        if ("s".equals(mRefundDetail.mRefundInfo.mStatus)) {
            mTvSuccessTitle.setText(AppResourceIds.StringRes.myproblem_refund_succeed);
            String sucessTip = String.format(getString(AppResourceIds.StringRes.myproblem_refund_succeed_tips_v834), mRefundDetail.mRefundInfo.mPrice);
            mTvSuccessDesc.setText(sucessTip);
        } else if ("f".equals(mRefundDetail.mRefundInfo.mStatus)) {
            mTvSuccessTitle.setText(AppResourceIds.StringRes.myproblem_refund_fail);
            mTvSuccessTitle.setTextColor(getResources().getColor(AppResourceIds.ColorRes.color_666666));
            mTvSuccessDesc.setText(AppResourceIds.StringRes.myproblem_refund_fail_tips);
        }
    }

    protected void refreshDoctors() {
        // With no doctors the list block is hidden. When opened from problem detail, the no-docs
        // block is shown in its place.
        if (mRefundDetail == null || mRefundDetail.mDoctors == null || mRefundDetail.mDoctors.isEmpty()) {
            mLLDoctors.setVisibility(View.GONE);
            if (mIsFromProblemDetail) {
                mLlNoDocs.setVisibility(View.VISIBLE);
                mLlHaveDocs.setVisibility(View.GONE);
            }
            return;
        }

        // The upgrade type hides the doctors the same way as the empty case, even when doctors
        // were returned.
        if (mIsUpgradeType){
            mLLDoctors.setVisibility(View.GONE);
            if (mIsFromProblemDetail) {
                mLlNoDocs.setVisibility(View.VISIBLE);
                mLlHaveDocs.setVisibility(View.GONE);
            }
            return;
        }

        mLLDoctors.setVisibility(View.VISIBLE);
         if (mIsFromProblemDetail) {
             mLlNoDocs.setVisibility(View.GONE);
             mLlHaveDocs.setVisibility(View.VISIBLE);
         }
        // A new adapter is built on each refresh over the same doctor objects. Their mSelected
        // flags are what the selection handlers read.
        mAdapter = new RefundDoctorListAdapter(this, mRefundDetail.mDoctors, mEventBus);
        mLVDoctors.setAdapter(mAdapter);
    }

    /**
     * EventBus calls onEvent on the posting thread. The request asks for the opposite of
     * e.mFollowed, so it follows an unfollowed doctor and unfollows a followed one.
     */
    public void onEvent(DocSelectAdapter.FollowEvent e) {
        DoctorFollowOperation followOp = new DoctorFollowOperation(e.mDocId, !e.mFollowed, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {

                // The state flips only after the server succeeds. A toast appears only when the
                // result is followed, not on unfollow.
                e.mFollowed = !e.mFollowed;
                if (e.mFollowed) {
                    ToastManager.getInstance(getApplicationContext()).showToast(getString(AppResourceIds.StringRes.doctor_follow_success),
                            Toast.LENGTH_SHORT, Gravity.CENTER, AppResourceIds.DrawableRes.toast_status_succeded);
                }


                TextView v = e.mView;
                v.setText(e.mFollowed ? AppResourceIds.StringRes.doctor_has_followed : AppResourceIds.StringRes.doctor_follow);
                v.setBackgroundResource(e.mFollowed ? AppResourceIds.DrawableRes.shape_doc_select_unfollow : AppResourceIds.DrawableRes.shape_doc_select_follow);
                // After a follow, the button shows "has followed" with the unfollow shape and is
                // disabled. tag_1 keeps the new state on the view.
                v.setTag(AppResourceIds.IdRes2.tag_1, e.mFollowed);
                if (!e.mFollowed){
                    v.setEnabled(true);
                }else {
                    v.setEnabled(false);
                }

            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exp) {
                showToast(exp != null ? exp.toString() : getString(AppResourceIds.StringRes.default_network_error));
            }
        });
        // A blocking operation with the submitting text.
        getScheduler().sendBlockOperation(this, followOp, getString(AppResourceIds.StringRes.submitting));
    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed here. The price is
     * recomputed from every doctor's mSelected flag rather than from the event. For example, two
     * selected doctors priced 30 and 50 give selectedCount 2 and totalPrice 80.
     */
    public void onEventMainThread(AskMoreDialog.SelectionChangedEvent e) {
        int selectedCount = 0;
        int totalPrice = 0;

        for (int i = 0; i < mRefundDetail.mDoctors.size(); i++) {
            AskMoreDocDetail.Doctor doc = mRefundDetail.mDoctors.get(i);
            if (doc.mSelected) {
                totalPrice += doc.mPrice;
                selectedCount++;
            }
        }
        // With a selection the button turns green; with none it gets a gray solid color.
        mTVAsk.setBackgroundDrawable(selectedCount > 0 ?
                getResources().getDrawable(AppResourceIds.DrawableRes.button_bkg_green_40) :
                new ColorDrawable(getResources().getColor(AppResourceIds.ColorRes.button_bkg_gray_solid_normal)));

        // With no selection the plain ask text is shown. Otherwise the text is formatted with the
        // total, e.g. 80.
        if (selectedCount <= 0) {
            mTVAsk.setText(AppResourceIds.StringRes.myproblem_refund_more_ask);
        } else {
            mTVAsk.setText(String.format(getString(AppResourceIds.StringRes.myproblem_refund_more_ask_withPrice), totalPrice));
        }
    }

    @ClickResponder(idStr = "doc_refund_tv_check_more")
    protected void onClickViewCheckMore(View v) {
        // REORDER_TO_FRONT brings an existing problem view activity forward instead of stacking a
        // new one. refresh_qa asks it to reload. This screen then closes.
        NV.of(this, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                "me.garsavio.GarsavioIntent.ACTION_VIEW_MY_PROBLEM", "f1", mProblemId
                , "refresh_qa", true);
        finish();
    }

    @ClickResponder(idStr = "act_pro_refund_tv_ask")
    protected void onClickToAsk(View v) {
        // If there is no doctor list, the tap does nothing.
        if (mRefundDetail.mDoctors == null) return;

        ArrayList<AskMoreDocDetail.Doctor> selected = new ArrayList<AskMoreDocDetail.Doctor>();
        for (int i = 0; i < mRefundDetail.mDoctors.size(); i++) {
            if (mRefundDetail.mDoctors.get(i).mSelected) {
                selected.add(mRefundDetail.mDoctors.get(i));
            }
        }
        // With no doctor selected, a toast is shown and the pay screen is not opened.
        if (selected.isEmpty()) {
            showToast("请选择医生");
            return;
        }

        // The pay screen receives the refund-pay flag, the list of selected doctors and the
        // problem id.
        NV.o(this, MultiGraphPayActivity.class, "Args.ARG_REFUND_PAY", true, "ARG_DOCTOR_LIST", selected,
                "f1", mProblemId);
    }
}
