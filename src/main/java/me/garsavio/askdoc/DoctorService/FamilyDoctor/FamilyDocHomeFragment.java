/*
 * Builds the home page for a family-doctor service on top of the clinic doctor's problem list.
 * setDoctorDetail stores the doctor detail, chooses one of two list headers by whether the
 * home-doctor service is purchased, and then triggers a load. Each header inflates its layout,
 * binds the annotated view fields into this fragment, and fills them from mDoctorDetail. The same
 * check (detail non-null and not purchased) gates the comments title header, load-more and loading
 * the comment list. An unpurchased detail therefore shows comments, and a purchased or missing one
 * shows none.
 */
package me.garsavio.askdoc.DoctorService.FamilyDoctor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorAskProblemListFragment;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.common.utils.HtmlTextUtils;
import me.garsavio.common.utils.PriceFormatter;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.widget.widget.ListState;

public class FamilyDocHomeFragment extends ClinicDoctorAskProblemListFragment {
    /**
     * Stays null until setDoctorDetail runs; the list overrides treat null the same way as a
     * purchased service.
     */
    ClinicDoctorDetail mDoctorDetail;

    @ViewBinding(idStr = "doc_tv_above_peer")
    private TextView mAbovePeerView;

    @ViewBinding(idStr = "family_doc_tv_buyer_num")
    private TextView mBuyerNumView;

    @ViewBinding(idStr = "doc_layout_doc_info")
    private ViewGroup mDocInfoLayout;

    @ViewBinding(idStr = "doc_tv_expertise")
    private TextView mGoodAtView;

    @ViewBinding(idStr = "family_doc_imageview_icon")
    private ImageView mIconImageView;

    @ViewBinding(idStr = "doc_tv_name")
    private TextView mNameView;

    @ViewBinding(idStr = "family_doc_layout_phone_ask")
    private ViewGroup mPhoneAskLayout;

    @ViewBinding(idStr = "family_doc_tv_phone_price")
    private TextView mPhonePriceView;

    @ViewBinding(idStr = "doc_iv_portrait")
    private WebImageView mPortraitView;

    @ViewBinding(idStr = "family_doc_tv_price")
    private TextView mPriceView;

    @ViewBinding(idStr = "doc_tv_recommend_num")
    private TextView mRecommendNumView;

    @ViewBinding(idStr = "doc_tv_recommend_tag")
    private TextView mRecommendTagView;

    @ViewBinding(idStr = "family_doc_tv_service_period")
    private TextView mServicePeriodView;

    @ViewBinding(idStr = "family_doc_layout_text_ask")
    private ViewGroup mTextAskLayout;

    @ViewBinding(idStr = "family_doc_tv_text_price")
    private TextView mTextPriceView;

    @ViewBinding(idStr = "doc_tv_title")
    private TextView mTitleView;

    public FamilyDocHomeFragment() {
    }

    /**
     * Fills the doctor card that both headers share; it needs the fields bound and mDoctorDetail
     * set.
     */
    private void renderDocInfoView() {
        this.mTitleView.setText(this.mDoctorDetail.mDoctorTitle);
        this.mNameView.setText(this.mDoctorDetail.mDoctorName);
        this.mGoodAtView.setText(this.mDoctorDetail.mGoodAt);
        this.mRecommendNumView.setText(this.mDoctorDetail.mRecommendRate);
        this.mAbovePeerView.setText(this.mDoctorDetail.mRecommendHint);
        // A true trend picks the up arrow and a false one the down arrow, drawn to the left of the
        // hint text.
        int drawable = this.mDoctorDetail.mRecommendTrend? DrawableRes.arrow_up:DrawableRes.arrow_down;
        this.mAbovePeerView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        this.mPortraitView.setImageURL(this.mDoctorDetail.mAvatar, this.getActivity());
        // A tap anywhere on the card goes to DocInfoClickListener, which is given this fragment.
        this.mDocInfoLayout.setOnClickListener(new DocInfoClickListener(this));
    }

