/*
 * Adapter for a doctor list that mixes five row kinds: hot keywords, banner ads, emergency
 * entries, common items and doctor cards. viewForObject picks the kind from each item's type
 * string. The ad, emergency, common and doctor builders reuse the recycled view when its root id
 * matches their own layout. Otherwise they inflate a new view, bind a holder through a processor
 * from ProcessorLookup and store the holder as the view's tag. Each builder then fills the holder
 * from the item. Hot keyword rows hold no holder; their words are rebuilt as views and wrapped
 * into rows by populateView.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.Adapter.G7BaseAdapter;
import me.garsavio.askdoc.R;
import me.garsavio.base.ad.fragmentAd.BannerAdDetail;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.base.image.WebImageView;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.g7anno.ProcessorLookup;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.model.utils.UsageInfoUploadService;
import me.garsavio.widget.widget.AutoFeedLineLayout;

public final class FindDoctorAdapter extends G7BaseAdapter {

    /**
     * Purchase counts above this limit show the capped string instead. For example, 1,200,000 is
     * shown with find_doctor_max_purchase_num and 999999 rather than the real count.
     */
    private static final int MAX_PURCHASE_NUM = 999999;

    /**
     * These three processors are looked up once and reused for every row of their kind. The common
     * item processor is instead looked up on each inflate.
     */
    private GeneralProcessor processor;
    private GeneralProcessor processorAd;
    private GeneralProcessor processorEmergency;
    /**
     * One listener instance is shared by all keyword views. Each view carries its own word as its
     * tag.
     */
    private View.OnClickListener mHotSearchKeywordClickListener;

    public FindDoctorAdapter(Context context) {
        super(context);
        this.processor = (GeneralProcessor) ProcessorLookup.adaptProcessor(FindDoctorViewHolder.class);
        this.processorAd = (GeneralProcessor) ProcessorLookup.adaptProcessor(AdBannerViewHolder.class);
        this.processorEmergency = (GeneralProcessor) ProcessorLookup.adaptProcessor(EmergencyViewHolder.class);
        this.mHotSearchKeywordClickListener = new HotSearchKeywordClickListener(this);
    }

    /**
     * A single view type means the list may hand any kind of recycled view to any row. For that
     * reason every builder checks the root id of convertView before reusing it.
     */
    public final int getViewTypeCount() {
        return 1;
    }

    /**
     * Rows are chosen by comparing type strings. TextUtils.equals accepts a null type, so a null
     * or unknown type falls through to the doctor card. Any object that is not a FindDoctorItem
     * throws ClassCastException at the cast.
     */
    public final View viewForObject(Object obj, View convertView, ViewGroup parent) {
        FindDoctorItem item = (FindDoctorItem) obj;
        if (TextUtils.equals(item.getType(), "hot_word")) {
            return getHotWordView(item.getHotWordList(), convertView, parent);
        } else if (TextUtils.equals(item.getType(), "ad")) {
            return getAdView(item.getBannerAdDetail(), convertView, parent);
        } else if (TextUtils.equals(item.getType(), "emergency")) {
            return getEmergencyView(item, convertView, parent);
        } else if (TextUtils.equals(item.getType(), "common_type")) {
            return getCommonItemView(item, convertView, parent);
        } else {
            return getDoctorView(item, convertView, parent);
        }
    }

    private View getHotWordView(List<String> hotWordList, View convertView, ViewGroup parent) {
        ViewGroup view;
        // A recycled view is reused only if it is the keyword container. Otherwise a new container
        // is inflated, so a view of another row kind is never refilled here.
        if (convertView == null || convertView.getId() != R.id.hot_search_keyword_layout) {
            view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.cell_hotword_container, parent, false);
        } else {
            view = (ViewGroup) convertView;

            view.removeAllViews();
        }

        addHotSearchKeyword(view, hotWordList);

        return view;
    }

    private View getAdView(BannerAdDetail adDetail, View convertView, ViewGroup parent) {
        AdBannerViewHolder holder;
        View view;

        if (convertView == null || convertView.getId() != R.id.banner_ad_view) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.cell_adview_container, parent, false);
            holder = new AdBannerViewHolder();
            processorAd.bindViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AdBannerViewHolder) view.getTag();
        }

        // The banner's height is adjusted on every bind, both for new and for recycled views.
        ImageUtils.adjustHeight(holder.adView, 1242, 430, "insert_doc_list_ad");
        holder.adView.setImageURL(adDetail.imageUrl, getContext());
        // The show event is logged each time the row is bound, so scrolling the same ad back into
        // view logs it again.
        UsageInfoUploadService.getInstance(getContext().getApplicationContext()).addEvent("ADFindDocShow");

        // A new listener is set on each bind so that a recycled banner clicks through to the ad
        // now shown, not the one it held before.
        view.setOnClickListener(new AdClickListener(this, adDetail));
        return view;
    }

    /**
     * Builds one view per word and then hands them all to populateView, which clears the container
     * itself before adding rows.
     */
    private void addHotSearchKeyword(ViewGroup containerView, List<String> hotWordList) {
        List<View> views = new ArrayList<View>();
        for (String word : hotWordList) {
            // With a null root the inflated view gets no layout params from a parent. Its width
            // comes only from the measurement made later in populateView.
            View hotSearchKeywordView = LayoutInflater.from(getContext()).inflate(R.layout.cell_find_doctor_hot_keyword, null);
            ((TextView) hotSearchKeywordView.findViewById(R.id.content)).setText(word);
            hotSearchKeywordView.setTag(word);
            hotSearchKeywordView.setOnClickListener(mHotSearchKeywordClickListener);
            views.add(hotSearchKeywordView);
        }

        populateView(containerView, views.toArray(new View[views.size()]), getContext());
    }

    // Lays the views out in horizontal rows, starting a new row once the screen width is used up.
    private void populateView(ViewGroup containerView, View[] contentViews, Context context) {
        LinearLayout currentLLayout;

        containerView.removeAllViews();
        Point size = new Point();
        Display defaultDisplay = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getSize(size);
        // The usable row width is the screen width minus 20dp. For example, a 1080px screen at
        // density 3 gives 1080 − 60 = 1020px.
        int maxLineWidth = size.x - AppUtils.dpToPx(getContext(), 20.0f);
        int tempWidth = 0;
        LinearLayout firstLayout = new LinearLayout(context);
        firstLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        firstLayout.setGravity(8388611);
        firstLayout.setOrientation(LinearLayout.HORIZONTAL);
        currentLLayout = firstLayout;

        for (View view : contentViews) {
            LinearLayout layoutItem = new LinearLayout(context);
            layoutItem.setOrientation(LinearLayout.HORIZONTAL);
            layoutItem.setGravity(81);

            // Measuring with 0 for both specs means UNSPECIFIED, so getMeasuredWidth is the view's
            // natural width and not a width forced by a parent.
            view.measure(0, 0);
            layoutItem.addView(view, new LinearLayout.LayoutParams(view.getMeasuredWidth(), -2));
            layoutItem.measure(0, 0);
            layoutItem.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            int addWidth = view.getMeasuredWidth();
            // The running width includes the current word before the check. With a limit of 1020
            // and widths 400, 400 and 300, the totals are 400, 800 and then 1100. The third word
            // therefore starts row two, and the running width resets to 300.
            tempWidth += addWidth;
            // When the first word alone reaches the limit, the still-empty first row is added
            // before that word starts a new row.
            if (tempWidth >= maxLineWidth) {
                containerView.addView(currentLLayout);

                currentLLayout = new LinearLayout(context);
                currentLLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                currentLLayout.setOrientation(LinearLayout.HORIZONTAL);
                currentLLayout.setGravity(8388611);
                currentLLayout.addView(layoutItem, new LinearLayout.LayoutParams(layoutItem.getMeasuredWidth(), layoutItem.getMeasuredHeight()));
                tempWidth = layoutItem.getMeasuredWidth();
            } else {
                currentLLayout.addView(layoutItem);
            }
        }

        // The last row is always added. An empty word list therefore yields one empty row.
        containerView.addView(currentLLayout);
    }

    private View getEmergencyView(FindDoctorItem item, View convertView,
            ViewGroup parent) {
        // The emergency row reads listItem with no null check, so an emergency item must carry a
        // doctor item.
        final FindDoctorList.FindDoctorListItem listItem = item.getDoctorItem();
        Context context = getContext();
        EmergencyViewHolder holder;
        View view;

        if (convertView == null || convertView.getId() != R.id.emergency_view) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.cell_doc_select_emergency, parent, false);
            // These settings are made only on inflate. A recycled emergency view already has them
            // from when it was first built. A row root that is not clickable lets the list, rather
            // than the row, handle the tap.
            view.setBackgroundResource(R.drawable.selector_white_and_gray);
            view.setFocusable(false);
            view.setClickable(false);
            holder = new EmergencyViewHolder();
            processorEmergency.bindViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EmergencyViewHolder) view.getTag();
        }

        holder.mEmergencyTitle.setText(listItem.name);
        holder.mPrice.setText(listItem.priceStr);
        // The checkbox is hidden with View.GONE on every bind, whatever its state in a recycled
        // view.
        holder.mCBCheck.setVisibility(8);
        holder.mSelectNum.setText(context.getString(R.string.doc_select_purchase, listItem.mPurchaseNum));

        // The holder is reused, so the tag area is cleared before it is rebuilt. Otherwise tags
        // from earlier rows would pile up.
        holder.mTitleTagListview.removeAllViews();
        TextView evaluator;
        // A tag is built only when mSpeedAnswer has text. Without one, the whole tag area is
        // hidden.
        if( !TextUtils.isEmpty(listItem.mSpeedAnswer)){
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-2,-2);
            layoutparams.setMargins(AppUtils.dpToPx(context, 5f), 0, 0, 0);
            int iPadding = AppUtils.dpToPx(context, 1f);
            int iPaddingLeft = AppUtils.dpToPx(context, 2f);
            evaluator = new TextView(context);
            evaluator.setText( listItem.mSpeedAnswer);
            evaluator.setTextColor(context.getResources().getColor(R.color.A9));
            evaluator.setTextSize(10f);
            evaluator.setTypeface(null, 2);
            evaluator.setPadding(iPaddingLeft,iPadding,iPaddingLeft,iPadding);
            evaluator.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.textview_bkg_red));
            evaluator.setLayoutParams(layoutparams);
            holder.mTitleTagListview.addView(evaluator);
            holder.mTitleTagListview.setVisibility(View.VISIBLE);
        }
        else{
            holder.mTitleTagListview.setVisibility(View.GONE);
        }

        // The info container is cleared on each bind. This keeps the info lines and the divider
        // added below from piling up across reuses.
        holder.mLLContainer.removeAllViews();
        if (listItem.mEmergencyInfoArray != null && listItem.mEmergencyInfoArray.size() > 0) {
            // One LayoutParams object is shared by all the info lines, so they all get the same
            // margins.
            LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(-1, -2);
            tvparams.setMargins(0, AppUtils.dpToPx(context, 5), AppUtils.dpToPx(context, 10), 0);
            int iSize = listItem.mEmergencyInfoArray.size();
            for (int i = 0; i < iSize; i++) {
                TextView tvInfo = new TextView(context);
                tvInfo.setText(listItem.mEmergencyInfoArray.get(i));
                tvInfo.setTextColor(Color.parseColor("#323232"));
                tvInfo.setTextSize(13f);
                tvInfo.setLayoutParams(tvparams);
                Drawable drawable = context.getResources().getDrawable(R.drawable.gray_dot);
                tvInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvInfo.setCompoundDrawablePadding(AppUtils.dpToPx(context, 3f));
                holder.mLLContainer.addView(tvInfo);
            }
        }

        // The divider is appended after the info lines even when the info list is null or empty.
        // The container is therefore never left with nothing in it.
        View viewLine = new View(context);
        LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(-1, AppUtils.dpToPx(context,
                0.8f));
        lineLayout.topMargin = AppUtils.dpToPx(context,5);
        viewLine.setBackgroundResource(R.color.stroke_default);
        holder.mLLContainer.addView(viewLine, lineLayout);
        return view;
    }

    private View getCommonItemView(FindDoctorItem item, View convertView, ViewGroup parent) {
        FindDoctorCommonItemHolder holder;
        View view;

        // A recycled view is reused only when its root id matches the common item layout. In that
        // case the holder from the view's tag is refilled.
        if (convertView == null || convertView.getId() != R.id.find_doctor_common_item) {
            holder = new FindDoctorCommonItemHolder();
            // The layout comes from the holder and depends on the item. The view is inflated with
            // no parent, so the layout params of its XML root are not kept.
            view = LayoutInflater.from(getContext()).inflate(holder.getViewLayout(item), null, false);
            GeneralProcessor processor =  (GeneralProcessor) ProcessorLookup.adaptProcessor(holder.getClass());
            processor.bindViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FindDoctorCommonItemHolder) view.getTag();
        }

        // All the content of the common row is set by the holder's setData, which runs on both new
        // and reused views.
        holder.setData(getContext(), item);

        return view;
    }

    /**
     * This builds the default row for any type not matched in viewForObject.
     */
    private View getDoctorView(FindDoctorItem item, View convertView, ViewGroup parent) {
        FindDoctorList.FindDoctorListItem doctorItem = item.getDoctorItem();
        FindDoctorViewHolder viewHolder;
        View view;

        if (convertView == null || convertView.getId() != R.id.cell_clinic_doctors_list) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.cell_find_doctor, parent, false);
            viewHolder = new FindDoctorViewHolder();
            this.processor.bindViews(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FindDoctorViewHolder) convertView.getTag();
            view = convertView;
        }

        // When there is no doctor item, no field is set. A recycled view then still shows whatever
        // its previous row put there.
        if (doctorItem != null) {
            viewHolder.mFamousLogo.setVisibility(doctorItem.isFamousDoc ? View.VISIBLE : View.GONE);

            viewHolder.mPortraitView.setDefaultResourceId(R.drawable.default_doc_portrait);
            viewHolder.mPortraitView.setImageURL(doctorItem.image, this.getContext().getApplicationContext());

            viewHolder.mDoctorNameView.setText(doctorItem.name);

            viewHolder.mDoctorTitleView.setText(doctorItem.docTitle);
            viewHolder.mHospitalView.setText(doctorItem.hospital);
            viewHolder.mCLinicView.setText(doctorItem.clinicName);
            // The number of lines for the specialty text comes from each item, so recycled views
            // must reset it on every bind.
            viewHolder.mGoodAtView.setMaxLines(item.getMaxGoodAtLines());
            viewHolder.mGoodAtView.setText(getContext().getString(R.string.find_doctor_item_goodat, doctorItem.goodAt));

            // Tags are hidden when the tag object, the list or its entries are missing.
            if (doctorItem.tags == null || doctorItem.tags.mRecommendTags == null || doctorItem.tags.mRecommendTags.isEmpty()) {
                viewHolder.mAfllTags.setVisibility(View.GONE);
            } else {
                viewHolder.mAfllTags.setVisibility(View.VISIBLE);
                viewHolder.mAfllTags.removeAllViews();
                // Blank tag strings are skipped. If every tag is blank, the container stays
                // visible but empty.
                for (int index = 0; index < doctorItem.tags.mRecommendTags.size(); index++) {
                    final String tag = doctorItem.tags.mRecommendTags.get(index);
                    if (!TextUtils.isEmpty(tag)) {
                        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_doctor_tag,
                                viewHolder.mAfllTags, false);
                        textView.setText(tag);
                        viewHolder.mAfllTags.addView(textView);
                    }
                }
            }

            if (doctorItem.specialService) {
                viewHolder.mSpecialService.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mSpecialService.setVisibility(View.GONE);
            }

            // The price is shown only when there is a price string. Its color depends on isOnline,
            // and both branches set a color so a recycled view never keeps the wrong one.
            if (!TextUtils.isEmpty(doctorItem.priceStr)) {
                viewHolder.mLowestPrice.setVisibility(View.VISIBLE);
                viewHolder.mLowestPrice.setText(doctorItem.priceStr);
                if (doctorItem.isOnline){
                    viewHolder.mLowestPrice.setTextColor(getContext().getResources().getColor(R.color.A11));
                }
                else{
                    viewHolder.mLowestPrice.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }
            } else {
                viewHolder.mLowestPrice.setVisibility(View.GONE);
            }

            // Counts up to and including 999999 are shown as they are. Only larger counts use the
            // capped text.
            if (doctorItem.mPurchaseNum > MAX_PURCHASE_NUM) {
                viewHolder.mPurchaseNum.setText(getContext().getString(R.string.find_doctor_max_purchase_num, MAX_PURCHASE_NUM));
            } else {
                viewHolder.mPurchaseNum.setText(getContext().getString(R.string.find_doctor_purchase_num, doctorItem.mPurchaseNum));
            }

            // The divider and the recommend tag are shown or hidden together.
            if (doctorItem.serverRecommend) {
                viewHolder.mServerRecommendDivider.setVisibility(View.VISIBLE);
                viewHolder.mServerRecommendTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mServerRecommendDivider.setVisibility(View.GONE);
                viewHolder.mServerRecommendTag.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Holds only the banner image view. The processor for this class is looked up in the
     * constructor.
     */
    public static class AdBannerViewHolder {
        @ViewBinding(idStr = "banner_ad_view")
        WebImageView adView;
    }

    /**
     * The idStr names must match the strings used in
     * FindDoctorAdapter$EmergencyViewHolder$$Processor and the ids in cell_doc_select_emergency.
     */
    public static class EmergencyViewHolder {
        @ViewBinding(idStr = "doctors_money_text")
        TextView mPrice;
        @ViewBinding(idStr = "doc_emergency_doctor_ll_container")
        LinearLayout mLLContainer;
        @ViewBinding(idStr = "doc_emergency_cb_check")
        CheckBox mCBCheck;
        @ViewBinding(idStr = "doc_select_emergency_portrait")
        WebImageView mRIVPortrait;
        @ViewBinding(idStr = "doc_emergency_doctor_tv_name")
        TextView mEmergencyTitle;
        @ViewBinding(idStr = "doctors_select_num")
        TextView mSelectNum;
        @ViewBinding(idStr = "doc_emergency_doctor_tag_list_layout")
        LinearLayout mTitleTagListview;
    }

    /**
     * The fields are protected and are filled by
     * FindDoctorAdapter$FindDoctorViewHolder$$Processor, which lives in the same package.
     * getDoctorView reads them on every bind.
     */
    public static class FindDoctorViewHolder {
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

        public FindDoctorViewHolder() {
        }
    }
}
