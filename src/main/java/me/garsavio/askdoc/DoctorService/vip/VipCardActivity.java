/*
 * Lets a logged-in user redeem a membership card number by POSTing it to /api/vip/subscribe/card.
 * A dialog tagged SUBMITTING covers the request and is dismissed in both callbacks. On success the
 * form is replaced by the card number, the stored User's VIP fields are refreshed from
 * /api/vip/info/, and the activity navigates onward. Any failure ends in a toast while the form
 * stays available for another try.
 */
package me.garsavio.askdoc.DoctorService.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.cycommon.bean.MyVipInfo;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

@LoginRequired
@URLRegister(url="garsavio://usercenter/vip_card/")
@ContentView(idStr = "activity_vip_card")
public class VipCardActivity extends CYSupportNetworkActivity {

    @ViewBinding(idStr="vipcard_edittext_card_num")
    protected EditText mCardNum;
    @ViewBinding(idStr="vipcard_textview_msg")
    protected TextView mHint;
    @ViewBinding(idStr="vipcard_button_submit")
    protected View mSubmit;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle("我的会员卡");
        // The form needs no initial data, so the loading fragment is hidden straight away.
        getLoadingFragment().hide();
    }

    /**
     * Hides the input and the button along with showing the message, so a redeemed card cannot be
     * submitted a second time from this screen.
     */
    public void showMsgView(String msg) {
        mCardNum.setVisibility(View.GONE);
        mSubmit.setVisibility(View.GONE);
        mHint.setVisibility(View.VISIBLE);
        mHint.setText(msg);
    }

    @ClickResponder(idStr="vipcard_button_submit")
    public void submit(View view) {
        // The trimmed value is captured as final for the callback; input of only spaces trims to
        // empty and gets a toast with no request sent.
        final String cardNumPut = mCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumPut)) {
            showToast("请输入春雨会员卡号");
            return;
        }

        // Parameters are alternating key and value entries, so for input 12345 the body carries
        // card_num=12345.
        String[] params = new String[]{"card_num", cardNumPut};
        showDialog("正在提交", "SUBMITTING");
        new ObjectRequestOperation("/api/vip/subscribe/card", VipCardPayResult.class, params, HttpMethod.POST,
        new NetworkOperation.OperationCallback(){
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                dismissDialog("SUBMITTING");
                // A missing result or payload is passed to the failure handler with a null
                // exception, which shows the generic retry toast.
                if (result != null && result.getData() != null) {
                    VipCardPayResult pay = ((VipCardPayResult) result.getData());
                    // A false success flag is a refusal from the server: its error_msg is toasted
                    // and the form stays visible for correction.
                    if (pay.mSuccess) {
                        showMsgView("NO. " + cardNumPut);
                        updateVipStatus();
                        showToast("开通成功");

                        // 打开首页
                        NV.of(VipCardActivity.this, Intent.FLAG_ACTIVITY_CLEAR_TOP, "me.garsavio.GarsavioIntent.ACTION_HOME");

                        // 打开会员介绍页面
                        if (!TextUtils.isEmpty(pay.url) ){
                            // A non-empty url opens the web page with the server-supplied title;
                            // otherwise the built-in introduction screen below is opened.
                            NV.o(VipCardActivity.this,
                                    CommonWebViewActivity40.class,
                                    "z6",
                                    pay.title,
                                    "z5",
                                    pay.url);
                        }
                        else{
                            NV.o(VipCardActivity.this, MyVipIntroActivity.class);
                        }
                    } else {
                        showToast(pay.mMsg);
                    }
                } else {
                    operationExecutedFailed(op, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                dismissDialog("SUBMITTING");
                if (exception == null) {
                    showToast("出错了，请稍后重试");
                } else {
                    showToast(exception.toString());
                }
            }
        }).sendOperation(getScheduler());
    }

    /**
     * Fetches the current VIP info with no parameters and copies status, type, wearable binding
     * and bound phone onto the stored User; request failures are reported by ToastFailureCallback.
     */
    protected void updateVipStatus() {
        new ObjectRequestOperation("/api/vip/info/", MyVipInfo.class, new String[] {},
                HttpMethod.GET, new ToastFailureCallback(getApplication()) {
                    @Override
                    public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                        MyVipInfo myVipInfo = (MyVipInfo) result.getData();

                        User user = User.getUser(getApplicationContext());
                        user.setVipStatus(myVipInfo.getVipStatus());
                        user.setVipType(myVipInfo.getVipType());
                        user.setShowWearableEquip(myVipInfo.isWearBinding());
                        user.setBindPhone(myVipInfo.getBindPhone());
                        myVipInfo.getBindPhone();// 获取当前已经绑定的手机号码
                    }
                }).sendOperation(getScheduler());

    }

    /**
     * Response of the card subscription call; title and url are read only when success is true.
     */
    public static class VipCardPayResult extends JSONableObject{
        @JSONDict(key="error_msg")
        public String mMsg;

        @JSONDict(key="success")
        public boolean mSuccess;

        @JSONDict(key="title")
        public String title;

        @JSONDict(key="url")
        public String url;
    }
}
