/*
 * Runs the purchase screen for a doctor's service. On create it requests the doctor's payment info
 * and embeds a payment fragment. When the info arrives, it lays out service-type buttons and price
 * buttons two per row, preselects the first of each, and hands a goods object to the fragment.
 * Picking a service type rebuilds the views and the goods; picking a price edits the existing
 * goods and restarts the fragment. The selected service, the checked price button, the goods and
 * the fragment are shared across these steps. The price buttons must be built before the goods,
 * because the goods read the checked price.
 */
package me.garsavio.family.subdoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.FamilyDoctor.CheckableRelativeLayout;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.family.AppResources;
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
import me.garsavio.payment.data.OrderInfo;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;
import me.garsavio.widget.dialog.CYAlertDialogFragment;

@ContentView(idStr = "activity_subdoc_pay")
@LoginRequired
public class SubDocPayActivity extends CYSupportNetworkActivity implements CommonPaymentFragment.PayListener, CommonPaymentFragment.OrderInfoListener {
    /**
     * Used both to add the fragment and to find it again after recreation.
     */
    private static final String TAG_PAYMENT = "payment";
    @ViewBinding(idStr = "title")
    TextView title;
    @ViewBinding(idStr = "doctor_name")
    TextView doctorName;
    @ViewBinding(idStr = "renew_divider")
    View renewDivider;
    @ViewBinding(idStr = "renew_view")
    View renewView;
    @ViewBinding(idStr = "current_expire_date")
    TextView currentExpireDate;
    @ViewBinding(idStr = "expire_time_title")
    TextView expireTimeTitle;
    @ViewBinding(idStr = "expire_time")
    TextView expireTime;

    /**
     * The service currently selected; null until the request returns at least one service, then
     * replaced whenever a service-type button is clicked.
     */
    protected SubDocServicesInfo mDoctorDetail;
    /**
     * Filled only by a successful onOrderInfoLoaded and forwarded to the success screen as "h14";
     * stays null otherwise.
     */
    private String mOrderId;

    @ViewBinding(idStr = "family_doc_pay_layout_container")
    LinearLayout mLinearLayout;

    public CommonPaymentFragment mPaymentFragment;

    /**
     * Applied to the goods only when positive, and only by initPaymentGoods; any price click sets
     * the goods' coupon back to 0.
     */
    @IntentArgs(key = "arg_coupon_id")
    protected int mCouponId;
    protected String mDocName;

    @ViewBinding(idStr = "doctor_price")
    TextView mPriceTv;
    /**
     * The single checked price button. Its tag holds its Prices item, and it is null while the
     * current service has no prices.
     */
    private CheckableRelativeLayout mCheckedPriceButton;

    @ViewBinding(idStr = "family_doc_service_container")
    LinearLayout mServiceTypeLayout;
    private CheckedTextView mCheckedServiceTypeButton;
    protected ArrayList<SubDocServicesInfo> mSubDocServiceList;
    protected SubDocPaymentGoods mGoods;

    @IntentArgs(key = "f4")
    protected String mDoctorId;
    /**
     * Set by initViews from the service's payment type; lets DocPayFragment allow payment for an
     * unavailable service when it is a renewal.
     */
    private boolean mIsRenew = false;

    /**
     * Called only on a fresh create. On recreation the fragment manager restores the fragment
     * tagged TAG_PAYMENT, and onContinueCreate reads this field back from it.
     */
    private void initPaymentFragment() {
        mPaymentFragment = new DocPayFragment();
        getSupportFragmentManager().beginTransaction()
                .add(AppResources.IdRes2.family_doc_fragment_pay, mPaymentFragment, TAG_PAYMENT).commit();
    }

    /**
     * Fills the header for mDoctorDetail, then rebuilds the price buttons, so it must run before
     * initPaymentGoods, which depends on the checked button.
     */
    private void initViews() {
        title.setText(mDoctorDetail.servicesInfo.title);

        // A case-insensitive "renew" shows the current end date and the rebuy title; every other
        // value hides the renewal rows.
        if (mDoctorDetail.servicesInfo.payStatus.equalsIgnoreCase("renew")) {
            renewDivider.setVisibility(View.VISIBLE);
            renewView.setVisibility(View.VISIBLE);
            currentExpireDate.setText(mDoctorDetail.servicesInfo.currentDate);
            expireTimeTitle.setText(getString(AppResources.StringRes2.subdoc_rebuy_title));
            mIsRenew = true;
        } else {
            renewDivider.setVisibility(View.GONE);
            renewView.setVisibility(View.GONE);
            expireTimeTitle.setText(getString(me.garsavio.family.R.string.vip_pay_valid_until));
            mIsRenew = false;
        }

        doctorName.setText(mDocName);
        initOptionViews();
    }

