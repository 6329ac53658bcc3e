/*
 * Extends the clinic doctor's ask-problem list with a header describing the doctor for add-reg.
 * initView requests /api/v4/doctor/{docId}/detail with callback e. getHeaderView builds the header
 * from docDetail, which must hold the parsed detail before it runs. The header shows the price,
 * buyer count, name, title, expertise, avatar and recommendation figures, and a tap on the doctor
 * block goes to listener f.
 */
package me.garsavio.GarsavioDoctor.Modules.AddReg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask.ClinicDoctorAskProblemListFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Utils.ViewBinder;

public class AddRegDocHomeFragment extends ClinicDoctorAskProblemListFragment {

    @IntentArgs(key = "f4")
    String docId;

    me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 docDetail;

    // 医生信息部分
    @ViewBinding(id = R.id.doc_layout_doc_info)
    private ViewGroup docInfoLayout;
    @ViewBinding(id = R.id.doc_iv_portrait)
    private WebImageView portraitView;
    @ViewBinding(id = R.id.doc_tv_name)
    private TextView nameView;
    @ViewBinding(id = R.id.doc_tv_title)
    private TextView mTitleView;
    @ViewBinding(id = R.id.doc_tv_expertise)
    private TextView expertiseView;
    @ViewBinding(id = R.id.add_reg_tv_price)
    private TextView priceView;
    @ViewBinding(id = R.id.add_reg_tv_buyer_num)
    private TextView buyerNumView;
    @ViewBinding(id = R.id.doc_tv_recommend_num)
    private TextView recommendNumView;
    @ViewBinding(id = R.id.doc_tv_above_peer)
    private TextView abovePeerView;

    final View getHeaderView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View headView = inflater.inflate(R.layout.layout_add_reg_doc_home_header, null);

        // The annotated fields are bound against headView here, so this call must come before any
        // of them is used below.
        ViewBinder.bindView(headView, this);

        int price = this.docDetail.mAddRegService.mPrice;
        priceView.setText(at.formatPrice1(price));
        // A negative price disables the icon: -1 gives false, while 0 or 50 gives true.
        headView.findViewById(R.id.add_reg_imageview_icon).setEnabled(price >= 0);

        // The purchase count fills the add_reg_doc_buyer_num format string.
        buyerNumView.setText(getActivity().getString(R.string.add_reg_doc_buyer_num, docDetail.mAddRegService.mPurchaseNum));

        nameView.setText(docDetail.mDoctorName);
        mTitleView.setText(docDetail.mDoctorTitle);
        expertiseView.setText(docDetail.mGoodAt);
        portraitView.setImageURL(docDetail.mAvatar, getActivity());
        recommendNumView.setText(docDetail.mRecommendRate);

        abovePeerView.setText(docDetail.mRecommendHint);
        // mRecommendTrend true picks arrow_up and false picks arrow_down. The drawable goes on the
        // left, and the zeros mean no drawable on the other sides.
        int drawableId = docDetail.mRecommendTrend ? R.drawable.arrow_up : R.drawable.arrow_down;
        abovePeerView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);

        docInfoLayout.setOnClickListener(new f(this));
        return headView;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // 获取门诊医生的信息
        final String docDetail = String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", docId);
        et getDocDetail = new et(docDetail, me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class, new e(this));
        getDocDetail.sendOperation(getScheduler());
    }
}
