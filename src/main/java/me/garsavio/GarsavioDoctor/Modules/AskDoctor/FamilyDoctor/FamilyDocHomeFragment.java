/*
 * Builds the private-doctor header above the inherited ask-problem list, in one of two forms
 * depending on whether the service is purchased. setDoctorDetail is the entry point. It stores the
 * detail, inflates the bought or unbought header, binds that header's views into this fragment's
 * fields, fills them, adds the header and then starts a list load. The list only loads when the
 * detail is present and not purchased; otherwise it stays idle and empty, and load-more and the
 * comments title header are turned off. The render methods write into bound fields, so they must
 * run after ViewBinder.bindView on a newly inflated header.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask.ClinicDoctorAskProblemListFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.aj;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Widget.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class FamilyDocHomeFragment extends ClinicDoctorAskProblemListFragment {
    /**
     * Null until setDoctorDetail runs; the checks below treat null the same as purchased, meaning
     * there is nothing to list.
     */
    me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 mDoctorDetail;

    @ViewBinding(id = R.id.family_doc_layout_text_ask)
    private ViewGroup mTextAskLayout;
    @ViewBinding(id = R.id.family_doc_layout_phone_ask)
    private ViewGroup mPhoneAskLayout;
    @ViewBinding(id = R.id.doc_layout_doc_info)
    private ViewGroup mDocInfoLayout;

    // 未购买的 header
    @ViewBinding(id = R.id.family_doc_tv_buyer_num)
    private TextView mBuyerNumView;
    @ViewBinding(id = R.id.family_doc_tv_price)
    private TextView mPriceView;
    @ViewBinding(id = R.id.family_doc_imageview_icon)
    private ImageView mIconImageView;
    @ViewBinding(id = R.id.family_doc_tv_phone_price)
    private TextView mPhonePriceView;
    @ViewBinding(id = R.id.family_doc_tv_text_price)
    private TextView mTextPriceView;

    // 已购买的 header
    @ViewBinding(id = R.id.family_doc_tv_service_period)
    private TextView mServicePeriodView;

    //公共配置
    @ViewBinding(id = R.id.doc_iv_portrait)
    private RoundedImageView mPortraitView;
    @ViewBinding(id = R.id.doc_tv_name)
    private TextView mNameView;
    @ViewBinding(id = R.id.doc_tv_title)
    private TextView mTitleView;
    @ViewBinding(id = R.id.doc_tv_expertise)
    private TextView mGoodAtView;
    @ViewBinding(id = R.id.doc_tv_recommend_tag)
    private TextView mRecommendTagView;
    @ViewBinding(id = R.id.doc_tv_recommend_num)
    private TextView mRecommendNumView;
    @ViewBinding(id = R.id.doc_tv_above_peer)
    private TextView mAbovePeerView;

    /**
     * Used by both headers. mRecommendTrend picks an up or down arrow drawn to the left of the
     * hint, and taps on the doctor-info block go to e with this fragment.
     */
    private void renderDocInfoView() {
        mTitleView.setText(mDoctorDetail.mDoctorTitle);
        mNameView.setText(mDoctorDetail.mDoctorName);
        mGoodAtView.setText(mDoctorDetail.mGoodAt);
        mRecommendNumView.setText(mDoctorDetail.mRecommendRate);
        mAbovePeerView.setText(mDoctorDetail.mRecommendHint);

        int res = mDoctorDetail.mRecommendTrend ? R.drawable.arrow_up : R.drawable.arrow_down;
        mAbovePeerView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);

        mPortraitView.setImageURL(mDoctorDetail.mAvatar, getActivity());

        mDocInfoLayout.setOnClickListener(new e(this));
    }

    /**
     * A negative weekPrice disables the icon, which matches the rule elsewhere that a negative
     * price means the service is not offered.
     */
    private void renderFamilyDocIntroView() {
        int price = mDoctorDetail.mHomeDocService.mPrice.weekPrice;
        mPriceView.setText(at.formatPrice1(price));

        mIconImageView.setEnabled(price >= 0);

        mBuyerNumView.setText(getActivity().getString(R.string.add_reg_doc_buyer_num,
                mDoctorDetail.mHomeDocService.mPurchaseNum));
    }

    /**
     * Shown only in the bought header; the text lists the start and end dates from the service
     * detail.
     */
    private void renderServicePeriodView() {
        mServicePeriodView.setVisibility(View.VISIBLE);
        mServicePeriodView.setText(
                String.format(Locale.getDefault(),
                        "已购买，服务期：%s至%s",
                        mDoctorDetail.mHomeDocService.mStartDate,
                        mDoctorDetail.mHomeDocService.mEndDate));
    }

    /**
     * Math.abs displays a negative price by its size, so -30 shows as 30. Each formatted string is
     * passed through aj.getSpannable.
     */
    private void renderServicesView() {
        mTextPriceView.setText(aj.getSpannable(getString(R.string.family_doc_price,
                Math.abs(mDoctorDetail.mGraphService.mPrice))));

        mPhonePriceView.setText(aj.getSpannable(getString(R.string.family_doc_price,
                Math.abs(mDoctorDetail.mTelephoneService.mPrice))));
    }

    protected View getBoughtHeaderView() {
        // Inflated with no parent. Binding must come before the render calls because they write to
        // the bound fields.
        View header = getActivity().getLayoutInflater().inflate(R.layout.layout_family_doc_home_bought_header, null);
        ViewBinder.bindView(header, this);

        renderDocInfoView();
        renderServicePeriodView();

        // Only the bought header wires the text-ask and phone-ask blocks, to c_2 and d.
        mTextAskLayout.setOnClickListener(new c_2(this));
        mPhoneAskLayout.setOnClickListener(new d(this));

        return header;
    }

    protected View getUnboughtHeaderView() {
        // The unbought header shows the service intro, text and phone prices, and doctor info; no
        // ask click handlers are attached.
        View header = getActivity().getLayoutInflater().inflate(R.layout.layout_family_doc_home_header, null);
        ViewBinder.bindView(header, this);

        renderFamilyDocIntroView();
        renderServicesView();
        renderDocInfoView();

        return header;
    }

    @Override
    public View getUserCommentsTitleHeader() {
        // The comments title only appears once the detail is loaded and the service is not
        // purchased.
        return (mDoctorDetail == null || mDoctorDetail.mHomeDocService.mIsPurchased) ? null :
                super.getUserCommentsTitleHeader();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return mDoctorDetail != null && !mDoctorDetail.mHomeDocService.mIsPurchased;
    }

    @Override
    protected void loadDataList(boolean cleanData, boolean addList) {
        // No request is made here. The status is set to idle and the adapter is emptied, so a
        // purchased page shows only its header.
        if (mDoctorDetail == null || mDoctorDetail.mHomeDocService.mIsPurchased) {
            setListStatus$42fedec5(me.garsavio.GarsavioDoctor.Fragment.Base.g.STATE_IDLE$7ad4e2a0);
            getListAdapter().clearItems();
        } else {
            super.loadDataList(cleanData, addList);
        }
    }

    /**
     * Every call adds another header to the list.
     */
    protected void setDoctorDetail(me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 detail) {
        mDoctorDetail = detail;
        if (detail.mHomeDocService.mIsPurchased) {
            addHeader(getBoughtHeaderView());
        } else {
            addHeader(getUnboughtHeaderView());
        }

        // Loads with cleanData false and addList true; loadDataList skips the fetch when the
        // service is purchased.
        loadDataList(false, true);
    }

}
