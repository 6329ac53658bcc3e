/*
 * Shows a doctor's home page with a header card built from a ClinicDoctorDetail, on top of the
 * problem list inherited from ClinicDoctorAskProblemListFragment. initView sends a detail request
 * for docId and hands the parsed result to DocDetailCallback. getHeaderView reads docDetail, so
 * docDetail must be assigned before it is called. If docDetail or its mAddRegService is null, the
 * header build throws a NullPointerException.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorAskProblemListFragment;
import me.garsavio.askdoc.DrawableRes;
import me.garsavio.askdoc.IdRes;
import me.garsavio.askdoc.LayoutRes;
import me.garsavio.askdoc.StringRes;
import me.garsavio.base.image.WebImageView;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.operation.ApiRequest;
import me.garsavio.utils.text.PriceUtils;

/**
 * Doctor Home
 *
 */
public class AddRegDocHomeFragment extends ClinicDoctorAskProblemListFragment {

    @ViewBinding(idStr = "doc_layout_doc_info")
    private ViewGroup docInfoLayout;

    /**
     * Doctor id taken from the launching intent under key "f4" and placed into the detail request
     * path.
     */
    @IntentArgs(key = "f4")
    String docId;

    @ViewBinding(idStr = "doc_iv_portrait")
    private WebImageView portraitView;
    @ViewBinding(idStr = "doc_tv_name")
    private TextView nameView;
    @ViewBinding(idStr = "doc_tv_title")
    private TextView mTitleView;
    @ViewBinding(idStr = "doc_tv_expertise")
    private TextView expertiseView;
    @ViewBinding(idStr = "doc_tv_recommend_num")
    private TextView recommendNumView;
    @ViewBinding(idStr = "doc_tv_above_peer")
    private TextView abovePeerView;

    @ViewBinding(idStr = "add_reg_tv_price")
    private TextView priceView;

    @ViewBinding(idStr = "add_reg_tv_buyer_num")
    private TextView buyerNumView;

    /**
     * Detail shared between the request callback and getHeaderView.
     */
    ClinicDoctorDetail docDetail;

    final View getHeaderView() {
        final View headerView = getActivity().getLayoutInflater().inflate(LayoutRes.layout_add_reg_doc_home_header, null);
        // Binding runs against the freshly inflated header, so the view fields used below are
        // expected to resolve from this header layout, not from the fragment's own view.
        ViewBinder.bindView(headerView, this);

        int price = docDetail.mAddRegService.mPrice;
        priceView.setText(PriceUtils.formatPrice1(price));
        // A negative price disables the icon and zero or more enables it: -1 disables, 0 enables.
        headerView.findViewById(IdRes.add_reg_imageview_icon).setEnabled(price>=0);
        buyerNumView.setText(getActivity().getString(StringRes.add_reg_doc_buyer_num, docDetail.mAddRegService.mPurchaseNum));

        nameView.setText(docDetail.mDoctorName);
        mTitleView.setText(docDetail.mDoctorTitle);
        expertiseView.setText(docDetail.mGoodAt);
        portraitView.setImageURL(docDetail.mAvatar, getActivity());

        recommendNumView.setText(docDetail.mRecommendRate);
        abovePeerView.setText(docDetail.mRecommendHint);
        // A true trend shows the up arrow, false the down arrow, drawn on the left of the hint
        // text; the zeros leave the other three sides empty.
        int idUpOrDown = docDetail.mRecommendTrend ? DrawableRes.arrow_up : DrawableRes.arrow_down;
        abovePeerView.setCompoundDrawablesWithIntrinsicBounds(idUpOrDown, 0, 0, 0);

        docInfoLayout.setOnClickListener(new DocInfoClickListener(this));
        return headerView;
    }

    @Override
    protected void initView(View view) {
        // The parent view setup runs before the request is sent.
        super.initView(view);

        // With docId "123" this gives "/api/v4/doctor/123/detail"; a null docId puts the text
        // "null" into the path.
        String url = String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", docId);
        // The response is parsed as ClinicDoctorDetail and passed to DocDetailCallback.
        ApiRequest request = new ApiRequest(url, ClinicDoctorDetail.class, new DocDetailCallback(this));
        request.sendOperation(getScheduler());
    }
}
