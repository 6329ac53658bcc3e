/*
 * Fills one row of the find-doctor list from a DoctorListEntry, using one of two layouts. An entry
 * whose doctor item carries VIP doctors shows a VIP card: a title with the search key highlighted,
 * plus one inflated sub-row per VIP doctor, and the normal card is hidden. Any other entry shows
 * the normal card, with name, title, hospital, clinic, tags, price, purchase count and the
 * optional "find more" link. Rows are reused, so every visibility and child list is reset on each
 * bind rather than assumed fresh.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public class FindDoctorViewHolder extends G7ViewHolder<DoctorListEntry> {

    /**
     * Purchase counts above this cap are not printed as-is. For example, 1200000 shows the
     * find_doctor_max_purchase_num text filled with 999999.
     */
    private static final int MAX_PURCHASE_NUM = 999999;

    /**
     * Each idStr names the layout id that the generated processor looks up for the field below it.
     */
    @ViewBinding(idStr = "cell_clinic_doctors_list")
    protected ViewGroup mRoot;

    @ViewBinding(idStr = "iv_famous_logo")
    protected ImageView mFamousLogo;

    @ViewBinding(idStr = "find_doctor_special_service")
    protected ImageView mSpecialService;

    @ViewBinding(idStr = "experts_webimageview_portrait")
    protected RoundedImageView mPortraitView;

    @ViewBinding(idStr = "experts_textview_name")
    protected TextView mDoctorNameView;

    @ViewBinding(idStr = "experts_textview_title")
    protected TextView mDoctorTitleView;

    @ViewBinding(idStr = "experts_textview_goodat")
    protected TextView mGoodAtView;

    @ViewBinding(idStr = "experts_textview_hospital")
    protected TextView mHospitalView;

    @ViewBinding(idStr = "experts_textview_clinic")
    protected TextView mCLinicView;

    @ViewBinding(idStr = "experts_tv_lowest_price")
    protected TextView mLowestPrice;

    @ViewBinding(idStr = "experts_afll_tags")
    protected AutoFeedLineLayout mAfllTags;

    @ViewBinding(idStr = "purchase_num")
    protected TextView mPurchaseNum;

    @ViewBinding(idStr = "server_recommend_tag")
    protected TextView mServerRecommendTag;

    @ViewBinding(idStr = "server_recommend_divider")
    protected TextView mServerRecommendDivider;

    @ViewBinding(idStr = "inquiry_available_text")
    protected TextView mInquiryTag;

    @ViewBinding(idStr = "find_more_recommend_layout")
    public View mMoreRecommendDoctorLayout;

    @ViewBinding(idStr = "find_more_recommend_doctor")
    protected TextView mMoreRecommendDoctorText;

    @ViewBinding(idStr = "divider_find_more")
    public View mFindMoreDivider;

    @ViewBinding(idStr = "find_more_icon")
    public View mFindMoreIcon;

    /**
     * Holds the VIP title, the inflated VIP sub-rows and at least two trailing children. Sub-rows
     * are inserted just before those trailing children.
     */
    @ViewBinding(idStr = "vip_doctor_card")
    public LinearLayout vipDoctorCard;

    @ViewBinding(idStr = "vip_doctor_recommend_title")
    public TextView recommendTitle;

    @ViewBinding(idStr = "normal_doc")
    public RelativeLayout normalDocCard;

    /**
     * Every entry uses the same row layout; the VIP and normal cards are both in it and toggled by
     * visibility.
     */
    @Override
    public int getViewLayout(DoctorListEntry data) {
        return R.layout.cell_find_doctor;
    }

    @Override
    protected void setData(final Context context, DoctorListEntry entry) {
        getDoctorView(context, entry);
    }

    /**
     * 获取预约专家搜索列表view
     */
    private void getDoctorView(final Context context, DoctorListEntry entry) {

        // An entry without a doctor item leaves the row exactly as its previous bind left it.
        final FindDoctorList.FindDoctorListItem doctorItem = entry.getDoctorItem();
        if (doctorItem == null) {
            return;
        }

        // A non-empty VIP list alone decides the card type. The normal-card fields below are
        // skipped for VIP entries.
        if (doctorItem.mVipDoctorItems != null && doctorItem.mVipDoctorItems.size() > 0) {
            vipDoctorCard.setVisibility(View.VISIBLE);
            normalDocCard.setVisibility(View.GONE);

            SpannableString spanText = new SpannableString(doctorItem.searchTitle);
            String key = entry.getSearchKey();
            // The search key must be non-null, since String.indexOf throws on null. An empty key
            // matches at 0 and gives a zero-length span. For example, title "Heart clinic" with
            // key "clinic" gives index 6, so characters 6 to 12 are coloured.
            int index = doctorItem.searchTitle.indexOf(key);
            if (index >= 0) {
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6134")), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            recommendTitle.setText(spanText);

            // The VIP rows of the entry this row showed before are removed first, so a reused row
            // shows only this entry's VIP doctors.
            for (int i = vipDoctorCard.getChildCount() - 1; i >= 0; i--) {
                // Sub-rows are recognised by containing a vip_doctor_name view; the title and
                // trailing children never do, so they survive. Walking backwards keeps the
                // unvisited indices valid as children are removed.
                if (vipDoctorCard.getChildAt(i).findViewById(R.id.vip_doctor_name) != null) {
                    vipDoctorCard.removeViewAt(i);
                }
            }
            // VIP rows are inflated only while the card holds fewer children than the VIP list
            // size plus 4.
            if (vipDoctorCard.getChildCount() < doctorItem.mVipDoctorItems.size() + 4) {
                for (FindDoctorList.VipDoctorItem item : doctorItem.mVipDoctorItems) {
                    // Inflated with no parent; the card's addView attaches the sub-row afterwards.
                    View view = LayoutInflater.from(context).inflate(R.layout.cell_find_doctor_vip_doctor, null);
                    RoundedImageView vipDoctorImageView = (RoundedImageView) view.findViewById(R.id.vip_doctor_portrait);
                    TextView vipDoctorNameView = (TextView) view.findViewById(R.id.vip_doctor_name);
                    TextView vipDoctorClinicTv = (TextView) view.findViewById(R.id.vip_doctor_clinic_name);
                    TextView vipDoctorTitleTv = (TextView) view.findViewById(R.id.vip_doctor_title);
                    TextView vipDoctorHospitalTv = (TextView) view.findViewById(R.id.vip_doctor_hospital_name);
                    ImageView vipDoctorSubscribeTag = (ImageView) view.findViewById(R.id.only_accept_appointments);

                    // The default is set first, so a VIP doctor with an empty portrait URL still
                    // shows the placeholder image.
                    vipDoctorImageView.setDefaultResourceId(R.drawable.expert_consultation);
                    if (!TextUtils.isEmpty(item.vipDoctorPortrait)) {
                        vipDoctorImageView.setImageURL(item.vipDoctorPortrait, context);
                    }
                    vipDoctorNameView.setText(item.vipDoctorName);
                    vipDoctorClinicTv.setText(item.vipDoctorClinicName);
                    vipDoctorTitleTv.setText(item.vipDoctorTitle);
                    vipDoctorHospitalTv.setText(item.vipDocrotHospitalName);
                    if (item.onlySubscribe) {
                        vipDoctorSubscribeTag.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the tag's space, so text in sub-rows
                        // with and without the tag stays aligned.
                        vipDoctorSubscribeTag.setVisibility(View.INVISIBLE);
                    }

                    // The index count minus 2 is recomputed after each insert. Sub-rows therefore
                    // keep list order and always sit ahead of the last two children.
                    vipDoctorCard.addView(
                            view,
                            vipDoctorCard.getChildCount() - 2
                    );
                }
            }

            // Returning here leaves the hidden normal-card views holding whatever an earlier bind
            // put in them.
            return;
        } else {
            vipDoctorCard.setVisibility(View.GONE);
            normalDocCard.setVisibility(View.VISIBLE);
        }

        mInquiryTag.setText(doctorItem.inquiryAvailableTag);
        // The text is set even when empty, so a reused row never flashes an old tag before it is
        // hidden.
        mInquiryTag.setVisibility(TextUtils.isEmpty(doctorItem.inquiryAvailableTag) ? View.GONE : View.VISIBLE);

        // 是否知名专家
        mFamousLogo.setVisibility(doctorItem.isFamousDoc ? View.VISIBLE : View.GONE);

        mPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
        // The application context is handed to the image loader rather than the caller's context.
        mPortraitView.setImageURL(doctorItem.image, context.getApplicationContext());

        mDoctorNameView.setText(doctorItem.name);
        mDoctorTitleView.setText(doctorItem.docTitle);
        mHospitalView.setText(doctorItem.hospital);
        mCLinicView.setText(doctorItem.clinicName);

        // The line limit comes from the entry, so different entries can show more or less of the
        // expertise text.
        mGoodAtView.setMaxLines(entry.getMaxGoodAtLines());
        // The expertise text is inserted into a string resource and parsed as HTML, so markup in
        // either the resource or the data is rendered.
        mGoodAtView.setText(Html.fromHtml(context.getString(R.string.find_doctor_item_goodat, doctorItem.goodAt)));
        if (doctorItem.tags != null && doctorItem.tags.mRecommendTags != null && !doctorItem.tags.mRecommendTags.isEmpty()) {
            mAfllTags.setVisibility(View.VISIBLE);
            // Clearing first stops tags from earlier entries piling up when the row is reused.
            mAfllTags.removeAllViews();
            for (int i = 0; i < doctorItem.tags.mRecommendTags.size(); ++i) {
                String item = doctorItem.tags.mRecommendTags.get(i);
                // Empty tag strings are skipped, so a list made only of empty strings leaves the
                // tag area visible but with no children.
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // Inflating with attachToRoot false gives the tag its layout params from mAfllTags
                // without attaching it. The addView below then does the attaching.
                TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_doctor_tag, mAfllTags, false);
                tagView.setText(item);
                mAfllTags.addView(tagView);
            }
        } else {
            mAfllTags.setVisibility(View.GONE);
        }

        // onlySubscribe wins when both flags are set, so only one badge image is ever shown.
        if (doctorItem.onlySubscribe) {
            mSpecialService.setVisibility(View.VISIBLE);
            mSpecialService.setImageResource(R.drawable.only_accept_appointments);
        } else if (doctorItem.specialService) {
            mSpecialService.setVisibility(View.VISIBLE);
            mSpecialService.setImageResource(R.drawable.find_doctor_special_service);
        } else {
            mSpecialService.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(doctorItem.priceStr)) {
            mLowestPrice.setVisibility(View.VISIBLE);
            mLowestPrice.setText(doctorItem.priceStr);
            // Online doctors get colour A11 and others grey, so the same price text signals
            // availability.
            if (doctorItem.isOnline) {
                mLowestPrice.setTextColor(context.getResources().getColor(R.color.A11));
            } else {
                mLowestPrice.setTextColor(context.getResources().getColor(R.color.color_666666));
            }
        } else {
            mLowestPrice.setVisibility(View.GONE);
        }

        // Counts above the cap show the capped text; 1 up to 999999 shows the real count. Zero or
        // a negative count hides the view with INVISIBLE, so the row keeps its layout space.
        if (doctorItem.mPurchaseNum > MAX_PURCHASE_NUM) {
            mPurchaseNum.setText(context.getString(R.string.find_doctor_max_purchase_num, MAX_PURCHASE_NUM));
            mPurchaseNum.setVisibility(View.VISIBLE);
        } else if (doctorItem.mPurchaseNum > 0) {
            mPurchaseNum.setText(context.getString(R.string.find_doctor_purchase_num, doctorItem.mPurchaseNum));
            mPurchaseNum.setVisibility(View.VISIBLE);
        } else {
            mPurchaseNum.setVisibility(View.INVISIBLE);
        }

        if (doctorItem.serverRecommend) {
            mServerRecommendDivider.setVisibility(View.VISIBLE);
            mServerRecommendTag.setVisibility(View.VISIBLE);
        } else {
            mServerRecommendDivider.setVisibility(View.GONE);
            mServerRecommendTag.setVisibility(View.GONE);
        }

        // The link needs both a tag to send and text to show; if either is empty, the text,
        // divider and icon are hidden.
        if (!TextUtils.isEmpty(doctorItem.mMoreRecommendDoctorsTag) && !TextUtils.isEmpty(doctorItem.mMoreRecommendDoctorsText)) {
            mMoreRecommendDoctorText.setVisibility(View.VISIBLE);
            mFindMoreDivider.setVisibility(View.VISIBLE);
            mFindMoreIcon.setVisibility(View.VISIBLE);
            mMoreRecommendDoctorText.setText(Html.fromHtml(doctorItem.mMoreRecommendDoctorsText));
            mMoreRecommendDoctorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A local broadcast inside the app process carries the tag under
                    // "recommend_tag". The final doctorItem captured here is the one bound when
                    // the listener was set.
                    Intent intent = new Intent("action_find_more_recommend_doctor");
                    intent.putExtra("recommend_tag", doctorItem.mMoreRecommendDoctorsTag);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            });
        } else {
            mMoreRecommendDoctorText.setVisibility(View.GONE);
            mFindMoreDivider.setVisibility(View.GONE);
            mFindMoreIcon.setVisibility(View.GONE);
        }
    }

}