    private void renderFamilyDocIntroView() {
        int weekPrice = this.mDoctorDetail.mHomeDocService.mPrice.weekPrice;
        this.mPriceView.setText(PriceFormatter.formatPrice1(weekPrice));
        // The icon is enabled only for a non-negative weekly price; for example, 0 enables it and
        // -1 disables it.
        this.mIconImageView.setEnabled(weekPrice >= 0);
        this.mBuyerNumView.setText(this.getActivity().getString(StringRes.add_reg_doc_buyer_num, new Object[] { this.mDoctorDetail.mHomeDocService.mPurchaseNum }));
    }

    private void renderServicePeriodView() {
        // 0 is View.VISIBLE; the period line is filled only by the purchased header.
        this.mServicePeriodView.setVisibility(0);
        // Puts the service start and end dates into the fixed purchased-period text, formatted
        // with the default locale.
        this.mServicePeriodView.setText(String.format(Locale.getDefault(), "已购买，服务期：%s至%s", new Object[] { this.mDoctorDetail.mHomeDocService.mStartDate, this.mDoctorDetail.mHomeDocService.mEndDate }));
    }

    private void renderServicesView() {
        // Math.abs shows only the size of each price, so a stored -30 and a stored 30 both render
        // as 30; the formatted string is then turned into a spannable as HTML.
        this.mTextPriceView.setText(HtmlTextUtils.getSpannable(this.getString(StringRes.family_doc_price, new Object[] { Integer.valueOf(Math.abs(this.mDoctorDetail.mGraphService.mPrice)) })));
        this.mPhonePriceView.setText(HtmlTextUtils.getSpannable(this.getString(StringRes.family_doc_price, new Object[] { Integer.valueOf(Math.abs(this.mDoctorDetail.mTelephoneService.mPrice)) })));
    }

    /**
     * The purchased header holds the doctor card, the service period and the text and phone ask
     * entries; no prices are rendered.
     */
    protected View getBoughtHeaderView() {
        View view = this.getActivity().getLayoutInflater().inflate(LayoutRes.layout_family_doc_home_bought_header, null);
        // Binding has to come before any render call, because the render methods write to the
        // annotated fields.
        ViewBinder.bindView(view, this);
        this.renderDocInfoView();
        this.renderServicePeriodView();
        this.mTextAskLayout.setOnClickListener(new AskTextClickListener(this));
        this.mPhoneAskLayout.setOnClickListener(new AskPhoneClickListener(this));
        return view;
    }

    /**
     * The unpurchased header holds the weekly price, the buyer count, the text and phone prices
     * and the doctor card.
     */
    protected View getUnboughtHeaderView() {
        View view = this.getActivity().getLayoutInflater().inflate(LayoutRes.layout_family_doc_home_header, null);
        ViewBinder.bindView(view, this);
        this.renderFamilyDocIntroView();
        this.renderServicesView();
        this.renderDocInfoView();
        return view;
    }

    @Override
    public View getUserCommentsTitleHeader() {
        // Returns null, meaning no title header, unless a detail is loaded and not purchased.
        return this.mDoctorDetail != null && !this.mDoctorDetail.mHomeDocService.mIsPurchased? super.getUserCommentsTitleHeader():null;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return this.mDoctorDetail != null && !this.mDoctorDetail.mHomeDocService.mIsPurchased;
    }

    @Override
    protected void loadDataList(boolean refresh, boolean loadMore) {
        // Only a loaded, unpurchased detail hands off to the parent's remote load; in every other
        // case the list is set idle and emptied.
        if(this.mDoctorDetail != null && !this.mDoctorDetail.mHomeDocService.mIsPurchased) {
            super.loadDataList(refresh, loadMore);
        }
        else {
            // purchased service: no comment list is shown
            this.setListStatus(ListState.STATE_IDLE);
            // Clearing removes any items an earlier load left in the adapter.
            this.getListAdapter().clearItems();
        }
    }

    /**
     * Precondition: detail and its home-doctor service must both be non-null, since both are
     * dereferenced right away.
     */
    protected void setDoctorDetail(ClinicDoctorDetail detail) {
        this.mDoctorDetail = detail;
        if(this.mDoctorDetail.mHomeDocService.mIsPurchased) {
            this.addHeader(this.getBoughtHeaderView());
        }
        else {
            this.addHeader(this.getUnboughtHeaderView());
        }
        // Runs after mDoctorDetail is set and the header is added, so the gate in loadDataList
        // sees the new detail; it passes refresh false and loadMore true.
        this.loadDataList(false, true);
    }
}
