/*
 * Connects MultiGraphPayActivity to its layout, its views and the Bundle extras that open it, and
 * runs as a companion to the activity. bindViewsInternal looks up each annotated view or support
 * fragment by resource id and stores it on the target. parseExtrasInternal copies each extra into
 * the matching field, passing the field's current value as the default so that absent keys leave
 * the field unchanged. Both methods write straight into the target's fields, so those fields must
 * stay visible to this package.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.payment.CommonPaymentFragment;

/**
 * Typed on the activity subclass so the same processor serves MultiGraphPayActivity and any class
 * that extends it.
 */
public class MultiGraphPayActivity$$Processor<T extends MultiGraphPayActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        // Returns the same layout that the activity names by string in its ContentView annotation.
        return AppResourceIds.layout.activity_multi_graph_pay;
    }

    @Override
    protected void bindViewsInternal(T target) {
        // The current field value goes to getView together with the id, and the result is cast to
        // the field's declared type.
        target.mLLService = (LinearLayout) getView(target, AppResourceIds.id.multi_graph_ll_service, target.mLLService);
        // The pay area is a support fragment found by container id, not a plain view, so it goes
        // through getV4Fragment.
        target.mPayFragment = (CommonPaymentFragment) getV4Fragment(target, AppResourceIds.id.multi_graph_fragment_pay, target.mPayFragment);
        target.mTotalCostLayout = getView(target, AppResourceIds.id.multi_graph_layout_total_cost, target.mTotalCostLayout);
        target.mTotalCostView = (TextView) getView(target, AppResourceIds.id.multi_graph_tv_total_cost, target.mTotalCostView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        // With no extras, every field keeps its initializer, for example mRaindropEnouph stays
        // true and mDoctors stays an empty list.
        if (extras == null) {
            return;
        }
        // Each key string must match the key in the field's IntentArgs annotation exactly; a
        // mismatch silently leaves the default in place.
        target.mProblemId = extras.getString("f1", target.mProblemId);
        target.mSelectFree = extras.getBoolean("ARG_SELECT_FREE", target.mSelectFree);
        target.mRaindropEnouph = extras.getBoolean("ARG_IS_RAINDROP_ENOUGH", target.mRaindropEnouph);
        target.mSpeedProblemDesc = extras.getString("ARG_SPEED_PROBLEM_DESC", target.mSpeedProblemDesc);
        target.mSpeedProblemMoney = extras.getInt("ARG_SPEED_PROBLEM_MONEY", target.mSpeedProblemMoney);
        // Object extras have no typed getter with a default here, so the key is checked first;
        // otherwise a missing key would overwrite the empty-list initializer with null.
        if (extras.containsKey("ARG_DOCTOR_LIST")) {
            // The cast is unchecked: whatever list the sender stored under this key is taken as
            // the doctor list.
            target.mDoctors = (ArrayList) extras.get("ARG_DOCTOR_LIST");
        }
        target.mSelectEmergency = extras.getBoolean("ARG_SELECT_EMERGENCY", target.mSelectEmergency);
        target.mSelectAdvance = extras.getBoolean("ARG_SELECT_ADVANCED", target.mSelectAdvance);
        target.advancedPrice = extras.getDouble("ARG_ADVANCED_PRICE", target.advancedPrice);
        target.advancedTitle = extras.getString("ARG_ADVANCED_TITLE", target.advancedTitle);
        target.mEmergencyPrice = extras.getInt("ARG_DOCTOR_EMERGENCY_PRICE", target.mEmergencyPrice);
        target.mEmergencyFromType = extras.getString("emergency_from_type", target.mEmergencyFromType);
        target.mSelectUpgrade = extras.getBoolean("ARG_SELECT_UPGRADE", target.mSelectUpgrade);
        target.mUpgradeType = extras.getString("ARG_SELECT_UPGRADE_TYPE", target.mUpgradeType);
        if (extras.containsKey("ARG_UPGRADE_GOODS_SHOW_INTO")) {
            target.upgradeGoodsInfo = (ArrayList) extras.get("ARG_UPGRADE_GOODS_SHOW_INTO");
        }
        if (extras.containsKey("ARG_SELECT_UPGRADE_INFO")) {
            target.mUpgradeInfoList = (ArrayList) extras.get("ARG_SELECT_UPGRADE_INFO");
        }
        if (extras.containsKey("ARG_SPECIAL_CARE_UPGRADE_INFO")) {
            target.mSpecialUpgradeList = (ArrayList) extras.get("ARG_SPECIAL_CARE_UPGRADE_INFO");
        }
        // The key contains the literal text "Args." and must be sent that way.
        target.mIsHoardProblems = extras.getBoolean("Args.ARG_HOARD_PROBLEMS", target.mIsHoardProblems);
        target.mIsWatchAd = extras.getBoolean("watch_ad_for_free", target.mIsWatchAd);
        target.isSelectGreenCard = extras.getBoolean("ARG_IS_SELECT_GREEN_CARD", target.isSelectGreenCard);
        target.isGreenCardVip = extras.getBoolean("ARG_IS_GREEN_CARD_VIP", target.isGreenCardVip);
        target.greenCardVipEnableWay = extras.getInt("ARG_GREEN_CARD_VIP_ENABLE_WAY", target.greenCardVipEnableWay);
        if (extras.containsKey("ARG_GREEN_CARD_VIP_INFO")) {
            target.coopWxVip = (DoctorSelectData.CoopWxVip) extras.get("ARG_GREEN_CARD_VIP_INFO");
        }
        target.mIsAskMore = extras.getBoolean("ARG_IS_ASK_MORE", target.mIsAskMore);
        target.mIsRefundPay = extras.getBoolean("Args.ARG_REFUND_PAY", target.mIsRefundPay);
    }
}
