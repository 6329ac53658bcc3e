/*
 * Shows a VIP membership offer card. The title, description and price come from the CoopWxVip
 * argument. Each details item adds a row with an icon and HTML text. When an item has a help link,
 * the row shows an extra icon and opens a web page on tap. The checkbox records whether the user
 * opts in. The host hands in its checkbox listeners through the setters, and initVipDesc attaches
 * whatever listeners are stored when the view is created.
 */
package me.garsavio.askdoc.DoctorService.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.Data.DoctorSelectData;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.base.fragment.CYDoctorFragment;
import me.garsavio.base.image.WebImageView;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;

/**
 * @description:绿色Card的VIP会员
 */
@ContentView(idStr = "green_card_vip")
public class GreenCardFragment extends CYDoctorFragment {

    @ViewBinding(idStr = "title")
    TextView title;
    @ViewBinding(idStr = "desc")
    TextView desc;
    @ViewBinding(idStr = "vip_price")
    TextView vipPrice;
    @ViewBinding(idStr = "join_membership")
    CheckBox joinMembership;
    @ViewBinding(idStr = "green_card_vip_interests")
    LinearLayout greenCardVipInterestsLL;

    @IntentArgs(key = "data")
    DoctorSelectData.CoopWxVip coopWxVip;

    /**
     * Only stored by its setter; it reaches the checkbox in initVipDesc, so setting it after the
     * view exists has no effect on the current checkbox.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    private View.OnClickListener onClickListener;

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Runs after super so the bound views and argument are in place before they are filled.
        initVipDesc();
    }

    private void initVipDesc() {
        title.setText(coopWxVip.title);
        desc.setText(coopWxVip.desc);
        vipPrice.setText(coopWxVip.priceText);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // One row per details item; an empty list adds no rows.
        for (int i = 0; i < coopWxVip.detailsItems.size(); i++) {
            // Final because the click listener below captures it.
            final String helpLink = coopWxVip.detailsItems.get(i).helpLink;
            String icon = coopWxVip.detailsItems.get(i).icon;
            String text = coopWxVip.detailsItems.get(i).text;
            // Inflated without a parent, so the item root's own layout attributes are dropped; the
            // params set below replace them.
            View item = layoutInflater.inflate(AppResourceIds.LayoutRes2.item_green_card_vip_interest, null);
            //设置间距
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp.
            layoutParams.bottomMargin = 10;
            layoutParams.topMargin = 10;
            layoutParams.leftMargin = 0;
            item.setLayoutParams(layoutParams);
            WebImageView iconIV = (WebImageView) item.findViewById(AppResourceIds.IdRes2.icon);
            iconIV.setImageURL(icon, getContext());
            TextView descTV = (TextView) item.findViewById(AppResourceIds.IdRes2.desc);
            // Item text is treated as HTML markup.
            descTV.setText(Html.fromHtml(text));
            ImageView otherIcon = (ImageView) item.findViewById(AppResourceIds.IdRes2.other_icon);
            // TextUtils.isEmpty treats both null and "" as no link, which hides the extra icon and
            // leaves the row without a click listener.
            if (!TextUtils.isEmpty(helpLink)) {
                otherIcon.setVisibility(View.VISIBLE);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the link under the key "z5", together with ARG_AUTO_SET_TITLE set
                        // to true.
                        NV.o(getContext(), CommonWebViewActivity40.class,
                                "ARG_AUTO_SET_TITLE", true, "z5", helpLink);
                    }
                });
            } else {
                otherIcon.setVisibility(View.GONE);
            }
            // Rows are appended in item order beneath any children the layout already holds.
            greenCardVipInterestsLL.addView(item);
        }
        joinMembership.setOnCheckedChangeListener(onCheckedChangeListener);
        joinMembership.setOnClickListener(onClickListener);
    }

    public void setVipPrice(String text) {
        // Replaces the priceText shown at creation.
        this.vipPrice.setText(text);
    }

    public void setJoinMembershipCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public void setOnJoinMembershipClickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    //是否参加开通会员
    public boolean isJoinMembershipChecked(){
        // Returns false while the checkbox is not yet bound.
        return joinMembership != null && joinMembership.isChecked();
    }

    //设置是否参加开通会员
    public void setJoinMembershipChecked(boolean on) {
        if(joinMembership != null){
            // setChecked also fires the checked-change listener attached in initVipDesc.
            joinMembership.setChecked(on);
        }
    }

    //设置是否可开通会员
    public void setJoinMembershipEnable(boolean enable) {
        if(joinMembership != null){
            // Disabling blocks user taps only; setJoinMembershipChecked can still change the
            // state.
            joinMembership.setEnabled(enable);
        }
    }
}
