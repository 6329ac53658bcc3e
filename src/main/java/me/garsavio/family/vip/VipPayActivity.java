/*
 * Checkout screen for a VIP plan of type mVipType. On create it fetches the plan's payment info
 * and uses the returned payment_type to lay out the new, renew or upgrade variant. It then hands a
 * PersonalDoctorVipGoods to the embedded CommonPaymentFragment and starts it with this activity as
 * PayListener. A coupon picked from the coupon list comes back through onActivityResult and is
 * forwarded to the fragment. After a successful payment it refreshes the user's service status and
 * finishes, and mPayType, set during layout, decides whether VipBoundActivity is passed on
 * afterwards.
 */
package me.garsavio.family.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.AppResources;
import me.garsavio.family.purchase.FamilyDoctorCardInfo;
import me.garsavio.family.purchase.VipTypeListOperation;
import me.garsavio.family.startup.VipBoundActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;

@ContentView(idStr = "activity_vip_pay_family")
public class VipPayActivity extends CYSupportNetworkActivity implements CommonPaymentFragment.PayListener {
    @ViewBinding(idStr = "vip_pay_fragment_payment")
    protected CommonPaymentFragment mFamilyPaymentFragment;

    @ViewBinding(idStr = "vip_pay_tv_name")
    protected TextView mNameView;

    @ViewBinding(idStr = "expire_time")
    protected TextView mExpireTime;

    @ViewBinding(idStr = "expire_time_renew")
    protected TextView mRenewExpireTime;

    @ViewBinding(idStr = "renew_divider")
    protected View mRenewDivider;

    @ViewBinding(idStr = "renew_view")
    protected View mRenewView;

    @IntentArgs(key = "c4")
    protected boolean mIsUpgrade = false;

    @IntentArgs(key = "z13")
    protected String mVipType;

    @IntentArgs(key = "g9")
    protected double mDiscountPrice;

    /**
     * Set to "new" only by the default branch of initViews; for renew and upgrade it stays null,
     * and requestUserInfo compares it against "new".
     */
    protected String mPayType;
    GeneralDocServicesInfo mDetailInfo;
    PersonalDoctorVipGoods packageGood;

    @ClickResponder(idStr = "choose_coupon")
    protected void toChooseCoupon(View view) {
        // Passes activity source 1044 and mVipType, the same source and type that initGoodsInfo
        // puts into its CouponArgs.
        Intent intent = NV.buildIntent(this, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST",
                "activity_from", 1044,
                "g9", 0,
                "z4", mVipType);
        // Request code 1568 is one of the two codes that onActivityResult forwards to the payment
        // fragment.
        startActivityForResult(intent, 1568);
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(AppResources.StringRes2.vip_pay_title);

        loadVipData();
    }

