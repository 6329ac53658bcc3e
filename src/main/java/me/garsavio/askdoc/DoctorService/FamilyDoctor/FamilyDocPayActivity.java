/*
 * Lets a logged-in user pick and pay for a family-doctor service plan. On creation it fetches the
 * doctor's payment_info. On success, the price list is laid out as checkable buttons, two per row,
 * with the first one preselected. FamilyDoctorGoods built from that first plan is then handed to
 * the embedded CommonPaymentFragment, which is started. Picking another plan updates the expiry
 * text and the goods' type and price, then starts the fragment again. As the fragment's
 * PayListener, the activity reacts to query and payment results and finishes one second after a
 * successful payment.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.ToastFailureCallback;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;

@ContentView(idStr = "activity_family_doc_pay")
@LoginRequired
public class FamilyDocPayActivity extends CYSupportNetworkActivity implements CommonPaymentFragment.PayListener {

    private static final int MAX_CHOICES = 3;

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    /**
     * Assigned by the processor's bindViewsInternal.
     */
    @ViewBinding(idStr = "total_money")
    TextView totalMoney;

    @ViewBinding(idStr = "expire_time")
    TextView expireTime;

    @ViewBinding(idStr = "doctor_name")
    TextView doctorName;

    @ViewBinding(idStr = "discount_level")
    TextView discountLevel;

    @ViewBinding(idStr = "family_doc_discount")
    RelativeLayout relativeLayout;

    @ViewBinding(idStr = "family_doc_pay_layout_container")
    LinearLayout mLinearLayout;

    /**
     * Looked up by id from the layout when needed, not created here.
     */
    protected CommonPaymentFragment mPaymentFragment;
    /**
     * The currently selected price button. Its tag holds the ServiceDetailInfo set in
     * initPriceButton.
     */
    private CheckableRelativeLayout mCheckedPriceButton;

    /**
     * Reads the cost from the selected button's tag, so it only works after initOptionViews has
     * selected a button. The int cost is widened to double.
     */
    public double getSelectedItemPrice() {
        return ((FamilyDocServicesInfo.ServiceDetailInfo)mCheckedPriceButton.getTag()).cost;
    }

    protected FamilyDocServicesInfo mDoctorDetail;

    protected FamilyDoctorGoods mGoods;

    public static class FamilyDocServicesInfo extends JSONableObject {

        @JSONDict(key = "prices")
        public List<ServiceDetailInfo> servicesInfo;

        public static class ServiceDetailInfo extends JSONableObject {

            @JSONDict(key = "type")
            public String type;

            /**
             * Whole-unit price shown as "(N元)"; for example, cost 99 gives "(99元)".
             */
            @JSONDict(key = "cost")
            public int cost;

            @JSONDict(key = "expire_date")
            public String expireDate;

            @JSONDict(key = "title")
            public String title;
        }
    }

    @Override
    protected void onContinueCreate(Bundle bundle) {
        super.onContinueCreate(bundle);
        // The request is sent here; views and payment goods are built only in its success
        // callback.
        loadDocDetail();
        setTitle(getString(AppResourceIds.StringRes2.buy_consult_set));
    }

    private void loadDocDetail() {
        String url = String.format(Locale.getDefault(), "/api/v5/family_doctor/%s/payment_info/", mDoctorId);
        ObjectRequestOperation operation = new ObjectRequestOperation(url,
                FamilyDocServicesInfo.class, new String[0], HttpMethod.GET, new ToastFailureCallback(this){
            @Override
            public void operationExecutedSuccess(NetworkOperation req,final NetworkOperation.OperationResult result) {
                // Order matters: initViews runs initOptionViews, which selects the first button,
                // and initPaymentGoods reads that selection through getSelectedItemPrice.
                mDoctorDetail = (FamilyDocServicesInfo)result.getData();
                initViews();
                initPaymentGoods();
            }

            // On failure the payment fragment is looked up and hidden before the network toast, so
            // no payment UI shows without prices.
            public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                mPaymentFragment = (CommonPaymentFragment)fragmentManager
                        .findFragmentById(AppResourceIds.IdRes2.family_doc_fragment_pay);
                mPaymentFragment.hide();
                showToast(AppResourceIds.StringRes2.network_not_available);
            }
        });

        // Sent as a blocking operation, with the loading string as its message.
        getScheduler().sendBlockOperation(this, operation, getString(AppResourceIds.StringRes2.loading));
    }

    private void initPaymentGoods() {
        // The goods start on the first plan, matching the button preselected by initOptionViews.
        // The prices list must hold at least one entry here.
        mGoods = new FamilyDoctorGoods(mDoctorId, mDoctorDetail.servicesInfo.get(0).type);
        // The coupon arguments carry the selected plan's price; the other values are passed as
        // given.
        mGoods.setCouponArgs(new PaymentGoods.CouponArgs(1040, getSelectedItemPrice(), "family_doctor", mDoctorId));
        mPaymentFragment = (CommonPaymentFragment)getSupportFragmentManager()
                .findFragmentById(AppResourceIds.IdRes2.family_doc_fragment_pay);

        // Goods and listener are set before start() so the fragment has them when it begins.
        mPaymentFragment.setGarsavioGoods(this.mGoods);
        mPaymentFragment.setPayListener(this);
        mPaymentFragment.start();
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean svcInvoke, PaymentInfo paymentInfo){}

    private void initViews() {
        doctorName.setText(mDoctorName);
        // Shows the expiry of the first plan, which is the preselected one.
        expireTime.setText(mDoctorDetail.servicesInfo.get(0).expireDate);
        discountLevel.setText(getString(AppResourceIds.StringRes2.choose_coupon));
        initOptionViews();
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean querySucceed, PaymentInfo args) {
        // A successful query shows the fragment if it is hidden. A failed one hides it and toasts
        // that the network is unavailable.
        if(querySucceed) {
            if(!mPaymentFragment.isShow()) {
                mPaymentFragment.show();
            }
        } else {
            mPaymentFragment.hide();
            showToast(AppResourceIds.StringRes2.network_not_available);
        }
    }

    @Override
    public void onPaymentReturn(boolean paymentSucceed, OrderStatus result) {
        if (paymentSucceed) {
            showToast("支付成功！");
            // The OK result is set right away, and finish() runs 1000 ms later on the main looper.
            setResult(Activity.RESULT_OK);
            new Handler(getMainLooper()).postDelayed(new Runnable(){
                @Override
                public void run() {
                    finish();
                }
            }, 1000L);
        }
        else {
            showToast(getString(AppResourceIds.StringRes2.payment_finished_failed),
                    Toast.LENGTH_SHORT, Gravity.CENTER, AppResourceIds.DrawableRes2.toast_status_failed);
        }
    }
    protected void initOptionViews() {
        // Steps by two because each inflated cell holds a left and a right button. For example,
        // three plans make two rows: plans 0 and 1, then plan 2 with the right button made
        // invisible, which keeps its space in the row.
        for (int index = 0; index < mDoctorDetail.servicesInfo.size(); index+=2) {
            View cellLayout = LayoutInflater.from(this).inflate(
                    AppResourceIds.LayoutRes2.cell_family_price, this.mLinearLayout, false);
            CheckableRelativeLayout buttonLeft = (CheckableRelativeLayout)cellLayout.findViewById(
                    AppResourceIds.IdRes2.family_price_button_left);
            initPriceButton(buttonLeft, mDoctorDetail.servicesInfo.get(index));
            final CheckableRelativeLayout cButtonRight =
                    (CheckableRelativeLayout)cellLayout.findViewById(
                            AppResourceIds.IdRes2.family_price_button_right);

            if (index + 1 < mDoctorDetail.servicesInfo.size()) {
                final FamilyDocServicesInfo.ServiceDetailInfo info = mDoctorDetail.servicesInfo.get(index + 1);
                initPriceButton(cButtonRight, info);
            } else {
                cButtonRight.setVisibility(View.INVISIBLE);
            }

            this.mLinearLayout.addView(cellLayout);
            // Only the first row's left button is preselected, matching the goods built from plan
            // 0.
            if (index == 0) {
                this.mCheckedPriceButton = buttonLeft;
                this.setPriceButtonChecked(this.mCheckedPriceButton, true);
            }
        }
    }

    private void initPriceButton(final CheckableRelativeLayout layout,
                                 final FamilyDocServicesInfo.ServiceDetailInfo servicesInfo) {
        final TextView periodText = (TextView)layout.findViewById(
                AppResourceIds.IdRes2.family_price_tv_period);
        final TextView priceText = (TextView)layout.findViewById(
                AppResourceIds.IdRes2.family_price_tv_price);
        periodText.setText(servicesInfo.title);
        priceText.setText(String.format("(%d元)", servicesInfo.cost));
        // The tag links the button to its plan for getSelectedItemPrice and the click handler.
        layout.setTag(servicesInfo);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the already selected button does nothing. Otherwise the old button is
                // unchecked and the new one checked. The goods are then reset to coupon id 0 with
                // the new type and price, and the payment fragment is started again.
                if (layout != mCheckedPriceButton) {
                    if (mCheckedPriceButton != null) {
                        setPriceButtonChecked(mCheckedPriceButton, false);
                    }
                    mCheckedPriceButton = layout;
                    setPriceButtonChecked(mCheckedPriceButton, true);
                    expireTime.setText(servicesInfo.expireDate);
                    mGoods.couponId = 0;
                    mGoods.type = servicesInfo.type;
                    mGoods.getCouponArgs().price = servicesInfo.cost;
                    mPaymentFragment.start();
                }
            }
        });
    }

    /**
     * The container and both CheckedTextViews are toggled together so the text follows the
     * selection. Both ids must be CheckedTextView in the cell layout.
     */
    private void setPriceButtonChecked(CheckableRelativeLayout layout, boolean checked) {
        layout.setChecked(checked);
        CheckedTextView periodText = (CheckedTextView)layout.findViewById(
                AppResourceIds.IdRes2.family_price_tv_period);
        CheckedTextView priceText = (CheckedTextView)layout.findViewById(
                AppResourceIds.IdRes2.family_price_tv_price);
        periodText.setChecked(checked);
        priceText.setChecked(checked);
    }

    @Override
    protected void onActivityResult(int requsetCode, int resultCode, Intent data) {
        // Only request code 10 with RESULT_OK is forwarded to the payment fragment; every result
        // still reaches the superclass.
        if (resultCode == Activity.RESULT_OK &&
                requsetCode == 10) {
            mPaymentFragment.onActivityResult(requsetCode, resultCode, data);
        }

        super.onActivityResult(requsetCode, resultCode, data);
    }
}
