/*
 * Renders one entry of the health plan list as either a banner or a plan card, depending on
 * whether the entry's tag is "ad". getViewLayout picks the layout, fitObject decides whether an
 * existing view can be reused, and setData fills it, branching to setAdData or setPlanData with
 * the same test. HealthPlanListViewHolder$$Processor fills the view fields from the @ViewBinding
 * ids. A tap on the join button reaches joinPlan, which passes the last bound plan to the hosting
 * HealthPlanMainListActivity.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.Modules.healthplan.activities.HealthPlanMainListActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ViewBinding;

public class HealthPlanListViewHolder extends G7ViewHolder<HealthPlanMainDetail> {

    @ViewBinding(idStr = "plan_title_tv")
    TextView mPlanTitleTv;
    @ViewBinding(idStr = "plan_intro_tv")
    TextView mPlanIntroTv;
    @ViewBinding(idStr = "joined_plan_num_tv")
    TextView mPlanJoinedNumTv;
    @ViewBinding(idStr = "health_plan_new_tv")
    TextView mPlanNewTv;
    @ViewBinding(idStr = "joined_status_tv")
    TextView mJoinedStatusTv;
    @ViewBinding(idStr = "plan_activity_tag_tv")
    TextView mPlanActivityTagTv;
    @ViewBinding(idStr = "health_plan_ad_iv")
    WebImageView mPlanAdIv;
    @ViewBinding(idStr = "health_plan_img")
    WebImageView mPlanIv;
    @ViewBinding(idStr = "health_plan_item_ly")
    RelativeLayout planItemRl;

    /**
     * The plan last bound by setPlanData, which joinPlan passes on; ad rows leave it unchanged.
     */
    HealthPlanMainDetail mDetail;

    /**
     * Set only when the join button is tapped, taken from that view's context.
     */
    HealthPlanMainListActivity mActivity;

    @Override
    public int getViewLayout(HealthPlanMainDetail data) {
        if (isAd(data)) {
            return R.layout.cell_health_plan_list_ad;
        } else {
            return R.layout.cell_health_plan_item;
        }
    }

    private boolean isAd(HealthPlanMainDetail obj) {
        // Equality is tested from the constant side, so a null tag counts as a plan, not an ad.
        if ("ad".equals(obj.tag)) {
            return true;
        } else {
            return false;
        }
    }
    @Override
    public boolean fitObject(HealthPlanMainDetail data, View convertView) {
        // There is no view to reuse, so a new one has to be inflated.
        if (convertView == null) {
            return false;
        }

        // Reuse is allowed only when the view's root id matches the entry type: an ad needs
        // health_plan_ad_ly and a plan needs health_plan_item_ly. Any other combination returns
        // false.
        if (convertView.getId() == R.id.health_plan_ad_ly && isAd(data)) {
            return true;
        }

        if (convertView.getId() == R.id.health_plan_item_ly && !isAd(data)) {
            return true;
        }

        return false;
    }

    @Override
    protected void setData(Context context, HealthPlanMainDetail data) {
        if (isAd(data)) {

            setAdData(context, data);
        } else {
            setPlanData(context, data);
        }
    }

    private void setAdData(Context context, HealthPlanMainDetail data) {
        ImageUtils.adjustHeight(mPlanAdIv, 640, 180, "health_plan_list_banner");
        mPlanAdIv.setImageURL(data.bannerImage, context);
    }

    private void setPlanData(Context context, HealthPlanMainDetail data) {
        // Stored so joinPlan can report which plan was tapped.
        mDetail = data;

        // Each optional field is bound inside its own try, so an invalid color or image URL does
        // not stop the text fields below from being set.
        try {
            if (data.bgColor != null && !TextUtils.isEmpty(data.bgColor)) {
                String bgColor = data.bgColor.trim();
                // A color without a leading hash gets one, so ff8800 becomes #ff8800, a form
                // Color.parseColor accepts; an invalid string makes parseColor throw into the
                // catch.
                if (!bgColor.startsWith("#")) {
                    bgColor = "#" + bgColor;
                }
                planItemRl.setBackgroundColor(Color.parseColor(bgColor));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            if (data.mPlanImage != null && !TextUtils.isEmpty(data.mPlanImage)) {
                mPlanIv.setImageURL(data.mPlanImage, context);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mPlanTitleTv.setText(data.planTitle);
        mPlanIntroTv.setText(data.mPlanIntro);
        // joinedNum is concatenated as text, so a count of 12 shows as 12人已加入.
        mPlanJoinedNumTv.setText(data.joinedNum + "人已加入");
        // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
        if (data.isNew) {
            mPlanNewTv.setVisibility(View.VISIBLE);
        } else {
            mPlanNewTv.setVisibility(View.INVISIBLE);
        }
        if (data.isAdded) {
            setJoinStatus(true);
        } else {
            setJoinStatus(false);
        }

        if (data.isActivity) {
            mPlanActivityTagTv.setVisibility(View.VISIBLE);
        } else {
            mPlanActivityTagTv.setVisibility(View.INVISIBLE);
        }
    }

    @ClickResponder(idStr = "joined_status_tv")
    public void joinPlan(View view) {
        // The button's context must be a HealthPlanMainListActivity, or this cast throws
        // ClassCastException.
        mActivity = (HealthPlanMainListActivity)view.getContext();
        mActivity.onJoinButtonClicked(mDetail, view);
    }

    /**
     * Joined: selected, 12sp text, not clickable, no background, label 已加入. Not joined: 14sp text,
     * clickable, join-button background, label 加入.
     */
    public void setJoinStatus(boolean isJoin) {
        mJoinedStatusTv.setSelected(isJoin);
        mJoinedStatusTv.setTextSize(isJoin ? 12 : 14);
        mJoinedStatusTv.setClickable(!isJoin);
        if (isJoin) {
            mJoinedStatusTv.setBackgroundDrawable(null);
        } else {
            mJoinedStatusTv.setBackgroundResource(R.drawable.health_plan_join_button_bkg);
        }
        mJoinedStatusTv.setText(isJoin ? "已加入" : "加入");
    }
}
