/*
 * Renders a DoctorListEntry's doctor item as a non-clickable emergency service row. The row shows
 * the name, price, purchase count, an optional speed-answer tag, and one dotted line per emergency
 * info string, followed by a thin divider. Both child containers are cleared and rebuilt on every
 * bind, so a recycled row never keeps tags or lines from a previous item.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;

public class EmergencyViewHolder extends G7ViewHolder<DoctorListEntry> {

    @ViewBinding(idStr = "emergency_view")
    ViewGroup mRootView;

    @ViewBinding(idStr = "doc_select_emergency_portrait")
    WebImageView mRIVPortrait;

    @ViewBinding(idStr = "doc_emergency_doctor_tv_name")
    TextView mEmergencyTitle;

    @ViewBinding(idStr = "doc_emergency_doctor_tag_list_layout")
    LinearLayout mTitleTagListview;

    @ViewBinding(idStr = "doc_emergency_doctor_ll_container")
    LinearLayout mLLContainer;

    @ViewBinding(idStr = "doctors_money_text")
    TextView mPrice;

    @ViewBinding(idStr = "doctors_select_num")
    TextView mSelectNum;

    @ViewBinding(idStr = "doc_emergency_cb_check")
    CheckBox mCBCheck;

    @Override
    public int getViewLayout(DoctorListEntry entry) {
        return AppResourceIds.LayoutRes2.cell_doc_select_emergency;
    }

    @Override
    protected void setData(Context context, DoctorListEntry entry) {
        // entry.getDoctorItem() must be non-null, because its fields are read directly without
        // checks.
        getEmergencyView(context, entry.getDoctorItem());
    }

    private void getEmergencyView(Context context, final FindDoctorList.FindDoctorListItem item) {
        // Each bind resets the root to non-focusable and non-clickable, and always hides the
        // checkbox in this row type.
        mRootView.setBackgroundResource(AppResourceIds.DrawableRes2.selector_white_and_gray);
        mRootView.setFocusable(false);
        mRootView.setClickable(false);
        mEmergencyTitle.setText(item.name);
        mPrice.setText(item.priceStr);
        mCBCheck.setVisibility(View.GONE);

        // The purchase count is the format argument of a string resource, so the resource must
        // contain a matching placeholder.
        String selectBuy = context.getString(AppResourceIds.StringRes2.doc_select_purchase, item.mPurchaseNum);
        mSelectNum.setText(selectBuy);

        LinearLayout.LayoutParams layoutParams;

        //设置标签
        mTitleTagListview.removeAllViews();
        // The tag container was cleared just above. A non-empty mSpeedAnswer adds a single italic
        // 10sp label with a 5dp left margin and 2dp horizontal / 1dp vertical padding. A null or
        // empty value hides the container.
        if (!TextUtils.isEmpty(item.mSpeedAnswer)) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtils.dpToPx(context, 5.0f), 0, 0, 0);
            int paddingTopAndBottom = AppUtils.dpToPx(context, 1.0f);
            int paddingLeftAndRight = AppUtils.dpToPx(context, 2.0f);
            TextView tv = new TextView(context);
            tv.setText(item.mSpeedAnswer);
            tv.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.A9));
            tv.setTextSize(10);
            tv.setTypeface(null, Typeface.ITALIC);
            tv.setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
            tv.setBackgroundDrawable(context.getResources().getDrawable(AppResourceIds.DrawableRes2.textview_bkg_red));
            tv.setLayoutParams(layoutParams);
            mTitleTagListview.addView(tv);
            mTitleTagListview.setVisibility(View.VISIBLE);
        } else {
            mTitleTagListview.setVisibility(View.GONE);
        }

        //设置服务项
        mLLContainer.removeAllViews();
        // A null or empty mEmergencyInfoArray adds no lines. Otherwise each string gets one 13sp
        // TextView with a gray dot drawable, for example three strings give three lines. All lines
        // share one LayoutParams instance with a 5dp top and 10dp right margin.
        if (null != item.mEmergencyInfoArray && item.mEmergencyInfoArray.size() > 0) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 10), 0);
            for (int i = 0; i < item.mEmergencyInfoArray.size(); i++) {
                TextView tv = new TextView(context);
                tv.setText(item.mEmergencyInfoArray.get(i));
                tv.setTextColor(Color.parseColor("#323232"));
                tv.setTextSize(13);
                tv.setLayoutParams(layoutParams);
                tv.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(AppResourceIds.DrawableRes2.gray_dot), null, null, null);
                tv.setCompoundDrawablePadding(AppUtils.dpToPx(context, 3.0f));
                mLLContainer.addView(tv);
            }
        }

        // The divider is added even when no info lines were added, so the container always ends
        // with exactly one 0.8dp-high line with a 5dp top margin.
        View view = new View(context);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 0.8f));
        layoutParams.topMargin = AppUtils.dpToPx(context, 5);
        view.setBackgroundResource(AppResourceIds.ColorRes2.stroke_default);
        mLLContainer.addView(view, layoutParams);
    }
}
