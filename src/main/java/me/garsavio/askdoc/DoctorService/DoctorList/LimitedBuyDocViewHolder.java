/*
 * Renders one row of the limited-buy doctor list from a LimitedBuyDocList.Doctor. Its public view
 * fields carry ViewBinding ids that the matching processor fills from the row layout returned by
 * getViewLayout. setData writes the avatar, promotion badge, name, title, clinic and hospital,
 * specialty, price, slot count and buy button. It then rebuilds the tag chips through setTags. The
 * badge drawable comes from getPromotionIconResId, which maps numeric tag codes to icons.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class LimitedBuyDocViewHolder extends G7ViewHolder<LimitedBuyDocList.Doctor> {

    @ViewBinding(idStr = "cell_limitedbuy_riv_avatar")
    public RoundedImageView mRIVAvatar;

    @ViewBinding(idStr = "cell_limitedbuy_iv_promotion")
    public ImageView mIVPromotion;

    @ViewBinding(idStr = "cell_limitedbuy_tv_name")
    public TextView mTVName;

    @ViewBinding(idStr = "cell_limitedbuy_tv_title")
    public TextView mTVTitle;

    @ViewBinding(idStr = "cell_limitedbuy_tv_toptag")
    public TextView mTVTopTag;

    @ViewBinding(idStr = "cell_limitedbuy_tv_price")
    public TextView mTVPrice;

    @ViewBinding(idStr = "cell_limitedbuy_tv_available_count")
    public TextView mTVAvailableCount;

    @ViewBinding(idStr = "cell_limitedbuy_tv_buy")
    public TextView mTVBuy;

    @ViewBinding(idStr = "cell_limitedbuy_tv_clinic_and_hospital")
    public TextView mTVClinicAndHosp;

    @ViewBinding(idStr = "cell_limitedbuy_tv_goodat")
    public TextView mTVGoodAt;

    @ViewBinding(idStr = "cell_limitedbuy_afll_tags")
    public AutoFeedLineLayout mAFLLTags;

    @Override
    public int getViewLayout(LimitedBuyDocList.Doctor data) {
        return AppResourceIds.LayoutRes2.cell_limitedbuy_doclist_item;
    }

    @Override
    protected void setData(android.content.Context context,LimitedBuyDocList.Doctor obj) {
        this.mRIVAvatar.setImageURL(obj.mDocImage, context);

        // A result above zero means a known tag; unknown codes give -1, which hides the badge.
        int promoitonRes = this.getPromotionIconResId(obj.mPromotionTag);
        if (promoitonRes > 0) {
            this.mIVPromotion.setVisibility(View.VISIBLE);
            this.mIVPromotion.setImageResource(promoitonRes);
        } else {
            this.mIVPromotion.setVisibility(View.GONE);
        }

        this.mTVName.setText(obj.mDocName);
        this.mTVTitle.setText(obj.mDocTitle);

        // Clinic and hospital share one view, split by two spaces; String.format prints a null
        // name as "null".
        this.mTVClinicAndHosp.setText(String.format("%s  %s", obj.mClinicName, obj.mHospName));
        this.mTVGoodAt.setText(obj.mGoodAt);
        // mGraphInfo must not be null here. A price of 0 shows 免费, and any other value is shown
        // with 元, so 30 becomes 30元.
        this.mTVPrice.setText(obj.mGraphInfo.mPrice != 0 ? String.format("%d元", obj.mGraphInfo.mPrice) : "免费");
        // With slots left, the count is shown and buy is enabled. At zero or below, the count is
        // hidden and buy is disabled with the buy_over text.
        if (obj.mGraphInfo.mAvailableCount > 0) {
            this.mTVAvailableCount.setVisibility(View.VISIBLE);
            this.mTVAvailableCount.setText(context.getString(AppResourceIds.StringRes2.limitedbuy_doclist_available_count, obj.mGraphInfo.mAvailableCount));
            this.mTVBuy.setEnabled(true);
            this.mTVBuy.setText(AppResourceIds.StringRes2.limitedbuy_doclist_buy_now);
        } else {
            this.mTVAvailableCount.setVisibility(View.GONE);
            this.mTVBuy.setEnabled(false);
            this.mTVBuy.setText(AppResourceIds.StringRes2.limitedbuy_doclist_buy_over);
        }

        this.setTags(context, this.mAFLLTags, obj.mTags);
    }

    /**
     * Maps codes 1 to 6 to one badge drawable each; any other code, including 0, returns -1.
     */
    protected int getPromotionIconResId(int promoitonTag) {
        if (promoitonTag == 1) {

            return AppResourceIds.DrawableRes2.icon_limitedbuy_promotion_hot;
        } else if (promoitonTag == 2) {
            return AppResourceIds.DrawableRes2.icon_limitedbuy_promotion_new;
        } else if (promoitonTag == 5) {
            return AppResourceIds.DrawableRes2.icon_limitedbuy_promotion_encore;
        } else if (promoitonTag == 6) {
            return AppResourceIds.DrawableRes2.icon_limitedbuy_promotion_rec;
        } else if (promoitonTag == 3) {
            return AppResourceIds.DrawableRes2.icon_limitedbuy_promotion_rush;
        } else if (promoitonTag == 4) {
            return AppResourceIds.DrawableRes2.icon_limitedbuy_promotion_seckil;
        }
        return -1;
    }

    /**
     * Hides the layout for null or empty tags. Otherwise it clears old chips first, so a rebound
     * row keeps no chips from an earlier doctor, and then adds one styled TextView for each
     * non-empty tag.
     */
    protected void setTags(Context context, AutoFeedLineLayout tagsLayout, ArrayList<String> tags) {
        if (tags == null || tags.isEmpty()) {
            tagsLayout.setVisibility(View.GONE);
        } else {
            tagsLayout.setVisibility(View.VISIBLE);
            tagsLayout.removeAllViews();
            // setPadding below uses the 5dp value for left and right and the 3dp value for top and
            // bottom.
            final int tagHPadding = AppUtils.dpToPx(context, 3.0F);
            final int tagVPadding = AppUtils.dpToPx(context, 5.0F);
            // One LayoutParams instance is shared by every chip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < tags.size(); i++) {
                // Null or empty entries are skipped, so a list of only blanks leaves the layout
                // visible but empty.
                if (TextUtils.isEmpty(tags.get(i))) {
                    continue;
                }
                TextView textView = new TextView(context);
                textView.setLayoutParams(params);
                textView.setPadding(tagVPadding, tagHPadding, tagVPadding, tagHPadding);
                textView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.text_green_4));
                textView.setBackgroundResource(
                        AppResourceIds.DrawableRes2.bg_limitedbuy_doclist_tag);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                textView.setText(tags.get(i));
                tagsLayout.addView(textView);
            }
        }
    }

}
