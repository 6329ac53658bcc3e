/*
 * Connects DoctorUpgradeActivity to its layout and its launch intent. It names the layout resource
 * and attaches click listeners that forward taps on the confirm, skip, attending, three-A and
 * special-care views to the activity's handlers. It assigns each looked-up view to the matching
 * activity field and copies intent extras into the activity's argument fields. The ids and keys
 * here mirror the ViewBinding, ClickResponder and IntentArgs annotations on the activity, so a
 * renamed id or key has to change in both places.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.g7anno.processor.ActivityProcessor;

/**
 * Sits in the activity's package because it writes the activity's package-private and protected
 * fields directly. The type bound lets the same wiring serve subclasses of the activity.
 */
public class DoctorUpgradeActivity$$Processor<T extends DoctorUpgradeActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T client, Context context) {
        // Must name the same layout as the activity's ContentView idStr "activity_doctor_upgrade".
        return AppResourceIds.LayoutRes2.activity_doctor_upgrade;
    }

    @Override
    protected void bindViewsInternal(final T client) {
        View ret;

        // When getView returns null, no listener is attached, so a layout without that view leaves
        // the handler unreachable instead of failing.
        ret = getView(client, AppResourceIds.IdRes2.doc_select_upgrade_btn_confirm, null);
        if (ret != null) {
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    client.onClickUpgrade(view);
                }
            });
        }
        ret = getView(client, AppResourceIds.IdRes2.doc_select_upgrade_btn_skip, null);
        if (ret != null) {
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    client.onClickSkip(view);
                }
            });
        }
        // The attending, three-A and special-care containers are both click targets here and bound
        // fields below, so getView runs twice for each of those ids.
        ret = getView(client, AppResourceIds.IdRes2.doc_select_doctor_upgrade_attending, null);
        if (ret != null) {
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    client.onClickAttendingDoc(view);
                }
            });
        }
        ret = getView(client, AppResourceIds.IdRes2.doc_select_doctor_upgrade_threeA, null);
        if (ret != null) {
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    client.onClickThreeADoc(view);
                }
            });
        }
        ret = getView(client, AppResourceIds.IdRes2.special_upgrade_container, null);
        if (ret != null) {
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    client.onClickSpecialCare(view);
                }
            });
        }

        // Each lookup passes the field's current value as the third argument. A cast throws
        // ClassCastException if the layout uses another widget type for that id.
        client.mTopTitle = (TextView) getView(client, AppResourceIds.IdRes2.doc_select_doctor_upgrade_title, client.mTopTitle);

        client.mAttendingDocContainer = getView(client, AppResourceIds.IdRes2.doc_select_doctor_upgrade_attending, client.mAttendingDocContainer);

        client.mAttendingDocTitle = (TextView) getView(client, AppResourceIds.IdRes2.doc_upgrade_attending_title, client.mAttendingDocTitle);

        client.mAttendingDocPrice = (TextView) getView(client, AppResourceIds.IdRes2.doc_upgrade_attending_price, client.mAttendingDocPrice);

        client.mAttendingDocSubtitle = (TextView) getView(client, AppResourceIds.IdRes2.doc_upgrade_attending_subTitle, client.mAttendingDocSubtitle);

        client.mAttendingDocCB = (CheckBox) getView(client, AppResourceIds.IdRes2.doc_upgrade_attending_cb_choose, client.mAttendingDocCB);

        client.oldAttendingPrice = (TextView) getView(client, AppResourceIds.IdRes2.old_attending_price, client.oldAttendingPrice);

        client.mThreeADocContainer = getView(client, AppResourceIds.IdRes2.doc_select_doctor_upgrade_threeA, client.mThreeADocContainer);

        client.mThreeADocTitle = (TextView) getView(client, AppResourceIds.IdRes2.doc_upgrade_threeA_title, client.mThreeADocTitle);

        client.mThreeADocPrice = (TextView) getView(client, AppResourceIds.IdRes2.doc_upgrade_threeA_price, client.mThreeADocPrice);

        client.mThreeADocSubtitle = (TextView) getView(client, AppResourceIds.IdRes2.doc_upgrade_threeA_subTitle, client.mThreeADocSubtitle);

        client.mThreeADocCB = (CheckBox) getView(client, AppResourceIds.IdRes2.doc_upgrade_threeA_cb_choose, client.mThreeADocCB);

        client.oldThreeaPrice = (TextView) getView(client, AppResourceIds.IdRes2.old_threeA_price, client.oldThreeaPrice);

        client.mSpecialContainer = getView(client, AppResourceIds.IdRes2.special_upgrade_container, client.mSpecialContainer);

        client.mSpecialBigTitle = (TextView) getView(client, AppResourceIds.IdRes2.special_upgrade_big_title, client.mSpecialBigTitle);

        client.mSpecialTitle = (TextView) getView(client, AppResourceIds.IdRes2.special_upgrade_title, client.mSpecialTitle);

        client.mSpecialPrice = (TextView) getView(client, AppResourceIds.IdRes2.special_upgrade_price, client.mSpecialPrice);

        client.mSpecialSubTitle = (TextView) getView(client, AppResourceIds.IdRes2.special_upgrade_sub_title, client.mSpecialSubTitle);

        client.mSpecialCB = (CheckBox) getView(client, AppResourceIds.IdRes2.special_upgrade_cb, client.mSpecialCB);

        client.greenCardVipLl = (LinearLayout) getView(client, AppResourceIds.IdRes2.green_card_vip_ll, client.greenCardVipLl);

        client.mUpgradeConfirm = (Button) getView(client, AppResourceIds.IdRes2.doc_select_upgrade_btn_confirm, client.mUpgradeConfirm);

        client.mUpgradeSkip = (Button) getView(client, AppResourceIds.IdRes2.doc_select_upgrade_btn_skip, client.mUpgradeSkip);

    }

    @Override
    protected void parseExtrasInternal(T client, Bundle extras) {
        // With no extras every argument field keeps its default, so mProblemId stays null and
        // onContinueCreate returns before filling the screen.
        if (extras == null) {
            return;
        }

        // The field's current value is the fallback, so a missing "f1" key leaves mProblemId
        // unchanged instead of clearing it.
        client.mProblemId = extras.getString("f1", client.mProblemId);
        // The containsKey checks keep an absent key from overwriting the field, but a key present
        // with a null value still assigns null. The casts are unchecked, so a list holding the
        // wrong element type fails only later, where its elements are read.
        if (extras.containsKey("ARG_SPECIAL_CARE_UPGRADE_INFO")) {
            client.mSpecialCareUpgradeList = (ArrayList<DoctorSelectData.SpecialCareUpgrade>) extras.get("ARG_SPECIAL_CARE_UPGRADE_INFO");
        }

        if (extras.containsKey("ARG_SELECT_UPGRADE_INFO")) {
            client.mUpgradeInfoList = (ArrayList<DoctorSelectData.UpgradeInfo>) extras.get("ARG_SELECT_UPGRADE_INFO");
        }

        if (extras.containsKey("ARG_GREEN_CARD_VIP_INFO")) {
            client.coopWxVip = (DoctorSelectData.CoopWxVip) extras.get("ARG_GREEN_CARD_VIP_INFO");
        }

        // Absent keys keep the current values, which start as false and 0. The enable-way value
        // matters only when the vip flag is true, as onClickSkip shows.
        client.isGreenCardVip = extras.getBoolean("ARG_IS_GREEN_CARD_VIP", client.isGreenCardVip);

        client.greenCardVipEnableWay = extras.getInt("ARG_GREEN_CARD_VIP_ENABLE_WAY", client.greenCardVipEnableWay);

    }
}