    /**
     * Rebuilds the goods from scratch for the current service. If no price button is checked,
     * which happens when the price list is empty, the pay button is disabled instead.
     */
    private void initPaymentGoods() {
        if (mCheckedPriceButton == null) {
            mPaymentFragment.setPayButtonAvailable(false);
            return;
        }
        mPaymentFragment.setPayButtonAvailable(true);
        // A fresh object is built on each call, so switching service type drops any coupon cleared
        // by earlier price clicks and reapplies mCouponId if it is positive.
        mGoods = new SubDocPaymentGoods();
        mGoods.type = mDoctorDetail.type;
        mGoods.doctorId = mDoctorId;
        mGoods.durationType = getSelectedItem().type;
        // The coupon args carry the selected price and the service type; price clicks later update
        // this same object's price in place.
        mGoods.setCouponArgs(new PaymentGoods.CouponArgs(1044, getSelectedItem().cost, mDoctorDetail.type, mDoctorId));

        if (mCouponId > 0) {
            mGoods.couponId = mCouponId;
        }

        mPaymentFragment.setGarsavioGoods(mGoods);
        // The listeners are attached before start, so that payment and order callbacks come back
        // to this activity.
        mPaymentFragment.setPayListener(this);
        mPaymentFragment.setOrderInfoListener(this);
        mPaymentFragment.start();
    }

    @Override
    public void onOrderInfoLoaded(boolean success, OrderInfo orderInfo) {
        if (success) {
            mOrderId = orderInfo.orderId;
        }
    }

    /**
     * Throws if no price button is checked; initPaymentGoods checks for that case first.
     */
    private SubDocServicesInfo.Prices getSelectedItem() {
        return (SubDocServicesInfo.Prices) mCheckedPriceButton.getTag();
    }

    private void initPriceButton(CheckableRelativeLayout button, final SubDocServicesInfo.Prices item) {

        ((TextView) button.findViewById(AppResources.IdRes2.family_price_tv_period)).setText(item.title);
        ((TextView) button.findViewById(AppResources.IdRes2.family_price_tv_price)).setText(String.format("(%.0f元)", item.cost));

        button.setTag(item);

        // Ignores a click on the button that is already checked, moves the check mark, and updates
        // the price and expiry labels. It then edits mGoods in place instead of rebuilding it,
        // clearing the coupon and setting the new duration and price, and restarts the fragment.
        // mGoods exists by then because buttons are only built in the load callback just before
        // initPaymentGoods.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (button == mCheckedPriceButton) {
                    return;
                }
                if (mCheckedPriceButton != null) {
                    setPriceButtonChecked(mCheckedPriceButton, false);
                }
                mCheckedPriceButton = button;
                setPriceButtonChecked(mCheckedPriceButton, true);

                // Unlike the button label, this uses String.valueOf, so a cost of 199.0 reads
                // "199.0" here.
                mPriceTv.setText(getString(AppResources.StringRes2.price_format, String.valueOf(item.cost)));
                expireTime.setText(item.expireDate);

                mGoods.couponId = 0;
                mGoods.type = mDoctorDetail.type;
                mGoods.doctorId = mDoctorId;
                mGoods.durationType = item.type;

                PaymentGoods.CouponArgs couponArgs = mGoods.getCouponArgs();
                couponArgs.price = item.cost;

