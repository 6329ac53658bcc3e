/*
 * Shows the page reached when a phone consultation ends in a temporarily successful state.
 * PhoneCompleteDetailModel loads the order by mOrderId. If the status is anything else, or no data
 * arrives, the user is sent to the my-service screen and the page closes. Otherwise the title, tip
 * and two bottom buttons are set from the service type and sub-status, and the buttons resume the
 * call through ResumePhoneOrderLoader, finish the order through PhoneFinishModel, or open
 * PhoneDoctorRecommendActivity.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.fragment.GarsavioLoadingFragment;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.BaseModel;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.utils.EventTracker;

@ContentView(idStr = "activity_phone_complete")
public class PhoneCompleteActivity extends CYSupportNetworkActivity implements GarsavioLoadingFragment.RetryCallback {

    /**
     * Last detail received with status 3; refreshUI and setBottomButton read it.
     */
    private PhoneCompleteDetail mDetail;
    private PhoneCompleteDetailModel mModel;

    /**
     * Order id from the h14 extra, filled by the generated processor; every model and loader here,
     * and each screen opened, is keyed by it.
     */
    @IntentArgs (key = "h14")
    protected String mOrderId;

    @ViewBinding(idStr = "phone_complete_tip_2")
    protected TextView mTipView;

    @ViewBinding(idStr = "phone_complete_button_1")
    protected TextView mBottomButton1;
    @ViewBinding(idStr = "phone_complete_button_2")
    protected TextView mBottomButton2;

    @Override
    protected void onContinueCreate(Bundle saveInstanceState) {
        // initData must run before loadData, because loadData only starts a load when mModel
        // already exists.
        super.onContinueCreate(saveInstanceState);
        setTitle("");
        initData();
        loadData();
    }

    @Override
    public void onRetryClicked() {
        loadData();
    }

    private void loadData() {
        // With a model, the loading view shows and a load starts, and retries from the error view
        // come through here too. Without a model, this call only builds one and starts no load.
        if (mModel != null) {
            if(getLoadingFragment() != null){
                getLoadingFragment().show();
            }
            mModel.loadData();
        } else {
            initData();
        }
    }

    /**
     * Builds the model for the current mOrderId and routes its status changes: status 3 keeps the
     * user on this page or sends them away, status 5 shows the retry error, and other statuses are
     * ignored. The loading fragment must exist here, since the retry callback is registered on it.
     */
    private void initData(){
        this.getLoadingFragment().setCallback(this);
        mModel = new PhoneCompleteDetailModel(mOrderId);
        mModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception e) {
                GarsavioLoadingFragment loadingFragment = getLoadingFragment();
                // Status changes that arrive after the loading fragment is gone are dropped.
                if (loadingFragment == null) {
                    return;
                }
                if (status == 3) {
                    Object data = model.getData();
                    if (data != null) {
                        mDetail = (PhoneCompleteDetail) model.getData();
                        // Only temporarily successful orders stay on this page; any other status,
                        // or null data, leaves through goToCurrent.
                        if(PhoneOrderStatus.isTemporarilySuccessful(mDetail.status)){
                            refreshUI();
                            loadingFragment.hide();
                        }else{
                            goToCurrent();
                        }
                    } else {
                        goToCurrent();
                    }
                } else if (status == 5) {
                    loadingFragment.showError(getString(R.string.listview_load_data_failed_and_retry), R.drawable.icon_load_error);
                }
            }
        });
    }

    /**
     * Shows an error toast, opens the my-service screen on tab 0 and closes this page.
     */
    public void goToCurrent(){
        showToast(R.string.phone_complete_status_error);
        NV.o(PhoneCompleteActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", Integer.valueOf(0));
        finish();
    }

    private void refreshUI(){
        if(mDetail != null){
            // Service types that are neither direct nor appoint keep the empty title set in
            // onContinueCreate.
            if(PhoneOrderStatus.isDirect(mDetail.serviceType)){
                setTitle(R.string.phone_complete_direct_title);
            }else if(PhoneOrderStatus.isAppoint(mDetail.serviceType)){
                setTitle(R.string.phone_complete_appoint_title);
            }

            PriceFormatter.showTextViewContent(mTipView, mDetail.tip, false);
            setBottomButton();
        }
    }

    private void setBottomButton(){
        // One loader is shared by both continue-call buttons, so its listener handles both.
        // Success opens the waiting screen for the order and closes this page, a failed result
        // toasts its error message with a fallback text, and status 5 toasts only the fallback.
        final ResumePhoneOrderLoader loader = new ResumePhoneOrderLoader(mOrderId);
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception e) {
                if(status == 3 && model.getData() != null){
                    CommonResult result = (CommonResult) model.getData();
                    if (result.success) {
                        NV.o(PhoneCompleteActivity.this, PhoneServiceWaitingActivity.class, "h14", mOrderId);
                        finish();
                    } else {
                        ToastManager.getInstance(getApplicationContext()).showErrorMsg(result.errorMsg, getString(R.string.phone_continue_to_call_fail));
                    }
                }else if(status == 5){
                    ToastManager.getInstance(getApplicationContext()).showErrorMsg(null, getString(R.string.phone_continue_to_call_fail));
                }
            }
        });

        //更新底部2个Button的状态
        if(PhoneOrderStatus.isTemporarilySuccessful(mDetail.status)){
            // The outer status check repeats the one made before refreshUI, so it holds on this
            // path. refundable pairs continue-call with refund, and to_confirm pairs
            // problem-solved with continue-call. Any other sub-status still shows both buttons,
            // with no text or listener set here.
            if("refundable".equals(mDetail.subStatus)){
                mBottomButton1.setText(getString(R.string.phone_complete_continue_call));
                mBottomButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //续接
                        point("continue");
                        loader.loadData();
                    }
                });

                mBottomButton2.setText(getString(R.string.phone_complete_refund));
                mBottomButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退款
                        point("refund");
                        NV.o(PhoneCompleteActivity.this, PhoneDoctorRecommendActivity.class, "h14", mOrderId, "arg_phone_type", mDetail.serviceType);
                    }
                });
            }else if("to_confirm".equals(mDetail.subStatus)){
                mBottomButton1.setText(getString(R.string.phone_complete_problem_solved));
                mBottomButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //结束订单
                        point("finish_confirm");
                        // A new finish model is built on each click. On success the order's detail
                        // screen opens under h18 and this page closes; otherwise the error is
                        // toasted.
                        final PhoneFinishModel model = new PhoneFinishModel(mOrderId);
                        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                            @Override
                            public void onModelStatusChanged(BaseModel model, int status, Exception e) {
                                if(status == 3 && model.getData() != null){
                                    CommonResult result = (CommonResult) model.getData();
                                    if (result.success) {
                                        NV.o(PhoneCompleteActivity.this, PhoneServiceDetailActivity.class, "h18", mOrderId);
                                        finish();
                                    } else {
                                        ToastManager.getInstance(getApplicationContext()).showErrorMsg(result.errorMsg);
                                    }
                                }else if(status == 5){
                                    ToastManager.getInstance(getApplicationContext()).showErrorMsg(null);
                                }
                            }
                        });
                        model.loadData();
                    }
                });

                mBottomButton2.setText(getString(R.string.phone_complete_continue_call));
                mBottomButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //续接
                        point("continue");
                        loader.loadData();
                    }
                });
            }
            mBottomButton1.setVisibility(View.VISIBLE);
            mBottomButton2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records an AppClick event whose page name matches onPageTitle and whose click position is
     * the given label.
     */
    private void point(String point){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page_readable_name", "inquiry_finish_page");
        params.put("click_position", point);
        EventTracker.getInstance(getApplicationContext()).addEvent("AppClick", params);
    }
    
    @Override
    protected String onPageTitle() {
        return "inquiry_finish_page";
    }
}