    private void requestUserInfo() {
        // Both outcomes show the same payment-finished toast and finish the activity. Only success
        // also does more: it writes info.status into the User's service status (skipped when the
        // data is null), calls gotoMyserviceTab, and, when mPayType is "new", passes
        // VipBoundActivity to NV.o.
        NetworkOperation op = new VipTypeListOperation(new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                VipPayActivity.this.showToast(AppResources.StringRes2.payment_finished_ok);
                FamilyDoctorCardInfo info = (FamilyDoctorCardInfo) result.getData();
                if (info != null) {
                    User.getUser(VipPayActivity.this.getApplicationContext()).setServiceStatus(info.status);
                }

                gotoMyserviceTab();
                if ("new".equals(mPayType)) {
                    NV.o(VipPayActivity.this, VipBoundActivity.class);
                }

                VipPayActivity.this.finish();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                VipPayActivity.this.showToast(AppResources.StringRes2.payment_finished_ok);
                VipPayActivity.this.finish();
            }
        });
        getScheduler().sendBlockOperation(this, op, null);
    }

    private void loadVipData() {

        // mVipType fills the type query parameter; String.format writes a null type as the text
        // null.
        ObjectRequestOperation op = new ObjectRequestOperation(String.format("/personal_doctor/pcp_service/payment_info/?type=%s", mVipType),
                GeneralDocServicesInfo.class, new String[0], HttpMethod.GET, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // initViews reads mDetailInfo directly, so it must run after the assignment. A
                // null result skips both steps and leaves the labels unset and the payment
                // fragment unstarted.
                if (result != null) {
                    mDetailInfo = (GeneralDocServicesInfo) result.getData();
                    initViews();
                    initGoodsInfo();
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                // Handles failure the same way onQueryPaymentInfoReturn does: hide the payment
                // fragment and show the network toast.
                mFamilyPaymentFragment.hide();
                VipPayActivity.this.showToast(AppResources.StringRes2.network_not_available);
            }
        });
        getScheduler().sendBlockOperation(this, op);
    }

    private void initGoodsInfo() {
        packageGood = new PersonalDoctorVipGoods(mVipType);
        // Upgrades get no coupon arguments. Other purchases scope coupons with the same source
        // 1044 and VIP type that toChooseCoupon sends. The goods and the listener are set on the
        // fragment before start() is called.
        packageGood.setCouponArgs(mIsUpgrade ? null : new PaymentGoods.CouponArgs(
                1044, 0.0, mVipType));
        mFamilyPaymentFragment.setGarsavioGoods(packageGood);
        mFamilyPaymentFragment.setPayListener(this);
        mFamilyPaymentFragment.start();
    }

    private void gotoMyserviceTab() {
        NV.o(this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index", 0);
    }

    private void initViews() {
        // The default branch is written first, but as in any Java switch it runs only when
        // payStatus is neither "renew" nor "upgrade". The renew branch puts currentDate in
        // mExpireTime and expireDate in the renew row, and only that branch makes the renew row
        // visible.
        String payType = mDetailInfo.payStatus;
        switch (payType) {
            default:
                mPayType = "new";
                mExpireTime.setText(mDetailInfo.expireDate);
                setTitle(AppResources.StringRes2.new_buy_title);
                break;
            case "renew":
                mNameView.setText("续费");
                mRenewDivider.setVisibility(View.VISIBLE);
                mRenewView.setVisibility(View.VISIBLE);
                mRenewExpireTime.setText(mDetailInfo.expireDate);
                setTitle(AppResources.StringRes2.renew_buy_title);
                mExpireTime.setText(mDetailInfo.currentDate);
                break;
            case "upgrade":
                mNameView.setText("升级到");
                setTitle(AppResources.StringRes2.update_buy_title);
                mExpireTime.setText(mDetailInfo.expireDate);
                break;
        }
        // The title is appended to whatever mNameView already holds. For renew with title "Gold",
        // the text becomes the renew prefix followed by Gold; the default branch appends to the
        // layout's initial text.
        mNameView.setText(mNameView.getText() + mDetailInfo.title);
    }


    @Override
    public void onQueryPaymentInfoReturn(boolean success, PaymentInfo payInfos) {
        if (!success) {
            mFamilyPaymentFragment.hide();
            showToast(AppResources.StringRes2.network_not_available);
        }
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean success, PaymentInfo payInfos) {

    }

    @Override
    public void onPaymentReturn(boolean success, OrderStatus resp) {
        // On success the result is set, a finish is scheduled on the main looper 1000 ms later,
        // and requestUserInfo starts at once. Its callbacks also call finish, so whichever comes
        // first closes the screen. A failed payment leaves the screen open.
        if (success) {
            VipPayActivity.this.setResult(RESULT_OK);
            showToast("支付成功！", 1);
            setResult(RESULT_OK);
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);

            requestUserInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment's own requests reach it through super. RESULT_OK with request code 10 or
        // this screen's coupon list (1568) is forwarded to the payment fragment as well.
        if (resultCode == RESULT_OK && (requestCode == 10 || requestCode == 1568)) {
            if (mFamilyPaymentFragment != null) {
                mFamilyPaymentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public static class GeneralDocServicesInfo extends JSONableObject {
        @JSONDict(key = "payment_type")
        public String payStatus;

        @JSONDict(key = "current_end_date")
        public String currentDate;

        @JSONDict(key = "expire_date")
        public String expireDate;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "discount")
        public double dicount;

        @JSONDict(key = "need_pay")
        public double needPay;

        @JSONDict(key = "price")
        public double price;

    }
}
