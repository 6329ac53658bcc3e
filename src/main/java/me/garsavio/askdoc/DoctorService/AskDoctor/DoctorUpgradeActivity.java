/*
 * Shows up to three paid upgrades for a newly asked problem: an attending-doctor row, a
 * three-A-doctor row and a special-care row. It can also show an optional green-card membership
 * fragment. Intent extras supply the offers. initData picks the rows from the lists, and initView
 * fills and preselects them. Every checkbox change ends in updateUpgradeBtn, which uses
 * getSelectedPrice to relabel and enable the confirm button. Confirm passes the chosen items and a
 * combined type string to MultiGraphPayActivity. Skip posts an EnableFreeProblemRequest and opens
 * the problem detail page. The two doctor rows are mutually exclusive. Selecting membership zeroes
 * the chosen doctor row's price but charges the membership price.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.DoctorService.EnableFreeProblemRequest;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.askdoc.DoctorService.widget.GreenCardFragment;
import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.utils.EventTracker;

/**
 * 【医生升级页】
 * <p>展示主治医生、三甲医生升级项和特需关怀升级项，可选择多个服务打包升级，点击确认升级，进入多图支付页。</p>
 */

@ContentView(idStr = "activity_doctor_upgrade")
@LoginRequired
public class DoctorUpgradeActivity extends CYSupportActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewBinding(idStr = "doc_select_doctor_upgrade_title")
    TextView mTopTitle;

    @ViewBinding(idStr = "doc_select_doctor_upgrade_attending")
    View mAttendingDocContainer;
    @ViewBinding(idStr = "doc_upgrade_attending_title")
    TextView mAttendingDocTitle;
    @ViewBinding(idStr = "doc_upgrade_attending_price")
    TextView mAttendingDocPrice;
    @ViewBinding(idStr = "doc_upgrade_attending_subTitle")
    TextView mAttendingDocSubtitle;
    @ViewBinding(idStr = "doc_upgrade_attending_cb_choose")
    CheckBox mAttendingDocCB;
    @ViewBinding(idStr = "old_attending_price")
    TextView oldAttendingPrice;

    @ViewBinding(idStr = "doc_select_doctor_upgrade_threeA")
    View mThreeADocContainer;
    @ViewBinding(idStr = "doc_upgrade_threeA_title")
    TextView mThreeADocTitle;
    @ViewBinding(idStr = "doc_upgrade_threeA_price")
    TextView mThreeADocPrice;
    @ViewBinding(idStr = "doc_upgrade_threeA_subTitle")
    TextView mThreeADocSubtitle;
    @ViewBinding(idStr = "doc_upgrade_threeA_cb_choose")
    CheckBox mThreeADocCB;
    @ViewBinding(idStr = "old_threeA_price")
    TextView oldThreeaPrice;

    @ViewBinding(idStr = "special_upgrade_container")
    View mSpecialContainer;
    @ViewBinding(idStr = "special_upgrade_big_title")
    TextView mSpecialBigTitle;
    @ViewBinding(idStr = "special_upgrade_title")
    TextView mSpecialTitle;
    @ViewBinding(idStr = "special_upgrade_price")
    TextView mSpecialPrice;
    @ViewBinding(idStr = "special_upgrade_sub_title")
    TextView mSpecialSubTitle;
    @ViewBinding(idStr = "special_upgrade_cb")
    CheckBox mSpecialCB;

    @ViewBinding(idStr = "green_card_vip_ll")
    LinearLayout greenCardVipLl;

    @ViewBinding(idStr = "doc_select_upgrade_btn_confirm")
    Button mUpgradeConfirm;
    @ViewBinding(idStr = "doc_select_upgrade_btn_skip")
    Button mUpgradeSkip;

    @IntentArgs(key = "f1")
    protected String mProblemId;
    @IntentArgs(key = "ARG_SPECIAL_CARE_UPGRADE_INFO")
    protected ArrayList<DoctorSelectData.SpecialCareUpgrade> mSpecialCareUpgradeList;
    @IntentArgs(key = "ARG_SELECT_UPGRADE_INFO")
    protected ArrayList<DoctorSelectData.UpgradeInfo> mUpgradeInfoList;
    @IntentArgs(key = "ARG_GREEN_CARD_VIP_INFO")
    DoctorSelectData.CoopWxVip coopWxVip;

    /**
     * Filled by initData from list positions 0 and 1 and the first special-care entry. A null
     * value hides that row in initView.
     */
    private DoctorSelectData.UpgradeInfo mAttendingInfo;
    private DoctorSelectData.UpgradeInfo mThreeAInfo;
    private DoctorSelectData.SpecialCareUpgrade mSpecialCareUpgrade;

    private GreenCardFragment greenCardFragment;

    @IntentArgs(key = "ARG_IS_GREEN_CARD_VIP")
    boolean isGreenCardVip;
    /**
     * Written only by createUpgradeShowInfo, so it reflects the membership box as of the last
     * confirm tap.
     */
    private boolean isSelectGreenCard;  //是否选择了绿卡会员
    /**
     * Tag used to find an existing membership fragment, so a recreated activity reuses it instead
     * of adding a second one.
     */
    private final String FRAGMENT_GREEN_CARD_VIP = "green_card_vip";

    private String greenCardVipPricePayText = "绿卡会员费用";
    @IntentArgs(key = "ARG_GREEN_CARD_VIP_ENABLE_WAY")
    int greenCardVipEnableWay;//跳过升级时传入的权益
    /**
     * Set in onContinueCreate before initView reads it. It needs both a non-null coopWxVip and its
     * show flag.
     */
    protected boolean isShowGreenCardVipItem;

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        setTitle("服务升级");

        // Without any offer or a problem id the screen keeps only its title. The views are never
        // filled, and no show event is tracked.
        if (!hasUpgradeInfo() || mProblemId == null) {
            return;
        }

        // Must be set before initView, which decides from it whether to add the membership
        // fragment.
        isShowGreenCardVipItem = coopWxVip != null && coopWxVip.show_coop_wx_upgrade;
        initData();
        initView();
        EventTracker.getInstance(getApplicationContext()).addEvent("QuickAskSelectDocUpdateShow");
    }

    /**
     * True when at least one list is non-empty. For example, an empty upgrade list with one
     * special-care entry gives true, and null for both gives false.
     */
    private boolean hasUpgradeInfo() {
        return !((mUpgradeInfoList == null || mUpgradeInfoList.size() <= 0)
                && (mSpecialCareUpgradeList == null || mSpecialCareUpgradeList.size() <= 0));
    }

    private void initData() {

        // Only the first two entries are used. Index 0 becomes the attending offer and index 1 the
        // three-A offer, and any later entries are ignored.
        for (int index = 0; mUpgradeInfoList != null && index < mUpgradeInfoList.size(); ++index) {
            if (index == 0) {
                mAttendingInfo = mUpgradeInfoList.get(index);
            } else if (index == 1) {
                mThreeAInfo = mUpgradeInfoList.get(index);
            }
        }

        if (mSpecialCareUpgradeList != null && mSpecialCareUpgradeList.size() > 0) {
            mSpecialCareUpgrade = mSpecialCareUpgradeList.get(0);
        }
    }

    /**
     * Remembers the last box checked through onSelectChanged, so that method can uncheck it when
     * another box is checked.
     */
    private CheckBox mCheckedCheckBox;

    private void initView() {

        mTopTitle.setText(Html.fromHtml(getString(AppResourceIds.StringRes2.doc_upgrade_tips)));
        mSpecialBigTitle.setText(Html.fromHtml(getString(AppResourceIds.StringRes2.doc_special_upgrade_tips)));

        if (mAttendingInfo != null) {
            mAttendingDocContainer.setVisibility(View.VISIBLE);
            mAttendingDocTitle.setText(mAttendingInfo.mTitle);
            mAttendingDocSubtitle.setText(mAttendingInfo.mDesc);
            mAttendingDocPrice.setText(mAttendingInfo.mPriceText);
            // Starts the box unchecked so that the onClickAttendingDoc call below flips it on.
            mAttendingDocCB.setChecked(false);
        } else {
            mAttendingDocContainer.setVisibility(View.GONE);
        }

        if (mThreeAInfo != null) {
            mThreeADocContainer.setVisibility(View.VISIBLE);
            mThreeADocTitle.setText(mThreeAInfo.mTitle);
            mThreeADocSubtitle.setText(mThreeAInfo.mDesc);
            mThreeADocPrice.setText(mThreeAInfo.mPriceText);
            mThreeADocCB.setChecked(false);
        } else {
            mThreeADocContainer.setVisibility(View.GONE);
        }

        if (mSpecialCareUpgrade != null) {
            mSpecialContainer.setVisibility(View.VISIBLE);
            mSpecialTitle.setText(mSpecialCareUpgrade.mTitle);
            mSpecialPrice.setText(mSpecialCareUpgrade.mPriceText);
            mSpecialSubTitle.setText(mSpecialCareUpgrade.mDesc);
            // The listener is attached before setChecked, so the initial selected state already
            // refreshes the confirm button through onCheckedChanged.
            mSpecialCB.setOnCheckedChangeListener(this);
            mSpecialCB.setChecked(mSpecialCareUpgrade.mSelected);
        } else {
            mSpecialContainer.setVisibility(View.GONE);
        }

        // Preselects one doctor row: attending if offered, otherwise three-A. Each click handler
        // flips its box from false to true here.
        if (mAttendingInfo != null) {
            onClickAttendingDoc(mAttendingDocContainer);
        } else if (mThreeAInfo != null) {
            onClickThreeADoc(mThreeADocContainer);
        }


        if (isShowGreenCardVipItem) {
            greenCardVipLl.setVisibility(View.VISIBLE);
            // After recreation the fragment manager may already hold the fragment, so a new one is
            // created and committed only when the tag lookup fails.
            greenCardFragment = (GreenCardFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_GREEN_CARD_VIP);
            if (greenCardFragment == null) {
                greenCardFragment = new GreenCardFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", coopWxVip);
                greenCardFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(AppResourceIds.IdRes2.green_card_vip, greenCardFragment, FRAGMENT_GREEN_CARD_VIP).commit();
            }
            // Set on every initView call, including when the fragment was reused, because a reused
            // fragment does not get the listener back by itself.
            greenCardFragment.setJoinMembershipCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking membership strikes through the original price of whichever doctor
                    // row is checked and shows ¥0. Attending is tested first, and the other row's
                    // old price is hidden.
                    if (isChecked) {
                        if (mAttendingDocCB.isChecked()) {
                            oldAttendingPrice.setVisibility(View.VISIBLE);
                            oldAttendingPrice.setText(mAttendingInfo.mPriceText);
                            oldAttendingPrice.setPaintFlags(oldAttendingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mAttendingDocPrice.setText("\u00a50");
                            oldThreeaPrice.setVisibility(View.GONE);
                        } else if (mThreeADocCB.isChecked()) {
                            oldThreeaPrice.setVisibility(View.VISIBLE);
                            oldThreeaPrice.setText(mThreeAInfo.mPriceText);
                            oldThreeaPrice.setPaintFlags(oldAttendingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            mThreeADocPrice.setText("\u00a50");
                            oldAttendingPrice.setVisibility(View.GONE);
                        }
                    } else {
                        // Unchecking membership restores both rows' normal price text and hides
                        // both old prices.
                        oldAttendingPrice.setVisibility(View.GONE);
                        mAttendingDocPrice.setText(mAttendingInfo.mPriceText);
                        oldThreeaPrice.setVisibility(View.GONE);
                        mThreeADocPrice.setText(mThreeAInfo.mPriceText);
                    }

                    updateUpgradeBtn();
                }
            });

        } else {
            greenCardVipLl.setVisibility(View.GONE);
        }
        // Called after the membership setup, so that setJoinMembershipEnable sees the fragment and
        // the preselected doctor row.
        updateUpgradeBtn();

        // Hides the divider when the attending row is gone but the special-care row shows.
        if (mAttendingDocContainer.getVisibility() != View.VISIBLE && mSpecialContainer.getVisibility() == View.VISIBLE) {
            findViewById(AppResourceIds.IdRes2.divider2).setVisibility(View.GONE);
        }
    }

    @ClickResponder(idStr = "doc_select_upgrade_btn_confirm")
    protected void onClickUpgrade(View view) {
        // Both values are built before the network check. createUpgradeShowInfo sets
        // isSelectGreenCard, which the navigation call below reads, so this order matters.
        String curUpgradeType = getUpgradeType();
        ArrayList<UpgradeGoodsInfo> showInfo = createUpgradeShowInfo();

        if (!NetworkUtils.getNetworkState(this)) {
            showToast(AppResourceIds.StringRes2.network_not_available);
        } else {
            NV.o(this, MultiGraphPayActivity.class, "f1", mProblemId,
                    "ARG_SELECT_UPGRADE", true,
                    "ARG_SELECT_UPGRADE_TYPE", curUpgradeType,
                    "ARG_IS_SELECT_GREEN_CARD", isSelectGreenCard,
                    "ARG_UPGRADE_GOODS_SHOW_INTO", showInfo,
                    "ARG_IS_GREEN_CARD_VIP", isGreenCardVip);
        }
    }

    /**
     * Builds the items listed on the pay page. The first item is always a zero-priced
     * system-assigned doctor. The doctor rows take their price text from the displayed label, so
     * with membership that text is ¥0 while the int price is the offer's full mPrice.
     */
    private ArrayList<UpgradeGoodsInfo> createUpgradeShowInfo() {

        ArrayList<UpgradeGoodsInfo> result = new ArrayList<>();
        result.add(new UpgradeGoodsInfo("系统指派医生", "\u00a50", 0));
        if (mAttendingDocCB.isChecked()) {
            result.add(new UpgradeGoodsInfo(mAttendingInfo.mPayText, mAttendingDocPrice.getText().toString(), mAttendingInfo.mPrice));
        }

        if (mThreeADocCB.isChecked()) {
            result.add(new UpgradeGoodsInfo(mThreeAInfo.mPayText, mThreeADocPrice.getText().toString(), mThreeAInfo.mPrice));
        }

        if (mSpecialCB.isChecked()) {
            result.add(new UpgradeGoodsInfo(mSpecialCareUpgrade.mPayText, mSpecialCareUpgrade.mPriceText, mSpecialCareUpgrade.mPrice));
        }

        // Also records the membership choice in isSelectGreenCard as a side effect. The confirm
        // handler depends on that before it navigates.
        if (greenCardFragment != null && greenCardFragment.isJoinMembershipChecked()) {
            result.add(new UpgradeGoodsInfo(coopWxVip.payText, coopWxVip.priceText, coopWxVip.price));
            isSelectGreenCard = true;
        } else {
            isSelectGreenCard = false;
        }

        return result;
    }

    /**
     * Line item passed to MultiGraphPayActivity. mPriceText is display text, and price is the int
     * amount.
     */
    public static class UpgradeGoodsInfo extends JSONableObject{
        public String mDesc;
        public String mPriceText;
        public int price;

        public UpgradeGoodsInfo(String desc, String priceText, int price) {
            this.mDesc = desc;
            this.mPriceText = priceText;
            this.price = price;
        }
    }

    /**
     * Attending wins over three-A, and special care is appended with a "|" separator. For types X
     * and Y, attending plus special gives "X|Y", special alone gives "Y", and nothing checked
     * gives "".
     */
    private String getUpgradeType() {
        String result = "";
        if (mAttendingDocCB.isChecked()) {
            result = mAttendingInfo.mDocType;
        } else if (mThreeADocCB.isChecked()) {
            result = mThreeAInfo.mDocType;
        }

        if (mSpecialCB.isChecked()) {
            if (TextUtils.isEmpty(result)) {
                result = mSpecialCareUpgrade.mDocType;
            } else {
                result += "|" + mSpecialCareUpgrade.mDocType;
            }
        }
        return result;
    }

    @ClickResponder(idStr = "doc_select_upgrade_btn_skip")
    protected void onClickSkip(View view) {
        //跳过升级，是绿卡会员时传入权益
        EventTracker.getInstance(getApplicationContext()).addEvent("QuickAskSelectDocUpdatePass");
        // The enable-way value is sent only for green-card members, and -1 is sent otherwise. The
        // request is sent as a block operation that shows the "submitting" message.
        EnableFreeProblemRequest enableFreeProblemRequest = new EnableFreeProblemRequest(mProblemId, isGreenCardVip ? greenCardVipEnableWay : -1, new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // On success the problem detail page opens for the same problem id, with
                // "new_created_problem" set to true.
                NV.o(DoctorUpgradeActivity.this, MineProblemDetailActivity.class,
                        "f1", mProblemId,
                        "h0", 1,
                        "new_created_problem", true);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
                // Shows the exception's toString when one is given, and the generic network error
                // otherwise.
                if (exception != null) {
                    showToast(exception.toString());
                } else {
                    showToast(AppResourceIds.StringRes2.network_error);
                }
            }
        });
        new OperationScheduler(this).sendBlockOperation(this, enableFreeProblemRequest, "正在提交，请稍后~");
    }

    @ClickResponder(idStr = "doc_select_doctor_upgrade_attending")
    protected void onClickAttendingDoc(View view) {
        // Toggles the attending row. Turning it on also unchecks three-A, so at most one doctor
        // row stays selected.
        boolean isChecked = mAttendingDocCB.isChecked();
        updateAttendingDocView(!isChecked, greenCardFragment != null && greenCardFragment.isJoinMembershipChecked());
        if (!isChecked && mThreeAInfo != null) {
            updateThreeADocView(false, greenCardFragment != null && greenCardFragment.isJoinMembershipChecked());
        }
        // Any doctor-row tap clears the membership choice, so the member pricing has to be chosen
        // again for the new row.
        if (greenCardFragment != null) {
            greenCardFragment.setJoinMembershipChecked(false);
        }
        updateUpgradeBtn();
    }

    @ClickResponder(idStr = "doc_select_doctor_upgrade_threeA")
    protected void onClickThreeADoc(View view) {
        boolean isChecked = mThreeADocCB.isChecked();
        updateThreeADocView(!isChecked, greenCardFragment != null && greenCardFragment.isJoinMembershipChecked());
        // Unlike the attending handler, this one does not check mAttendingInfo before updating the
        // attending row.
        if (!isChecked) {
            updateAttendingDocView(false, greenCardFragment != null && greenCardFragment.isJoinMembershipChecked());
        }
        if (greenCardFragment != null) {
            greenCardFragment.setJoinMembershipChecked(false);
        }
        updateUpgradeBtn();
    }

    private void updateThreeADocView(boolean isChecked, boolean isGreenCardVipSelected) {
        // Checking without membership leaves the current price text as it is. Unchecking always
        // restores the offer's price text and hides the struck old price.
        if (isChecked) {
            if (isGreenCardVipSelected) {//如果选中会员
                oldThreeaPrice.setVisibility(View.VISIBLE);
                oldThreeaPrice.setText(mThreeAInfo.mPriceText);
                oldThreeaPrice.setPaintFlags(oldAttendingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mThreeADocPrice.setText("\u00a50");
            }
        } else {
            mThreeADocPrice.setText(mThreeAInfo.mPriceText);
            oldThreeaPrice.setVisibility(View.GONE);
        }
        // The box state is set last, after the price labels are updated.
        mThreeADocCB.setChecked(isChecked);
    }

    private void updateAttendingDocView(boolean isChecked, boolean isGreenCardVipSelected) {
        if (isChecked) {
            if (isGreenCardVipSelected) {
                oldAttendingPrice.setVisibility(View.VISIBLE);
                oldAttendingPrice.setText(mAttendingInfo.mPriceText);
                oldAttendingPrice.setPaintFlags(oldAttendingPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                mAttendingDocPrice.setText("\u00a50");
            }
        } else {
            mAttendingDocPrice.setText(mAttendingInfo.mPriceText);
            oldAttendingPrice.setVisibility(View.GONE);
        }
        mAttendingDocCB.setChecked(isChecked);
    }

    @ClickResponder(idStr = "special_upgrade_container")
    protected void onClickSpecialCare(View view) {
        // Flipping the box also fires onCheckedChanged, so the button is refreshed by both that
        // listener and the direct call below.
        boolean isChecked = mSpecialCB.isChecked();
        mSpecialCB.setChecked(!isChecked);
        updateUpgradeBtn();
    }

    /**
     * Keeps at most one box checked among the boxes passed in. Checking a different box unchecks
     * the one remembered in mCheckedCheckBox, and unchecking leaves the remembered box unchanged.
     */
    private void onSelectChanged(CheckBox checkBox) {
        if (checkBox.isChecked()) {
            if (mCheckedCheckBox != null && checkBox != mCheckedCheckBox) {
                mCheckedCheckBox.setChecked(false);
            }
            mCheckedCheckBox = checkBox;
        }
        updateUpgradeBtn();
    }

    private void updateUpgradeBtn() {
        if (greenCardFragment != null) {
            // Membership can be chosen only while a doctor row is checked.
            greenCardFragment.setJoinMembershipEnable(mAttendingDocCB.isChecked() || mThreeADocCB.isChecked());
        }
        int extraPrice = getSelectedPrice();
        // A total of 0 greys out the button and makes it unclickable, so confirm cannot open the
        // pay page with nothing chosen.
        if (extraPrice == 0) {
            mUpgradeConfirm.setText(getString(AppResourceIds.StringRes2.select_doc_upgrade));
            mUpgradeConfirm.setBackgroundResource(AppResourceIds.DrawableRes2.bkg_doc_home_tag_gray);
            mUpgradeConfirm.setClickable(false);
        } else {
            mUpgradeConfirm.setText(getString(AppResourceIds.StringRes2.select_doc_upgrade_with_price, extraPrice));
            mUpgradeConfirm.setBackgroundResource(AppResourceIds.DrawableRes2.bkg_doc_home_tag_green);
            mUpgradeConfirm.setClickable(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateUpgradeBtn();
    }

    /**
     * Builds the confirm total. With offers of attending 20, special care 10 and membership 30,
     * choosing attending plus special gives 30. Adding membership gives 30 + 10 = 40, because
     * membership replaces the doctor-row charge.
     */
    public int getSelectedPrice() {
        boolean isJoinMembershipPay = false;
        int extraPrice = 0;
        if (greenCardFragment != null) {
            isJoinMembershipPay = greenCardFragment.isJoinMembershipChecked();
            if (isJoinMembershipPay) {
                extraPrice += coopWxVip.price;
            }
        }

        // Attending is tested before three-A, and the click handlers keep only one of them
        // checked.
        if (mAttendingDocCB.isChecked() && !isJoinMembershipPay) {//选中会员，则其他项的费用为0
            extraPrice += mAttendingInfo.mPrice;
        } else if (mThreeADocCB.isChecked() && !isJoinMembershipPay) {//选中会员，则其他项的费用为0
            extraPrice += mThreeAInfo.mPrice;
        }

        // Special care is charged whether or not membership is chosen.
        if (mSpecialCB.isChecked()) {
            extraPrice += mSpecialCareUpgrade.mPrice;
        }

        return extraPrice;
    }
}