                mPaymentFragment.start();
            }
        });
    }

    /**
     * A click swaps mDoctorDetail to this service, then initViews rebuilds the prices and checks
     * the first one, and initPaymentGoods builds new goods from that selection.
     */
    private void initServiceTypeButton(CheckedTextView button, final SubDocServicesInfo item) {

        button.setText(item.name);

        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (button == mCheckedServiceTypeButton) {
                    return;
                }
                if (mCheckedServiceTypeButton != null) {
                    mCheckedServiceTypeButton.setChecked(false);
                }
                mCheckedServiceTypeButton = button;
                mCheckedServiceTypeButton.setChecked(true);

                mDoctorDetail = item;
                initViews();
                initPaymentGoods();
            }
        });

    }

    /**
     * Lays out the current service's prices two per row. For example, three prices give a row at
     * i=0 holding items 0 and 1, and a row at i=2 holding item 2 with the right slot hidden. The
     * first price is preselected and its price and expiry are shown. An empty list builds no rows
     * and leaves mCheckedPriceButton null.
     */
    protected void initOptionViews() {
        mLinearLayout.removeAllViews();
        // Cleared so that a button from the previous service's rows cannot stay selected.
        mCheckedPriceButton = null;
        for (int i = 0; i < mDoctorDetail.servicesInfo.prices.size(); i += 2) {
            final View view = LayoutInflater.from(this).inflate(AppResources.Layout2.cell_family_price, mLinearLayout, false);

            final CheckableRelativeLayout firstButton = (CheckableRelativeLayout) view.findViewById(AppResources.IdRes2.family_price_button_left);
            initPriceButton(firstButton, mDoctorDetail.servicesInfo.prices.get(i));

            CheckableRelativeLayout secondButton = (CheckableRelativeLayout) view.findViewById(AppResources.IdRes2.family_price_button_right);
            if (i + 1 < mDoctorDetail.servicesInfo.prices.size()) {
                initPriceButton(secondButton, mDoctorDetail.servicesInfo.prices.get(i + 1));
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the lone left button keeps
                // its position in the row.
                secondButton.setVisibility(View.INVISIBLE);
            }

            mLinearLayout.addView(view);

            // Only the first row preselects, so get(0) and get(i) name the same item here.
            if (i == 0) {
                mCheckedPriceButton = firstButton;
                setPriceButtonChecked(mCheckedPriceButton, true);
                mPriceTv.setText(getString(AppResources.StringRes2.price_format, String.valueOf(mDoctorDetail.servicesInfo.prices.get(0).cost)));
                expireTime.setText(mDoctorDetail.servicesInfo.prices.get(i).expireDate);
            }
        }
    }

    /**
     * Lays out service types with the same two-per-row pairing and checks the first one. It is
     * called only after mDoctorDetail was taken from a non-empty list, so the i==0 branch always
     * runs.
     */
    protected void initServiceTypeViews() {
        mServiceTypeLayout.removeAllViews();
        for (int i = 0; i < mSubDocServiceList.size(); i += 2) {
            final View view = LayoutInflater.from(this).inflate(AppResources.Layout2.cell_family_service_type, mServiceTypeLayout, false);

            final CheckedTextView firstButton = (CheckedTextView) view.findViewById(AppResources.IdRes2.service_type_button_left);
            initServiceTypeButton(firstButton, mSubDocServiceList.get(i));

            final CheckedTextView secondButton = (CheckedTextView) view.findViewById(AppResources.IdRes2.service_type_button_right);
            if (i + 1 < mSubDocServiceList.size()) {
                initServiceTypeButton(secondButton, mSubDocServiceList.get(i + 1));
            } else {
                secondButton.setVisibility(View.INVISIBLE);
            }

            mServiceTypeLayout.addView(view);

            if (i == 0) {
                mCheckedServiceTypeButton = firstButton;
                mCheckedServiceTypeButton.setChecked(true);
            }
        }
    }

    /**
     * The container and both text views are checked together, so that each view's checked-state
     * appearance matches.
     */
    private void setPriceButtonChecked(CheckableRelativeLayout button, boolean checked) {
        button.setChecked(checked);
        CheckedTextView period = (CheckedTextView) button.findViewById(AppResources.IdRes2.family_price_tv_period);
        CheckedTextView price = (CheckedTextView) button.findViewById(AppResources.IdRes2.family_price_tv_price);

        period.setChecked(checked);
        price.setChecked(checked);

    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle(getString(AppResources.StringRes2.new_buy_title));
        loadDocDetail();

        // On a fresh start a new fragment is added; after recreation the restored one is looked up
        // by TAG_PAYMENT, so the field is set in both cases.
        if (savedInstanceState == null) {
            initPaymentFragment();
        } else {
            mPaymentFragment = (CommonPaymentFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAYMENT);
        }
    }

    /**
     * Requests the doctor's payment info by GET, with the doctor id formatted with %s, so a null
     * id is sent as the text "null". The request is sent through the scheduler as a blocking
     * operation with a loading message.
     */
    private void loadDocDetail() {
        String path = String.format(Locale.getDefault(), "/personal_doctor/vertical_service/new_payment_info/?doctor_id=%s",
                mDoctorId);

        ObjectRequestOperation operation = new ObjectRequestOperation(path, NewPaymentInfo.class, new String[]{}, HttpMethod.GET, new ToastFailureCallback(this) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                NewPaymentInfo newPaymentInfo = (NewPaymentInfo) result.getData();
                // A null result leaves mDocName and mSubDocServiceList as they were.
                if (newPaymentInfo != null) {
                    mDocName = newPaymentInfo.doctorName;
                    mSubDocServiceList = newPaymentInfo.subDocServiceList;
                }

                // 如果有多个可获得的服务，则默认选择第一个
                if (mSubDocServiceList != null && mSubDocServiceList.size() > 0) {
                    mDoctorDetail = mSubDocServiceList.get(0);
                }
                // 没有可获得的服务时，直接禁用支付按钮并return
                if (mDoctorDetail == null) {
                    mPaymentFragment.setPayButtonAvailable(false);
                    SubDocPayActivity.this.showToast(AppResources.StringRes2.payment_unavailable);
                    return;
                }

                // initViews builds the price buttons and checks one before initPaymentGoods reads
                // it; the service-type row is built in between.
                initViews();
                initServiceTypeViews();
                initPaymentGoods();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
                FragmentManager fm = getSupportFragmentManager();
                // The fragment is found by its container id and hidden, so a failed load shows no
                // payment controls, only a toast.
                mPaymentFragment = (CommonPaymentFragment) fm.findFragmentById(AppResources.IdRes2.family_doc_fragment_pay);
                mPaymentFragment.hide();
                ex.printStackTrace();

                SubDocPayActivity.this.showToast(AppResources.StringRes2.network_not_available);
            }
        });
        getScheduler().sendBlockOperation(this, operation, getString(AppResources.StringRes2.loading));
    }

    /**
     * A successful payment-info query shows the fragment if it is hidden; a failed one hides it
     * and shows a network toast.
     */
    @Override
    public void onQueryPaymentInfoReturn(boolean isOperationSuccess, PaymentInfo paymentInfo) {
        if (isOperationSuccess) {
            if (!mPaymentFragment.isShow()) {
                mPaymentFragment.show();
            }

        } else {
            mPaymentFragment.hide();
            showToast(AppResources.StringRes2.network_not_available);
        }
    }

    @Override
    public void onQueryPaymentInfoReturnFinish(boolean isOperationSuccess, PaymentInfo paymentInfo) {
    }

    /**
     * On success it toasts, sets RESULT_OK, and after 500 ms opens the service list at tab 0. For
     * the "new" payment type it also opens the success screen with the doctor, dates, type, title
     * and order id, then finishes. On failure it only shows a toast with a failure icon and the
     * screen stays open.
     */
    @Override
    public void onPaymentReturn(boolean isOperationSuccessful, OrderStatus orderStatus) {
        if (isOperationSuccessful) {
            showToast("支付成功！", Toast.LENGTH_LONG);
            setResult(Activity.RESULT_OK);
            // 延迟处理
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    NV.o(SubDocPayActivity.this, "me.garsavio.GarsavioIntent.ACTION_MY_SERVICE", "myservice_tab_index",
                            0);
                    // 仅新购流程才进入成功页面
                    if ("new".equals(mDoctorDetail.servicesInfo.payStatus)) {
                        NV.o(SubDocPayActivity.this, SubDocPaySuccessActivity.class,
                                "f4", mDoctorId, "f5", mDocName,
                                "start_date", mDoctorDetail.servicesInfo.startDate, "end_date", getSelectedItem().expireDate,
                                "vertical_type", mDoctorDetail.type,
                                "f8", mDoctorDetail.servicesInfo.title,
                                "h14", mOrderId);
                    }
                    finish();
                }
            }, 500);
        } else {
            showToast(getString(AppResources.StringRes2.payment_finished_failed),
                    Toast.LENGTH_SHORT, Gravity.CENTER,
                    AppResourceIds.DrawableRes2.toast_status_failed);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with RESULT_OK is passed on to the payment fragment; every result
        // still reaches super.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            if (mPaymentFragment != null) {
                mPaymentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prefers the server's choose_msg, and falls back to a message formatted with the doctor's
     * name when that is null or empty.
     */
    private void showUnavailableDialog() {
        String msg = mDoctorDetail.errMsg;
        if (TextUtils.isEmpty(msg)) {
            msg = getString(AppResources.StringRes2.sub_doc_unavailable, mDocName);
        }
        new CYAlertDialogFragment()
                .setMessage(msg)
                .setButtons(getString(AppResourceIds.StringRes2.ok))
                .show(getSupportFragmentManager(), "unavailable");
    }

    /**
     * Shows the same message rule as showUnavailableDialog in a custom layout with a confirm
     * button that dismisses it. Its fields are filled only through getInstance.
     */
    public static class UnavailableDialog extends DialogFragment {
        private String mDocName;
        private String mMsg;

        public static UnavailableDialog getInstance(String docName, String msg) {
            UnavailableDialog dialog = new UnavailableDialog();
            dialog.mDocName = docName;
            dialog.mMsg = msg;
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Theme 0 keeps the default dialog theme; only the title bar is removed.
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(AppResources.Layout2.dialog_sub_doc_unavailable, container, false);
            TextView messageView = (TextView) view.findViewById(AppResources.IdRes2.sub_doc_textview_unavailable);
            if (!TextUtils.isEmpty(mMsg)) {
                messageView.setText(mMsg);
            } else {
                messageView.setText(getString(AppResources.StringRes2.sub_doc_unavailable, mDocName));
            }
            view.findViewById(AppResources.IdRes2.sub_doc_button_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return view;
        }
    }

    /**
     * Intercepts the pay button. When the selected service is not available and this is not a
     * renewal, it shows the unavailable dialog instead of paying. If its context is not a
     * SubDocPayActivity, the click does nothing.
     */
    public static class DocPayFragment extends CommonPaymentFragment {
        @Override
        protected void onPayButtonClick(View v) {
            if (getContext() instanceof SubDocPayActivity) {
                SubDocPayActivity activity = (SubDocPayActivity) getContext();
                if (!activity.mDoctorDetail.isAvailable() && !activity.mIsRenew) {
                    activity.showUnavailableDialog();
                } else {
                    super.onPayButtonClick(v);
                }
            }
        }
    }

    /**
     * JSON shape of the payment-info response: the doctor's display name and the list of services
     * that can be bought.
     */
    public static class NewPaymentInfo {
        @JSONDict(key = "doctor_name")
        public String doctorName;
        @JSONDict(key = "service_list")
        public ArrayList<SubDocServicesInfo> subDocServiceList;
    }

    public static class SubDocServicesInfo extends JSONableObject {
        @JSONDict(key = "vertical_type")
        public String type;
        @JSONDict(key = "vertical_name")
        public String name;
        @JSONDict(key = "service_info")
        public ServiceDetailInfo servicesInfo;
        @JSONDict(key = "choose_status")
        protected String chooseStatus;
        @JSONDict(key = "choose_msg")
        public String errMsg;

        /**
         * Only the exact, case-sensitive string "available" counts, so a missing choose_status
         * means unavailable.
         */
        public boolean isAvailable() {
           return TextUtils.equals("available", chooseStatus);
        }

        public static class ServiceDetailInfo extends JSONableObject {
            /**
             * Compared with "renew" ignoring case in initViews, and with exactly "new" in
             * onPaymentReturn.
             */
            @JSONDict(key = "payment_type")
            public String payStatus;
            @JSONDict(key = "start_date")
            public String startDate;
            @JSONDict(key = "current_end_date")
            public String currentDate;
            @JSONDict(key = "title")
            public String title;
            @JSONDict(key = "prices")
            public ArrayList<Prices> prices;
        }

        /**
         * One purchasable duration. type becomes the goods' durationType, cost feeds the labels
         * and the coupon args, and expireDate is shown and passed to the success screen.
         */
        public static class Prices extends JSONableObject {
            @JSONDict(key = "type")
            String type;
            @JSONDict(key = "title")
            String title;
            @JSONDict(key = "expire_date")
            String expireDate;
            @JSONDict(key = "cost")
            double cost;
            @JSONDict(key = "recommend")
            boolean recommend;
        }
    }
}
