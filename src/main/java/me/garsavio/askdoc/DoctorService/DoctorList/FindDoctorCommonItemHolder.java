/*
 * Binds one doctor entry to a list cell. setData reads the FindDoctorListItem from the entry and
 * sets a click listener that opens the item's URL. It then fills the inquiry tag, portrait and
 * name, builds a row of tag labels and a column of description lines ending in a divider, and sets
 * the price, original price and purchase count. The fields are bound from the layout by the
 * ViewBinding ids, and setData dereferences every one of them without null checks, so binding must
 * happen first. getViewLayout supplies the cell layout.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.model.data.protocol.CyRedirectHandler;

public class FindDoctorCommonItemHolder extends G7ViewHolder<DoctorListEntry> {
    @ViewBinding(idStr = "find_doctor_common_item")
    public View mRootView;

    @ViewBinding(idStr = "find_doctor_common_item_portrait")
    public RoundedImageView mPortraitView;

    @ViewBinding(idStr = "find_doctor_common_item_name")
    public TextView mNameView;

    @ViewBinding(idStr = "find_doctor_common_item_tag_list")
    public LinearLayout mTagListView;

    @ViewBinding(idStr = "find_doctor_common_item_doctor_description_list")
    public LinearLayout mDescriptionListView;

    @ViewBinding(idStr = "find_doctor_common_item_price")
    public TextView mPriceView;

    @ViewBinding(idStr = "find_doctor_common_item_original_price")
    public TextView mOriginalPriceView;

    @ViewBinding(idStr = "find_doctor_common_item_buy_number")
    public TextView mBuyNumberView;
    @ViewBinding(idStr = "inquiry_available_text")
    protected TextView mInquiryTag;

    @Override
    public void setData(final Context context, DoctorListEntry doctorListEntry) {
        final FindDoctorList.FindDoctorListItem item = doctorListEntry.getDoctorItem();

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read when the cell is clicked, and an empty or null URL makes the
                // click do nothing.
                String url = item.mUrl;
                if (!TextUtils.isEmpty(url)) {
                    CyRedirectHandler.CyRedirectCallback action = null;
                    CyRedirectHandler handler = new CyRedirectHandler();
                    // URLs accepted by isAccordWithCyRedirect go to CyRedirectHandler.onClick with
                    // a callback whose finish hook does nothing. Any other URL is opened through
                    // NV.o with the web-view action and ARG_AUTO_SET_TITLE set to true.
                    if (CyRedirectHandler.isAccordWithCyRedirect(url)) {
                        action = new CyRedirectHandler.CyRedirectCallback() {

                            @Override
                            public void onCyRedirectFinished() {

                            }
                        };
                        handler.onClick(context, url, action);
                    } else {
                        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", url, "ARG_AUTO_SET_TITLE", true);
                    }
                }
            }
        });


        mInquiryTag.setText(item.inquiryAvailableTag);
        // The text is set even when empty, and the view is hidden then, so an entry without
        // inquiryAvailableTag leaves no blank gap.
        mInquiryTag.setVisibility(TextUtils.isEmpty(item.inquiryAvailableTag) ? View.GONE : View.VISIBLE);


        // The default portrait resource is set before any URL is given, and when item.image is
        // empty or null, setImageURL is not called at all.
        mPortraitView.setDefaultResourceId(AppResourceIds.DrawableRes2.default_doc_portrait);
        if (!TextUtils.isEmpty(item.image)) {
            mPortraitView.setImageURL(item.image, context);
        }
        mNameView.setText(item.name);

        // 设置医生标签
        mTagListView.removeAllViews();
        // Children from an earlier setData call were cleared just above, because addView only
        // appends, and a second bind would otherwise stack new tags after the old ones.
        if ((item.mTagList != null) && (item.mTagList.size() > 0)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(context, 5f), 0, 0, 0);

            int vPadding = AppUtils.dpToPx(context, 1f);
            int hPadding = AppUtils.dpToPx(context, 2f);

            // Empty or null tags are skipped, so a list holding only empty strings still makes the
            // row visible, with no children.
            for (int i = 0; i < item.mTagList.size(); i++) {
                TextView tagView = new TextView(context);
                final String tag = item.mTagList.get(i);
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                tagView.setText(tag);
                tagView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.A9));
                tagView.setTextSize(10f);
                tagView.setTypeface(null, Typeface.ITALIC);
                tagView.setPadding(hPadding, vPadding, hPadding, vPadding);
                tagView.setBackgroundDrawable(context.getResources().getDrawable(AppResourceIds.DrawableRes2.textview_bkg_red));
                // each tag gets its own copy so its width does not change the other tags
                tagView.setLayoutParams(new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params));
                // params now points at this tag's own copy, and the next iteration copies from it.
                // The width set below is replaced each time, while the 5dp left margin carries
                // over.
                params = (LinearLayout.LayoutParams) tagView.getLayoutParams();
                // Width is the text measured with the 10sp italic paint set above, plus three
                // times the horizontal padding. For example, with hPadding at 4px and text
                // measuring 40px, the tag is 52px wide, which leaves 4px beyond the two 4px
                // paddings.
                params.width = hPadding * 3 + (int) tagView.getPaint().measureText(tag);
                tagView.setLayoutParams(params);
                mTagListView.addView(tagView);
            }
            mTagListView.setVisibility(View.VISIBLE);
        } else {
            mTagListView.setVisibility(View.GONE);
        }

        // 设置医生简介
        mDescriptionListView.removeAllViews();
        if (item.mDescriptionList != null && item.mDescriptionList.size() > 0) {
            // One params object is shared by every description view, unlike the tag loop, since no
            // description view changes its own width or margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 10), 0);

            for (int i = 0; i < item.mDescriptionList.size(); i++) {
                TextView descView = new TextView(context);
                String description = item.mDescriptionList.get(i);
                // A null description becomes empty text, so its row still shows with its gray dot.
                if (description == null) {
                    description = "";
                }
                descView.setText(description);
                descView.setTextColor(context.getResources().getColor(AppResourceIds.ColorRes2.A2));
                descView.setTextSize(13f);
                descView.setLayoutParams(params);

                descView.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                        .getDrawable(AppResourceIds.DrawableRes2.gray_dot), null, null, null);
                descView.setCompoundDrawablePadding(AppUtils.dpToPx(context, 5f));
                mDescriptionListView.addView(descView);
            }
        }


        // 增加一条分割线
        View splitLineView = new View(context);
        // The divider is added whether or not there are descriptions, so mDescriptionListView
        // always ends with this 0.8dp line after a 5dp top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 0.8f));
        params.topMargin = AppUtils.dpToPx(context, 5);
        splitLineView.setBackgroundResource(AppResourceIds.ColorRes2.stroke_default);
        mDescriptionListView.addView(splitLineView, params);


        //设置价格
        mPriceView.setText(context.getString(AppResourceIds.StringRes2.doc_select_Price, item.price));
        // The original price appears only when above zero, and zero or a negative value hides it.
        if (item.originalPrice > 0) {
            mOriginalPriceView.setText(String.format(context.getString(AppResourceIds.StringRes2.doc_select_original_price), item.originalPrice));
            // setFlags replaces all paint flags with strike-through alone, clearing anti-aliasing,
            // so the next line turns anti-aliasing back on. Swapping the two lines would lose it.
            mOriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中划线
            mOriginalPriceView.getPaint().setAntiAlias(true);//抗锯齿
            mOriginalPriceView.setVisibility(View.VISIBLE);
        } else {
            mOriginalPriceView.setVisibility(View.GONE);
        }

        // mPurchaseNum is passed as a format argument to the purchase string, as item.price is for
        // the price string above.
        mBuyNumberView.setText(context.getString(AppResourceIds.StringRes2.doc_select_purchase, item.mPurchaseNum));
    }

    @Override
    public int getViewLayout(DoctorListEntry o) {
        // The same layout is returned for every entry, and the argument is not read.
        return AppResourceIds.LayoutRes2.cell_find_doctor_common_item;
    }
}
