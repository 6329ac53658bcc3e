/*
 * Shows a list of alternative doctors for a phone order, lets the user pick one and transfers the
 * order to that doctor, or cancels or refunds it from the action bar. On create, the adapter and
 * the detail model are built and then the model loads; its result selects the first doctor, fills
 * the list and header text, and sets the action-bar button. Selection changes arrive as a
 * broadcast carrying the chosen doctor, which updates the selection and the submit button text. A
 * transfer, a successful refund or a confirmed cancel each end by opening an order detail screen.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.CommonResult;

@ContentView(idStr = "activity_phone_doctor_recommend")
@LoginRequired
public class PhoneDoctorRecommendActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {

    @ViewBinding(idStr = "phone_recommend_doc_empty_layout")
    protected View mEmptyLayout;

    @ViewBinding(idStr = "phone_recommend_doc_un_empty_layout")
    protected View mUnEmptyLayout;

    @ViewBinding(idStr = "phone_recommend_doc_list_view")
    protected ListView mDoctorListView;

    @ViewBinding(idStr = "phone_recommend_doc_submit")
    protected TextView mSubmitButton;

    @ViewBinding(idStr = "phone_recommend_doc_list_head")
    protected TextView mHeadTipView;

    /**
     * Order being worked on, read from the launch extras under the key shown; the detail model,
     * the transfer loader and the refund model all receive it.
     */
    @IntentArgs(key = "h14")
    protected String mOrderId;

    protected G7BaseAdapter mAdapter;

    private PhoneRecommendDetailModel mRecommendModel;
    private PhoneRecommendDetail mRecommendDetail;

    /**
     * Doctor the submit button acts on; null until a non-empty list loads, then replaced by each
     * selection broadcast.
     */
    private PhoneRecommendDetail.PhoneRecommendDoctorInfo mCurrentSelectedDoctor;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // initData must run before loadData, because loadData only starts a request once the model
        // exists; the navigation button stays hidden until refreshActionBar decides otherwise.
        super.onContinueCreate(savedInstanceState);
        setTitle(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_page_title);
        getCYSupportActionBar().showNaviBtn(false);
        initSubmitButton();
        initData();
        loadData();
    }

    private void initSubmitButton() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no selection the click does nothing. The listener is attached before the
                // load starts, and only status 3 with data or status 5 dismiss the progress dialog
                // shown afterwards.
                if (mCurrentSelectedDoctor != null) {
                    TransferPhoneOrderLoader loader = new TransferPhoneOrderLoader(mOrderId, mCurrentSelectedDoctor.id, mCurrentSelectedDoctor.type);
                    loader.setOnModelStatusChangedListener(
                            new BaseModel.ModelStatusListener() {
                                @Override
                                public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                                    if (status == 3
                                            && model.getData() != null) {
                                        dismissProgressDialog();
                                        TransformPhoneOrderDetail detail = (TransformPhoneOrderDetail) model.getData();
                                        // A response can still report failure, in which case its
                                        // own errorMsg is shown, while status 5 passes null to the
                                        // toast manager.
                                        if (detail.success) {
                                            TransformOrderSuccess(detail.orderId, mCurrentSelectedDoctor.type);
                                        } else {
                                            ToastManager.getInstance(getApplicationContext()).showErrorMsg(detail.errorMsg);
                                        }
                                    } else if (status == 5) {
                                        dismissProgressDialog();
                                        ToastManager.getInstance(getApplicationContext()).showErrorMsg(null);
                                    }
                                }
                            });
                    loader.loadData();
                    showProgressDialog(getString(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_submit_loading));
                }
            }
        });
    }

    /**
     * Picks the next screen by the doctor's type: "inquiry" opens the phone detail, "fast_phone"
     * opens the fast phone detail, and any other type opens nothing; this screen finishes in every
     * case.
     */
    private void TransformOrderSuccess(String newOrderId, String orderType) {
        if ("inquiry".equals(orderType)) {
            goToPhoneDetail(newOrderId);
        } else if ("fast_phone".equals(orderType)) {
            NV.o(this, FastPhoneServiceDetailActivity.class, "h18", newOrderId);
        }
        finish();
    }

    private void initData() {
        getLoadingFragment().setCallback(this);

        mAdapter = new G7BaseAdapter(this);
        // Rows of the doctor info type are drawn by the recommend holder; the adapter is bound to
        // the list once here and refilled on each load.
        mAdapter.setHolderForObject(PhoneRecommendDetail.PhoneRecommendDoctorInfo.class, PhoneDoctorRecommendHolder.class);
        mDoctorListView.setAdapter(mAdapter);
        mRecommendModel = new PhoneRecommendDetailModel(mOrderId);
        mRecommendModel.setOnModelStatusChangedListener(
                new BaseModel.ModelStatusListener() {
                    @Override
                    public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                        GarsavioLoadingFragment loadingFragment = getLoadingFragment();
                        // Without a loading fragment the result is dropped, since both the success
                        // path (through refreshUI) and the error path use it.
                        if (loadingFragment == null) {
                            return;
                        }

                        if (status == 3
                                && model.getData() != null) {
                            mRecommendDetail = (PhoneRecommendDetail) model.getData();
                            // The default selection is set before refreshUI, so the first doctor
                            // is already marked selected when the list is drawn.
                            setDefaultChecked();
                            refreshUI();
                        } else if (status == 5) {
                            // The error text is the exception's toString when there is one,
                            // otherwise the generic load-failed-and-retry message.
                            String message = error != null ? error.toString() : getString(me.garsavio.askdoc.AppResourceIds.StringRes2.listview_load_data_failed_and_retry);
                            loadingFragment.showError(message,
                                    me.garsavio.askdoc.AppResourceIds.DrawableRes2.icon_load_error);
                        }
                    }
                });
    }

    private void loadData() {
        // When no model exists yet this only builds it, so a later call, such as a retry, is
        // needed to start the request.
        if (mRecommendModel != null) {
            if (getLoadingFragment() != null) {
                getLoadingFragment().show();
            }
            mRecommendModel.loadData();
        } else {
            initData();
        }
    }

    /**
     * Example: with three doctors, index 0 is flagged selected, becomes current, and its price
     * goes onto the button; an empty or missing list leaves the selection null, so submitting does
     * nothing.
     */
    private void setDefaultChecked() {
        if (HasListData()) {
            mRecommendDetail.doctorList.get(0).isSelected = true;
            mCurrentSelectedDoctor = mRecommendDetail.doctorList.get(0);
            refreshSubmitButton(mCurrentSelectedDoctor);
        }
    }

    private void refreshSubmitButton(PhoneRecommendDetail.PhoneRecommendDoctorInfo selectorDoctor) {
        // The famous flag is read from the passed doctor but the price difference from the current
        // selection; setDefaultChecked and onSelectedItem both set the selection first, so the two
        // are the same doctor. priceDiff is formatted to two decimals and placed into the chosen
        // template.
        if (mCurrentSelectedDoctor != null) {
            String submitMessage;
            if (selectorDoctor.isFamousDoctor) { // 大牛待转
                submitMessage = String.format(Locale.getDefault(), getString(me.garsavio.askdoc.AppResourceIds.StringRes2.famous_phone_recommend_submit_tip), PriceFormatter.formatDoubleToString(mCurrentSelectedDoctor.priceDiff, 2));
            } else { // 普通待转
                submitMessage = String.format(Locale.getDefault(), getString(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_submit_tip), PriceFormatter.formatDoubleToString(mCurrentSelectedDoctor.priceDiff, 2));
            }
            mSubmitButton.setText(submitMessage);
        }
    }

    private void refreshUI() {
        // The action bar and header are refreshed whether or not the list is empty, and the
        // loading fragment is hidden last.
        if (HasListData()) {
            refreshListView(mRecommendDetail.doctorList);
        } else { // 无可推荐医生 推荐列表为空
            showEmptyView();
        }

        refreshActionBar();

        // An empty or missing tip leaves the header with whatever text it already had.
        if (mRecommendDetail != null && !TextUtils.isEmpty(mRecommendDetail.headTip)) {
            mHeadTipView.setText(mRecommendDetail.headTip);
        }

        getLoadingFragment().hide();
    }

    private void refreshActionBar() {
        // Only "cancel" and "refund" set a button; any other non-empty status leaves the bar as it
        // was, while an empty or missing status hides the button.
        if (mRecommendDetail != null && !TextUtils.isEmpty(mRecommendDetail.barButtonStatus)) { // 退款条
            if ("cancel".equals(mRecommendDetail.barButtonStatus)) { // 取消预约
                String cancelAppoint = getString(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_cancel_appoint);
                getCYSupportActionBar().setNaviBtn(cancelAppoint, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog();
                    }
                });
            } else if ("refund".equals(mRecommendDetail.barButtonStatus)) { // 退款
                String refund = getString(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_refund);
                getCYSupportActionBar().setNaviBtn(refund, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRefundDialog();
                    }
                });
            }
        } else {
            getCYSupportActionBar().showNaviBtn(false);
        }
    }

    private boolean HasListData() {
        return mRecommendDetail != null && mRecommendDetail.doctorList != null && !mRecommendDetail.doctorList.isEmpty();
    }

    private void refreshListView(ArrayList<PhoneRecommendDetail.PhoneRecommendDoctorInfo> listItems) {
        if (listItems != null && !listItems.isEmpty()) {
            // Clearing before adding the list as one group with an empty title means a reload
            // replaces the rows rather than appending to them.
            mAdapter.clearItems();
            mAdapter.addGroup(listItems, "");
            mAdapter.notifyDataSetChanged();
            mEmptyLayout.setVisibility(View.GONE);
            mUnEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mUnEmptyLayout.setVisibility(View.GONE);
    }

    private void showRefundDialog() {
        showAlertDialog(getString(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_refund_tip_title),
                getString(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_refund_tip_content), 0,
                getString(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_refund_ok), getString(me.garsavio.askdoc.AppResourceIds.StringRes2.myproblem_refund_no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a which value of 1 starts the refund; other values do nothing here.
                        if (which == 1) {
                            phoneRefund();
                        }
                    }
                });
    }

    private void phoneRefund() {
        PhoneRefundModel model = new PhoneRefundModel(mOrderId);
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception error) {
                if (status == 3
                        && model.getData() != null) {
                    CommonResult result = (CommonResult) model.getData();
                    // On success the user goes to the detail screen of the same order; a failed
                    // result shows its errorMsg and status 5 shows the default error.
                    if (result.success) {
                        showToast(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_refund_success);
                        goToPhoneDetail(mOrderId);
                    } else {
                        ToastManager.getInstance(getApplicationContext()).showErrorMsg(result.errorMsg);
                    }
                } else if (status == 5) {
                    ToastManager.getInstance(getApplicationContext()).showErrorMsg(null);
                }
            }
        });
        model.loadData();
    }

    private void goToPhoneDetail(String orderId) {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing detail screen in the task forward and removes
        // the screens above it; the order id and a false "is_from_list" flag go along as extras.
        NV.of(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, PhoneServiceDetailActivity.class,
                "h18", orderId, "is_from_list", false);
    }

    private void showCancelDialog() {
        showAlertDialog(null, getString(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_cancel_appoint_content), 0,
                getString(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_cancel_appoint_confirm), getString(me.garsavio.askdoc.AppResourceIds.StringRes2.phone_recommend_cancel_appoint_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 1) {
                            // Request code 1829 opens the cancel screen for a result, and
                            // onActivityResult checks the same code.
                            NV.or(PhoneDoctorRecommendActivity.this, 1829, PhoneServiceCancelActivity.class, "h18", mOrderId);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the cancel screen leads to the order detail; every other result
        // goes to the base class.
        if(requestCode == 1829 && resultCode == Activity.RESULT_OK) {
            goToPhoneDetail(mOrderId);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRetryClicked() {
        // The loading fragment's retry reloads through the same path as the first load.
        loadData();
    }

    @BroadcastResponder(action = "me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST")
    protected void onSelectedItem(Context context, Intent intent) {
        // The chosen doctor comes from the broadcast's serializable extra. changeListSelected must
        // run before refreshSubmitButton, because the button text reads the price from the current
        // selection.
        PhoneRecommendDetail.PhoneRecommendDoctorInfo selectedDoctor = (PhoneRecommendDetail.PhoneRecommendDoctorInfo) intent.getSerializableExtra("doctor_info");
        changeListSelected(selectedDoctor);
        mAdapter.notifyDataSetChanged();
        refreshSubmitButton(selectedDoctor);
    }

    private void changeListSelected(PhoneRecommendDetail.PhoneRecommendDoctorInfo selectedDoctor) {
        // Clears the flag on the previous choice, which setDefaultChecked set once a non-empty
        // list loaded, then makes the received doctor current.
        mCurrentSelectedDoctor.isSelected = false;
        mCurrentSelectedDoctor = selectedDoctor;
    }
}
