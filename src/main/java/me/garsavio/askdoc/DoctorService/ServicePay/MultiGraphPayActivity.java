/*
 * Shows a payment summary for an asked question and starts payment through an embedded
 * CommonPaymentFragment. Intent extras decide which rows init adds to mLLService: upgrade goods,
 * the free or paid quick question, emergency, advanced service, and one row per doctor. init then
 * sums mTotalCost and builds the ServicePayGoods handed to the fragment. In the one-yuan path,
 * upgrade checkboxes and an optional green card membership fragment call back into updateGoods,
 * which recomputes the price and replaces the goods. Payment callbacks come back through
 * onQueryPaymentInfoReturn, which shows the hidden fragment, and onPaymentReturn, which picks the
 * next screen from the same flags.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.DoctorService.AskDoctor.DoctorUpgradeActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.DoctorService.AskDoctor.WatchAdActivity;
import me.garsavio.askdoc.DoctorService.widget.GreenCardFragment;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;
import me.garsavio.payment.CommonPaymentFragment;
import me.garsavio.payment.data.OrderStatus;
import me.garsavio.payment.data.PaymentGoods;
import me.garsavio.payment.data.PaymentInfo;

/**
 * Serves as its own click listener for the upgrade rows, checked-change listener for the special
 * upgrade box, and pay listener for mPayFragment. The annotated fields are filled by
 * MultiGraphPayActivity$$Processor.
 */
@ContentView(idStr = "activity_multi_graph_pay")
public class MultiGraphPayActivity extends CYSupportNetworkActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CommonPaymentFragment.PayListener {
    @ViewBinding(idStr = "multi_graph_ll_service")
    protected LinearLayout mLLService;
    @ViewBinding(idStr = "multi_graph_fragment_pay")
    protected CommonPaymentFragment mPayFragment;
    /**
     * Rebuilt as a new object by init and by each updateGoods call rather than changed in place,
     * so the fragment must be handed the new instance every time.
     */
    protected ServicePayGoods mGoods;
    @IntentArgs(key = "ARG_SPEED_PROBLEM_DESC")
    protected String mSpeedProblemDesc;
    @IntentArgs(key = "ARG_DOCTOR_EMERGENCY_PRICE")
    protected int mEmergencyPrice;
    @ViewBinding(idStr = "multi_graph_layout_total_cost")
    protected View mTotalCostLayout;
    @ViewBinding(idStr = "multi_graph_tv_total_cost")
    protected TextView mTotalCostView;
    @IntentArgs(key = "ARG_GREEN_CARD_VIP_INFO")
    DoctorSelectData.CoopWxVip coopWxVip;
    @IntentArgs(key = "ARG_SPECIAL_CARE_UPGRADE_INFO")
    protected ArrayList<DoctorSelectData.SpecialCareUpgrade> mSpecialUpgradeList;
    @IntentArgs(key = "ARG_SELECT_UPGRADE_INFO")
    protected ArrayList<DoctorSelectData.UpgradeInfo> mUpgradeInfoList;
    @IntentArgs(key = "ARG_UPGRADE_GOODS_SHOW_INTO")
    ArrayList<DoctorUpgradeActivity.UpgradeGoodsInfo> upgradeGoodsInfo;
    /**
     * Together with mThreeADocCB, this box forms an either-or pair. Both are assigned only in
     * showOneYuanUpgrade.
     */
    CheckBox mAttendingDocCB;
    DoctorSelectData.UpgradeInfo mAttendingInfo;
    /**
     * Holds whichever of the attending and three-A boxes is checked, or null. onClick uses it to
     * uncheck the previous choice.
     */
    CheckBox mCheckedCB;
    CheckBox mSpecialCB;
    CheckBox mThreeADocCB;
    DoctorSelectData.UpgradeInfo mThreeAInfo;
    /**
     * Starts as the locally summed price in init. It is recomputed by updateGoods and then
     * replaced by the server amount in onQueryPaymentInfoReturn.
     */
    protected double mTotalCost;
    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "ARG_SELECT_FREE")
    protected boolean mSelectFree = false;
    /**
     * Defaults to true, so without the extra the quick question is priced at zero in init unless
     * problems are hoarded.
     */
    @IntentArgs(key = "ARG_IS_RAINDROP_ENOUGH")
    protected boolean mRaindropEnouph = true;
    @IntentArgs(key = "ARG_SPEED_PROBLEM_MONEY")
    protected int mSpeedProblemMoney = 0;
    @IntentArgs(key = "ARG_DOCTOR_LIST")
    protected ArrayList<DoctorSelectData.Doctor> mDoctors = new ArrayList<>();
    @IntentArgs(key = "ARG_SELECT_EMERGENCY")
    protected boolean mSelectEmergency = false;
    @IntentArgs(key = "ARG_SELECT_ADVANCED")
    public boolean mSelectAdvance = false;
    @IntentArgs(key = "ARG_ADVANCED_PRICE")
    public double advancedPrice;
    @IntentArgs(key = "ARG_ADVANCED_TITLE")
    public String advancedTitle;
    @IntentArgs(key = "ARG_SELECT_UPGRADE")
    protected boolean mSelectUpgrade = false;
    @IntentArgs(key = "ARG_SELECT_UPGRADE_TYPE")
    protected String mUpgradeType;
    @IntentArgs(key = "Args.ARG_HOARD_PROBLEMS")
    protected boolean mIsHoardProblems = false;
    @IntentArgs(key = "watch_ad_for_free")
    protected boolean mIsWatchAd = false;
    @IntentArgs(key = "ARG_IS_ASK_MORE")
    protected boolean mIsAskMore = false;
    @IntentArgs(key = "ARG_IS_SELECT_GREEN_CARD")
    protected boolean isSelectGreenCard = false;
    @IntentArgs(key = "ARG_IS_GREEN_CARD_VIP")
    protected boolean isGreenCardVip = false;
    /**
     * Derived in onContinueCreate from coopWxVip; when true, the green card fragment is attached
     * to the row that init or showOneYuanUpgrade adds.
     */
    protected boolean isShowGreenCardVipItem = false;
    @IntentArgs(key = "Args.ARG_REFUND_PAY")
    protected boolean mIsRefundPay = false;
    @IntentArgs(key = "emergency_from_type")
    protected String mEmergencyFromType;
    @IntentArgs(key = "ARG_GREEN_CARD_VIP_ENABLE_WAY")
    int greenCardVipEnableWay = 0;
    /**
     * Non-null only after the green card item was set up. getPayType, getSelectedUpgradePrice,
     * updateGoods and changeGreenCardState all test for this before use.
     */
    private GreenCardFragment greenCardFragment = null;
    private LinearLayout greenCardVipLl = null;
    private final String FRAGMENT_GREEN_CARD_VIP = "green_card_vip";
    /**
     * These price views are assigned in showOneYuanUpgrade and read by changePriceStatus to switch
     * between real and zero prices.
     */
    private TextView priceAttendingTextView = null;
    private TextView priceThreeATextView = null;
    private TextView defaultPrice = null;
    private TextView oldMultiGraphServicePrice = null;
    private TextView oldAttendingPrice = null;
    private TextView oldThreeaPrice = null;
    /**
     * Starts as mProblemId and is replaced only by the emergency request's response; jumpToQA
     * opens this id.
     */
    private String mJumpProblemId;

    /**
     * Intentionally empty; only onQueryPaymentInfoReturn reacts to payment info.
     */
    @Override
    public void onQueryPaymentInfoReturnFinish(boolean isSuccessed, PaymentInfo payInfo) {
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        setTitle(getString(AppResourceIds.string.pay_for_service));
        // Copied before any request so jumpToQA has an id even if the emergency request fails.
        this.mJumpProblemId = this.mProblemId;
        // Kept hidden until onQueryPaymentInfoReturn calls show, so the pay controls never appear
        // before the server price is known.
        this.mPayFragment.hide();
        // The green card row is offered only when the extra is present and its own flag asks for
        // it.
        this.isShowGreenCardVipItem = this.coopWxVip != null && this.coopWxVip.show_coop_wx_upgrade;
        // init creates mGoods, so it must run before setGarsavioGoods.
        init();
        this.mPayFragment.setGarsavioGoods(this.mGoods);
        // The listener is set before start so that no payment callback is missed.
        this.mPayFragment.setPayListener(this);
        this.mPayFragment.start();
    }

    /**
     * Adds the summary rows in a fixed order, then sums the price and builds mGoods. It runs once
     * per creation, and each row is inflated fresh and appended, so calling it again would
     * duplicate rows.
     */
    protected void init() {
        // Upgrade goods rows show the sender's ready-made text; their price does not enter
        // mTotalCost.
        if (this.mSelectUpgrade && this.upgradeGoodsInfo != null && this.upgradeGoodsInfo.size() > 0) {
            for (int i = 0; i < this.upgradeGoodsInfo.size(); i++) {
                View itemView = LayoutInflater.from(this).inflate(AppResourceIds.layout.cell_multi_graph_pay, null);
                TextView priceView = (TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_price);
                priceView.setText(this.upgradeGoodsInfo.get(i).mPriceText);
                TextView nameView = (TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_name);
                nameView.setText(this.upgradeGoodsInfo.get(i).mDesc);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 5;
                itemView.setLayoutParams(params);
                this.mLLService.addView(itemView);
            }
        }
        if (this.mSelectFree) {
            // When the only charge is the one-yuan quick question and upgrades exist for a
            // non-member, the checkbox upgrade block replaces the plain row.
            if (isOnlyOneYuanPay() && hasUpgradeInfo() && !this.isGreenCardVip) {
                showOneYuanUpgrade();
            } else {
                View itemView = LayoutInflater.from(this).inflate(AppResourceIds.layout.cell_multi_graph_pay, null);
                // Example: raindrops short, no ad, money 3 gives "¥3"; raindrops enough, no
                // hoarding gives "¥0". Hoarding always shows the real amount.
                String price = ((!this.mRaindropEnouph && !this.mIsWatchAd) || this.mIsHoardProblems) ? String.format(Locale.ENGLISH, "¥%d", Integer.valueOf(this.mSpeedProblemMoney)) : String.format(Locale.ENGLISH, "¥%d", 0);
                TextView priceView = (TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_price);
                priceView.setText(price);
                TextView nameView = (TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_name);
                nameView.setText(this.mSpeedProblemDesc);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = 5;
                itemView.setLayoutParams(params);
                this.mLLService.addView(itemView);
                // The fragment is looked up by tag first, so a recreated activity reuses it
                // instead of adding a second one into green_card_content.
                if (this.isShowGreenCardVipItem) {
                    this.greenCardVipLl = (LinearLayout) itemView.findViewById(AppResourceIds.id.green_card_vip_ll);
                    this.greenCardFragment = (GreenCardFragment) getSupportFragmentManager().findFragmentByTag("green_card_vip");
                    if (this.greenCardFragment == null) {
                        this.greenCardFragment = new GreenCardFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("data", this.coopWxVip);
                        this.greenCardFragment.setArguments(b);
                        getSupportFragmentManager().beginTransaction().add(AppResourceIds.id.green_card_content, this.greenCardFragment, "green_card_vip").commit();
                    }
                    // Ticking membership repaints prices and rebuilds the goods with the
                    // membership price.
                    this.greenCardFragment.setOnJoinMembershipClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MultiGraphPayActivity.this.changePriceStatus(MultiGraphPayActivity.this.greenCardFragment.isJoinMembershipChecked());
                            MultiGraphPayActivity.this.updateGoods();
                        }
                    });
                    // The membership row starts hidden even though its fragment is attached.
                    this.greenCardVipLl.setVisibility(View.GONE);
                }
            }
        }
        if (this.mSelectEmergency) {
            View itemView = LayoutInflater.from(this).inflate(AppResourceIds.layout.cell_multi_graph_pay, null);
            ((TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_price)).setText(getString(AppResourceIds.string.price_format, new Object[]{String.valueOf(this.mEmergencyPrice)}));
            ((TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_name)).setText(AppResourceIds.string.cell_multi_emergency_service);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 5;
            itemView.setLayoutParams(params);
            this.mLLService.addView(itemView);
        }
        if (this.mSelectAdvance) {
            View itemView = LayoutInflater.from(this).inflate(AppResourceIds.layout.cell_multi_graph_pay, null);
            ((TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_price)).setText(getString(AppResourceIds.string.price_format, new Object[]{String.valueOf(this.advancedPrice)}));
            ((TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_name)).setText(this.advancedTitle);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 5;
            itemView.setLayoutParams(params);
            this.mLLService.addView(itemView);
        }
        ArrayList<String> doctorsIds = new ArrayList<>();
        // Example: money 3, emergency chosen at 20, doctors priced 10 and 15 gives 3 + 20 + 10 +
        // 15 = 48. The advanced price is not part of this sum.
        this.mTotalCost = this.mSpeedProblemMoney + (this.mSelectEmergency ? this.mEmergencyPrice : 0);
        Iterator<DoctorSelectData.Doctor> it = this.mDoctors.iterator();
        while (it.hasNext()) {
            DoctorSelectData.Doctor doc = it.next();
            doctorsIds.add(doc.mId);
            this.mTotalCost += doc.mPrice;
            View itemView = LayoutInflater.from(this).inflate(AppResourceIds.layout.cell_multi_graph_pay, null);
            TextView nameView = (TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_name);
            nameView.setText(String.format(getString(AppResourceIds.string.multi_graph_pay_service), doc.mName));
            TextView priceView = (TextView) itemView.findViewById(AppResourceIds.id.cell_multi_graphtv_service_price);
            priceView.setText(getString(AppResourceIds.string.doc_select_Price, new Object[]{Integer.valueOf(doc.mPrice)}));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = 5;
            itemView.setLayoutParams(params);
            this.mLLService.addView(itemView);
        }
        // getPayType is read here, before any membership choice exists, so the pay type reflects
        // only the intent flags and isSelectGreenCard.
        this.mGoods = new ServicePayGoods(this.mProblemId, doctorsIds, this.mSelectFree, this.mSelectEmergency, this.mUpgradeType, getPayType(), this.mIsRefundPay, this.mEmergencyFromType, this.mIsWatchAd);
        // Outside an upgrade, coupon arguments carry the local total and the local total row is
        // hidden. During an upgrade, no coupon is sent and the local total is shown.
        if (showCouponView()) {
            this.mGoods.setCouponArgs(new PaymentGoods.CouponArgs(1045, this.mTotalCost, getPayType()));
            this.mTotalCostLayout.setVisibility(View.GONE);
        } else {
            this.mGoods.setCouponArgs(null);
            this.mTotalCostLayout.setVisibility(View.VISIBLE);
            this.mTotalCostView.setText(getFormatPrice(this.mTotalCost));
        }
        // Membership flags are copied after construction because the constructor does not take
        // them.
        if (this.isSelectGreenCard) {
            this.mGoods.mIsSelectGreenVip = true;
        }
        if (this.isGreenCardVip) {
            this.mGoods.mIsGreenCardVip = true;
            this.mGoods.greenCardVipEnableWay = this.greenCardVipEnableWay;
        }
        this.mGoods.mIsSelectAdvanced = this.mSelectAdvance;
    }

    /**
     * True when either list has at least one entry; both may be null.
     */
    private boolean hasUpgradeInfo() {
        if (this.mUpgradeInfoList != null && this.mUpgradeInfoList.size() > 0) {
            return true;
        }
        return this.mSpecialUpgradeList != null && this.mSpecialUpgradeList.size() > 0;
    }

    /**
     * Builds the one-yuan upgrade block with up to two doctor-level choices and one special
     * upgrade. It stores the views and infos that the click, price and goods methods later read,
     * and strips the margins and padding around the list.
     */
    private void showOneYuanUpgrade() {
        EventTracker.getInstance(getApplicationContext()).addEvent("QAAskManyDoctorsShortCoinDocUpdateShow");
        LinearLayout upgradeView = (LinearLayout) LayoutInflater.from(this).inflate(AppResourceIds.layout.cell_multi_graph_oneyuan_upgrade, null);
        this.priceAttendingTextView = (TextView) upgradeView.findViewById(AppResourceIds.id.multi_graphtv_service_price_attending);
        TextView attendingNameTextView = (TextView) upgradeView.findViewById(AppResourceIds.id.multi_graphtv_service_name_attending);
        this.oldAttendingPrice = (TextView) upgradeView.findViewById(AppResourceIds.id.old_attending_price);
        this.priceThreeATextView = (TextView) upgradeView.findViewById(AppResourceIds.id.multi_graphtv_service_price_threeA);
        TextView threeANameTextView = (TextView) upgradeView.findViewById(AppResourceIds.id.multi_graphtv_service_name_threeA);
        this.oldThreeaPrice = (TextView) upgradeView.findViewById(AppResourceIds.id.old_threeA_price);
        // The strike-through flag crosses out the original prices.
        this.oldAttendingPrice.setPaintFlags(this.oldAttendingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.oldThreeaPrice.setPaintFlags(this.oldThreeaPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (this.mUpgradeInfoList != null && this.mUpgradeInfoList.size() > 0) {
            upgradeView.findViewById(AppResourceIds.id.multi_graph_upgrade_icon).setVisibility(View.VISIBLE);
            // Only the first two entries are used: index 0 fills the attending row and index 1 the
            // three-A row. Any further entries are ignored.
            for (int i = 0; i < this.mUpgradeInfoList.size(); i++) {
                if (i == 0) {
                    this.mAttendingInfo = this.mUpgradeInfoList.get(i);
                    upgradeView.findViewById(AppResourceIds.id.multi_graph_rg_attending).setVisibility(View.VISIBLE);
                    attendingNameTextView.setText(this.mUpgradeInfoList.get(i).mPayText);
                    this.priceAttendingTextView.setText(String.valueOf("+" + this.mUpgradeInfoList.get(i).mPriceText));
                } else if (i == 1) {
                    this.mThreeAInfo = this.mUpgradeInfoList.get(i);
                    upgradeView.findViewById(AppResourceIds.id.multi_graph_rg_threeA).setVisibility(View.VISIBLE);
                    threeANameTextView.setText(this.mUpgradeInfoList.get(i).mPayText);
                    this.priceThreeATextView.setText(String.valueOf("+" + this.mUpgradeInfoList.get(i).mPriceText));
                }
            }
        } else {
            // With no doctor upgrades, the divider is made invisible but keeps its space.
            upgradeView.findViewById(AppResourceIds.id.divider).setVisibility(View.INVISIBLE);
        }
        if (this.mSpecialUpgradeList != null && this.mSpecialUpgradeList.size() > 0) {
            upgradeView.findViewById(AppResourceIds.id.special_upgrade_container).setVisibility(View.VISIBLE);
            ((TextView) upgradeView.findViewById(AppResourceIds.id.special_upgrade_title)).setText(this.mSpecialUpgradeList.get(0).mPayText);
            ((TextView) upgradeView.findViewById(AppResourceIds.id.special_upgrade_price)).setText(String.valueOf("+" + this.mSpecialUpgradeList.get(0).mPriceText));
        }
        this.mAttendingDocCB = (CheckBox) upgradeView.findViewById(AppResourceIds.id.multi_graphtv_service_rb_attending);
        this.mThreeADocCB = (CheckBox) upgradeView.findViewById(AppResourceIds.id.multi_graphtv_service_rb_threeA);
        this.mSpecialCB = (CheckBox) upgradeView.findViewById(AppResourceIds.id.special_upgrade_cb);
        this.defaultPrice = (TextView) upgradeView.findViewById(AppResourceIds.id.multi_graphtv_service_price_free);
        this.oldMultiGraphServicePrice = (TextView) upgradeView.findViewById(AppResourceIds.id.old_multi_graph_service_price);
        // When the money is 0, the layout's own texts stay in place for the default and old
        // prices.
        if (this.mSpeedProblemMoney > 0) {
            this.defaultPrice.setText(String.format(Locale.ENGLISH, "¥%d", Integer.valueOf(this.mSpeedProblemMoney)));
            this.oldMultiGraphServicePrice.setText(String.format(Locale.ENGLISH, "¥%d", Integer.valueOf(this.mSpeedProblemMoney)));
            this.oldMultiGraphServicePrice.setPaintFlags(this.oldMultiGraphServicePrice.getPaintFlags() | 16);
        }
        // The whole row is clickable, and onClick toggles the box inside it, so taps on the row
        // and on the box are handled alike.
        upgradeView.findViewById(AppResourceIds.id.multi_graph_rg_attending).setOnClickListener(this);
        upgradeView.findViewById(AppResourceIds.id.multi_graph_rg_threeA).setOnClickListener(this);
        upgradeView.findViewById(AppResourceIds.id.special_upgrade_container).setOnClickListener(this);
        this.mSpecialCB.setOnCheckedChangeListener(this);
        // The listener is registered first, so if this call changes the box's state it fires
        // onCheckedChanged and therefore updateGoods while init is still running. init later
        // replaces mGoods again.
        if (this.mSpecialUpgradeList != null && this.mSpecialUpgradeList.size() > 0) {
            this.mSpecialCB.setChecked(this.mSpecialUpgradeList.get(0).mSelected);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 5;
        upgradeView.setLayoutParams(params);
        this.mLLService.addView(upgradeView);
        // The margin and padding around the service list and above the total are removed so the
        // block sits flush.
        LinearLayout.LayoutParams serviceParams = (LinearLayout.LayoutParams) this.mLLService.getLayoutParams();
        serviceParams.bottomMargin = 0;
        this.mLLService.setLayoutParams(serviceParams);
        this.mLLService.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams totalParams = (LinearLayout.LayoutParams) this.mTotalCostLayout.getLayoutParams();
        totalParams.topMargin = 0;
        this.mTotalCostLayout.setLayoutParams(totalParams);
        if (this.isShowGreenCardVipItem) {
            this.greenCardVipLl = (LinearLayout) upgradeView.findViewById(AppResourceIds.id.green_card_vip_ll);
            this.greenCardFragment = (GreenCardFragment) getSupportFragmentManager().findFragmentByTag("green_card_vip");
            if (this.greenCardFragment == null) {
                this.greenCardFragment = new GreenCardFragment();
                Bundle b = new Bundle();
                b.putSerializable("data", this.coopWxVip);
                this.greenCardFragment.setArguments(b);
                getSupportFragmentManager().beginTransaction().add(AppResourceIds.id.green_card_content, this.greenCardFragment, "green_card_vip").commit();
            }
            this.greenCardFragment.setOnJoinMembershipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MultiGraphPayActivity.this.changePriceStatus(MultiGraphPayActivity.this.greenCardFragment.isJoinMembershipChecked());
                    MultiGraphPayActivity.this.updateGoods();
                }
            });
            this.greenCardVipLl.setVisibility(View.GONE);
        }
    }

    /**
     * With membership on, the quick question and the checked doctor upgrade show "¥0" and "+¥0"
     * with the old price struck through beside them. With it off, the real prices return and the
     * old prices are hidden. It reads the checkbox fields, so it depends on showOneYuanUpgrade
     * having run.
     */
    private void changePriceStatus(boolean isEnable) {
        if (isEnable) {
            this.oldMultiGraphServicePrice.setVisibility(View.VISIBLE);
            this.defaultPrice.setText("¥0");
            if (this.mAttendingDocCB.isChecked()) {
                this.oldAttendingPrice.setVisibility(View.VISIBLE);
                this.oldAttendingPrice.setText(this.mAttendingInfo.mPriceText);
                this.priceAttendingTextView.setText("+¥0");
                this.oldThreeaPrice.setVisibility(View.GONE);
            } else if (this.mThreeADocCB.isChecked()) {
                this.oldThreeaPrice.setVisibility(View.VISIBLE);
                this.oldThreeaPrice.setText(this.mThreeAInfo.mPriceText);
                this.priceThreeATextView.setText("+¥0");
                this.oldAttendingPrice.setVisibility(View.GONE);
            }
        } else {
            this.oldAttendingPrice.setVisibility(View.GONE);
            if (this.mAttendingInfo != null) {
                this.priceAttendingTextView.setText("+" + this.mAttendingInfo.mPriceText);
            }
            this.oldThreeaPrice.setVisibility(View.GONE);
            if (this.mThreeAInfo != null) {
                this.priceThreeATextView.setText("+" + this.mThreeAInfo.mPriceText);
            }
            this.defaultPrice.setText(String.format(Locale.ENGLISH, "¥%d", Integer.valueOf(this.mSpeedProblemMoney)));
            this.oldMultiGraphServicePrice.setVisibility(View.GONE);
        }
    }

    /**
     * Coupons apply to every purchase except an upgrade; updateGoods can flip mSelectUpgrade, but
     * it sets coupon arguments on its own.
     */
    private boolean showCouponView() {
        return !this.mSelectUpgrade;
    }

    @Override
    public void onQueryPaymentInfoReturn(boolean isSuccessed, PaymentInfo payInfo) {
        // Green card cases take needPay from the server, and every other case takes cost.
        if (this.isGreenCardVip || this.isSelectGreenCard) {
            this.mTotalCost = payInfo.needPay;
        } else {
            this.mTotalCost = payInfo.cost;
        }
        // The text is written only when the total row is visible, which init arranges exactly when
        // no coupon view is used.
        if (!showCouponView()) {
            this.mTotalCostView.setText(getFormatPrice(this.mTotalCost));
        }
        this.mPayFragment.show();
    }

    /**
     * Two decimals are shown only when the value is more than 0.01 from its integer part. For
     * example, 12.5 gives "¥12.50", while 12.005 and 12.0 both give "¥12".
     */
    private String getFormatPrice(double price) {
        return (((int) price) - price > 0.01d || ((int) price) - price < -0.01d) ? String.format("¥%.2f", Double.valueOf(price)) : String.format("¥%.0f", Double.valueOf(price));
    }

    /**
     * On success, the first matching branch wins: ask-more returns a result, then upgrade,
     * one-yuan and advanced-only go to the question, then emergency makes a request, and
     * everything else opens the success screen. On failure, only a toast is shown.
     */
    @Override
    public void onPaymentReturn(boolean isSuccessed, OrderStatus orderStatus) {
        if (isSuccessed) {
            if (this.mIsAskMore) {
                EventTracker.getInstance(this).addEvent("QAAskManyDoctorsPayOk");
                StringBuilder sb = new StringBuilder();
                // Each doctor name gets the fixed suffix, and the separator goes between names but
                // not after the last one.
                for (int i = 0; i < this.mDoctors.size(); i++) {
                    sb.append(this.mDoctors.get(i).mName);
                    sb.append("医生");
                    if (i != this.mDoctors.size() - 1) {
                        sb.append("、");
                    }
                }
                Intent data = new Intent();
                data.putExtra("z13", String.format(getString(AppResourceIds.string.ask_more_pay_success), sb.toString()));
                // Returns to the caller instead of opening a new screen.
                setResult(RESULT_OK, data);
                finish();
            } else if (this.mSelectUpgrade) {
                jumpToQA();
            } else if (isOnlyOneYuanPay()) {
                jumpToQA();
            } else if (this.mSelectAdvance && (this.mDoctors == null || this.mDoctors.size() == 0)) {
                jumpToQA();
            } else {
                if (this.mSelectEmergency) {
                    // Both the original and the order's problem ids are sent. On success or
                    // failure, the flow continues the same way; only success can change
                    // mJumpProblemId.
                    new EmergencyProblemInfoRequest(this.mProblemId, orderStatus.mProblemId, new NetworkOperation.OperationCallback() {
                        @Override
                        public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                            EmergencyId responseData = (EmergencyId) result.getData();
                            if (responseData != null && responseData.mJumpProblemId != null) {
                                MultiGraphPayActivity.this.mJumpProblemId = responseData.mJumpProblemId;
                            }
                            if (MultiGraphPayActivity.this.mIsWatchAd) {
                                NV.o(MultiGraphPayActivity.this, WatchAdActivity.class, "f1", MultiGraphPayActivity.this.mProblemId, "jump_problem_id", MultiGraphPayActivity.this.mJumpProblemId, "k1", MultiGraphPayActivity.class.getSimpleName());
                            } else {
                                MultiGraphPayActivity.this.jumpToQA();
                            }
                        }

                        @Override
                        public void operationExecutedFailed(NetworkOperation operation, Exception error) {
                            if (MultiGraphPayActivity.this.mIsWatchAd) {
                                NV.o(MultiGraphPayActivity.this, WatchAdActivity.class, "f1", MultiGraphPayActivity.this.mProblemId, "jump_problem_id", MultiGraphPayActivity.this.mJumpProblemId, "k1", MultiGraphPayActivity.class.getSimpleName());
                            } else {
                                MultiGraphPayActivity.this.jumpToQA();
                            }
                        }
                    }).sendOperation(getScheduler());
                } else {
                    if (!TextUtils.isEmpty(orderStatus.mAlertMsg)) {
                        showToast(orderStatus.mAlertMsg);
                    }
                    // ARG_NUM counts bought items. For example, two doctors plus the free question
                    // plus emergency gives 2 + 1 + 1 + 0 = 4.
                    NV.o(this, MultiGraphPaySuccessActivity.class, "ARG_NUM", Integer.valueOf(this.mDoctors.size() + (this.mSelectFree ? 1 : 0) + (this.mSelectEmergency ? 1 : 0) + (this.mSelectAdvance ? 1 : 0)), "watch_ad_for_free", Boolean.valueOf(this.mIsWatchAd), "f1", this.mProblemId);
                }
            }
        } else {
            showToast(getString(AppResourceIds.string.payment_finished_failed), 0, 17, AppResourceIds.drawable.toast_status_failed);
        }
    }

    /**
     * Opens the question being jumped to and closes this screen. "new_created_problem" is true
     * except for emergency, and an advanced purchase overrides it to false because the second
     * putExtra replaces the first.
     */
    private void jumpToQA() {
        Intent intent = NV.buildIntent(this, MineProblemDetailActivity.class, "f1", this.mJumpProblemId, "myservice_tab", true, "h0", 1);
        if (!this.mSelectEmergency) {
            intent.putExtra("new_created_problem", true);
        }
        if (this.mSelectAdvance) {
            intent.putExtra("new_created_problem", false);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 10 is passed to the fragment; all others are
        // dropped.
        if (resultCode == RESULT_OK && requestCode == 10 && this.mPayFragment != null) {
            this.mPayFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The event is logged after the default back handling has run.
        super.onBackPressed();
        if (this.mIsAskMore) {
            EventTracker.getInstance(this).addEvent("QAAskManyDoctorsPayCancel");
        }
    }

    /**
     * The checks run in priority order: upgrade, one-yuan, emergency only, then advanced only,
     * otherwise "multi_problems". A checked membership or a preselected green card overrides all
     * of these.
     */
    private String getPayType() {
        String payType = "multi_problems";
        if (this.mSelectUpgrade) {
            payType = "qa_upgrade";
        } else if (isOnlyOneYuanPay()) {
            payType = "paid_clinic";
        } else if (isOnlyEmergencyPay()) {
            payType = "emergency_graph";
        } else if (isOnlyAdvancedGraph()) {
            payType = "advanced_graph";
        }
        if ((this.greenCardFragment != null && this.greenCardFragment.isJoinMembershipChecked()) || this.isSelectGreenCard) {
            return "coop_wx_upgrade";
        }
        return payType;
    }

    /**
     * True for a free-question purchase with no doctors, no emergency and no ad, when raindrops
     * are short or problems are hoarded.
     */
    private boolean isOnlyOneYuanPay() {
        return (!this.mRaindropEnouph || this.mIsHoardProblems) && this.mSelectFree && (this.mDoctors == null || this.mDoctors.size() == 0) && !this.mSelectEmergency && !this.mIsWatchAd;
    }

    private boolean isOnlyEmergencyPay() {
        return !this.mSelectFree && (this.mDoctors == null || this.mDoctors.size() == 0) && this.mSelectEmergency && !this.mSelectAdvance;
    }

    private boolean isOnlyAdvancedGraph() {
        return !this.mSelectFree && (this.mDoctors == null || this.mDoctors.size() == 0) && !this.mSelectEmergency && this.mSelectAdvance;
    }

    /**
     * Receives the box's state from before the click. Unchecking an upgrade hides the membership
     * row, and checking one shows it if allowed. Membership is always cleared and the prices
     * repainted.
     */
    private void changeGreenCardState(boolean checked) {
        if (this.greenCardFragment != null) {
            if (checked) {
                this.greenCardVipLl.setVisibility(View.GONE);
            } else if (this.isShowGreenCardVipItem) {
                this.greenCardVipLl.setVisibility(View.VISIBLE);
            }
            this.greenCardFragment.setJoinMembershipChecked(false);
            changePriceStatus(this.greenCardFragment.isJoinMembershipChecked());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks arrive on the row containers, so each branch toggles its checkbox by hand and
        // reads the old state first.
        if (id == AppResourceIds.id.multi_graph_rg_attending) {
            boolean rb = this.mAttendingDocCB.isChecked();
            this.mAttendingDocCB.setChecked(!rb);
            changeGreenCardState(rb);
            if (this.mAttendingDocCB.isChecked()) {
                // Unchecking the other doctor-level box keeps at most one of the pair checked.
                if (this.mCheckedCB != null) {
                    this.mCheckedCB.setChecked(false);
                }
                this.mCheckedCB = this.mAttendingDocCB;
            } else {
                this.mCheckedCB = null;
            }
            updateGoods();
        } else if (id == AppResourceIds.id.multi_graph_rg_threeA) {
            boolean rb = this.mThreeADocCB.isChecked();
            this.mThreeADocCB.setChecked(!rb);
            changeGreenCardState(rb);
            if (this.mThreeADocCB.isChecked()) {
                if (this.mCheckedCB != null) {
                    this.mCheckedCB.setChecked(false);
                }
                this.mCheckedCB = this.mThreeADocCB;
            } else {
                this.mCheckedCB = null;
            }
            updateGoods();
        } else if (id == AppResourceIds.id.special_upgrade_container) {
            // Toggling fires onCheckedChanged, which calls updateGoods, so no direct call is
            // needed here.
            boolean cb = this.mSpecialCB.isChecked();
            this.mSpecialCB.setChecked(!cb);
        }
    }

    /**
     * Example: money 3 with the attending upgrade at 5 gives a total of 8, so mSelectUpgrade
     * becomes true and a type is set. With nothing selected, the total is 3, mSelectUpgrade is
     * false and the type is "". The new goods replace the fragment's copy before it recalculates.
     */
    private void updateGoods() {
        int price = getSelectedUpgradePrice();
        this.mTotalCost = this.mSpeedProblemMoney + price;
        this.mSelectUpgrade = this.mTotalCost != ((double) this.mSpeedProblemMoney);
        this.mUpgradeType = this.mSelectUpgrade ? getUpgradeType() : "";
        this.mTotalCostView.setText(getFormatPrice(this.mTotalCost));
        // Uses the shorter constructor with an empty doctor list, and no emergency type or ad
        // flag.
        this.mGoods = new ServicePayGoods(this.mProblemId, new ArrayList<String>(), this.mSelectFree, this.mSelectEmergency, this.mUpgradeType, getPayType(), this.mIsRefundPay);
        if (this.greenCardFragment != null) {
            this.mGoods.mIsSelectGreenVip = this.greenCardFragment.isJoinMembershipChecked();
        }
        if (this.isSelectGreenCard) {
            this.mGoods.mIsSelectGreenVip = true;
        }
        if (this.isGreenCardVip) {
            this.mGoods.mIsGreenCardVip = true;
            this.mGoods.greenCardVipEnableWay = this.greenCardVipEnableWay;
        }
        // Coupon arguments are attached only while the purchase is still the one-yuan case, and
        // are otherwise left unset.
        if (isOnlyOneYuanPay()) {
            this.mGoods.setCouponArgs(new PaymentGoods.CouponArgs(1045, this.mTotalCost, getPayType()));
        }
        this.mGoods.mIsSelectAdvanced = this.mSelectAdvance;
        this.mPayFragment.setGarsavioGoods(this.mGoods);
        this.mPayFragment.updateTotalCost();
    }

    /**
     * Joins the chosen doctor type and the special type with a "|", for example "A|S". Either part
     * alone appears without the separator.
     */
    private String getUpgradeType() {
        String type = "";
        if (this.mAttendingDocCB.isChecked()) {
            type = this.mAttendingInfo.mDocType;
        } else if (this.mThreeADocCB.isChecked()) {
            type = this.mThreeAInfo.mDocType;
        }
        if (this.mSpecialCB.isChecked()) {
            if (TextUtils.isEmpty(type)) {
                type = this.mSpecialUpgradeList.get(0).mDocType;
            } else {
                type = type + "|" + this.mSpecialUpgradeList.get(0).mDocType;
            }
        }
        return type;
    }

    /**
     * A checked membership adds coopWxVip.price in place of the doctor-level upgrade price, and
     * the special upgrade is always added on top. Example: membership 9, attending 5, special 2
     * gives 11; without membership it gives 7.
     */
    public int getSelectedUpgradePrice() {
        boolean isSelectCardVip = false;
        int price = 0;
        if (this.greenCardFragment != null) {
            isSelectCardVip = this.greenCardFragment.isJoinMembershipChecked();
            if (isSelectCardVip) {
                price = 0 + this.coopWxVip.price;
            }
        }
        if (this.mAttendingDocCB.isChecked() && !isSelectCardVip) {
            price += this.mAttendingInfo.mPrice;
        } else if (this.mThreeADocCB.isChecked() && !isSelectCardVip) {
            price += this.mThreeAInfo.mPrice;
        }
        if (this.mSpecialCB.isChecked()) {
            return price + this.mSpecialUpgradeList.get(0).mPrice;
        }
        return price;
    }

    /**
     * Every state change of the special upgrade box, whether from a row click or from init,
     * rebuilds the goods.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateGoods();
    }
}
