/*
 * Shows a doctor's text or phone consultation page, with a doctor header on top of a problem list
 * fragment and a payment area below it. parseExtras can switch the mode and doctor id from a
 * launch URI and writes both back into the intent. onContinueCreate adds the list fragment with
 * the intent extras, and onResume and onRetryClicked call loadDoctorDetail. That method either
 * reuses a detail record passed in the intent or requests one from the server.
 * loadDoctorDetailView then fills the header and the payment views from it, and gotoPayment picks
 * the next activity from the mode and the purchase state.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask;

import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Base.CYSupportNetworkActivity;
import me.garsavio.GarsavioDoctor.Activities.Payment.DoctorTextAskPayActivity;
import me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor.FamilyDoctorStartAskActivity;
import me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor.FamilyDoctorStartPhoneAskActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Utility.x;
import me.garsavio.GarsavioDoctor.Widget.WebImageView;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Navigator.URLRegister;

@ContentView(id = R.layout.activity_clinic_doctor_ask_470)
@URLRegister(url = "garsavio://clinic/doctor/ask")
public class ClinicDoctorAskActivity extends CYSupportNetworkActivity implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2 {

    /**
     * Doctor id from extra "f4"; parseExtras replaces it when the launch URI has a non-empty
     * doctor_id query parameter.
     */
    @IntentArgs(key = "f4")
    protected String mDoctorId;
    /**
     * Defaults to text mode; parseExtras sets it to false when the launch URI contains "inquiry",
     * which turns on every phone-consultation branch below.
     */
    @IntentArgs(key = "z4")
    protected boolean mIsTextAsk = true;
    /**
     * Starts as the intent's name, but loadDoctorDetailView replaces it with the name from the
     * detail record.
     */
    @IntentArgs(key = "f5")
    protected String mDoctorName;
    /**
     * When present on entry, loadDoctorDetail skips the network request and builds the views from
     * this record at once.
     */
    @IntentArgs(key = "z13")
    protected me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 mDoctorDetail;

    /**
     * Set in onContinueCreate; loadDoctorDetailView adds its header to it, so it must exist before
     * the detail view is built.
     */
    protected ClinicDoctorAskProblemListFragment mFragment;

    /**
     * Star 4 ends up in the fragment's request query as star=4, while the remarks activity passes
     * 0 for the same list.
     */
    public ClinicDoctorAskProblemListFragment getProblemFragment() { // 回复列表
        ClinicDoctorAskProblemListFragment fragment = new ClinicDoctorAskProblemListFragment();
        fragment.setStar(4);
        return fragment;
    }

    @ClickResponder(idStr = "doctor_ask_textview_pay")
    protected void gotoPayment(View view) {
        // In text mode a purchased private-doctor service goes straight to asking with a title
        // extra "d5"; otherwise it goes to the text payment page with name, avatar and the graph
        // service price. Phone mode has the same split unless phone asks are disabled.
        if (this.isTextAsk()) {
            if (this.mDoctorDetail.mHomeDocService.mIsPurchased) {
                NV.o(this,
                        FamilyDoctorStartAskActivity.class,
                        "f4", this.mDoctorId,
                        "d5", String.format(Locale.getDefault(), "%s医生图文咨询", this.mDoctorName));
            } else {
                NV.o(this,
                        DoctorTextAskPayActivity.class,
                        "f4", this.mDoctorId,
                        "f5", this.mDoctorName,
                        "g8", this.mDoctorDetail.mAvatar,
                        "g9", this.mDoctorDetail.mGraphService.mPrice);
            }

        } else {
            if (this.isTelAskDisabled()) {
                this.showToast("该版本目前不支持电话咨询");
            } else {
                if (this.mDoctorDetail.mHomeDocService.mIsPurchased) {
                    NV.o(this,
                            FamilyDoctorStartPhoneAskActivity.class,
                            "f4", this.mDoctorId,
                            "z13", this.mDoctorDetail,
                            "f5", this.mDoctorName);
                } else {
                    NV.o(this, DoctorPhoneAskPayActivity.class,
                            "f4", this.mDoctorId,
                            "z13", this.mDoctorDetail,
                            "f5", this.mDoctorName);
                }
            }
        }
    }

    /**
     * Phone consultation counts as disabled only when both show_alipay and show_unionpay resources
     * are false; either one true enables it.
     */
    protected boolean isTelAskDisabled() {
        return !this.getResources().getBoolean(R.bool.show_alipay) && !this.getResources().getBoolean(R.bool.show_unionpay);
    }

    protected boolean isTextAsk() {
        return this.mIsTextAsk;
    }

    protected void loadDoctorDetail() {
        // Because onResume calls this on every resume, a record that is already present only
        // rebuilds the view. The header is replaced rather than stacked, since addHeader clears
        // old headers first.
        if (this.mDoctorDetail != null) {
            this.getLoadingFragment().hide();
            this.loadDoctorDetailView();
            return;
        }

        this.getLoadingFragment().showLoading();
        // For doctor id "123" this gives "/api/v4/doctor/123/detail".
        String path = String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", this.mDoctorId);
        et op = new et(path, me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class, new a_2(this));
        op.sendOperation(this.getScheduler());
    }

    protected void loadDoctorDetailView() {
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.view_clinic_doctor_ask_detail, null);
        // The server name replaces the intent name here, so the title and the no-service message
        // use it from now on.
        this.mDoctorName = this.mDoctorDetail.mDoctorName;
        this.setTitle(this.mDoctorName + (this.isTextAsk() ? "大夫图文咨询" : "大夫电话咨询"));

        WebImageView iv = (WebImageView) view.findViewById(R.id.doc_iv_portrait);
        iv.setImageURL(this.mDoctorDetail.mAvatar, this);
        ((TextView) view.findViewById(R.id.doc_tv_name)).setText(this.mDoctorName);
        ((TextView) view.findViewById(R.id.doc_tv_title)).setText(this.mDoctorDetail.mDoctorTitle);
        ((TextView) view.findViewById(R.id.doc_tv_expertise)).setText(this.mDoctorDetail.mGoodAt);
        ((TextView) view.findViewById(R.id.doc_tv_recommend_num)).setText(this.mDoctorDetail.mRecommendRate);
        TextView tv = (TextView) view.findViewById(R.id.doc_tv_above_peer);
        tv.setText(this.mDoctorDetail.mRecommendHint);
        tv.setCompoundDrawablesWithIntrinsicBounds(this.mDoctorDetail.mRecommendTrend ? R.drawable.arrow_up : R.drawable.arrow_down,
                0, 0, 0);

        // 医生频道图文、电话咨询信息
        me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.b_2 graphInfo;
        // Every price, purchase count and volunteer field below comes from this one service
        // record, chosen by the mode.
        if (this.isTextAsk()) {
            graphInfo = this.mDoctorDetail.mGraphService;
        } else {
            graphInfo = this.mDoctorDetail.mTelephoneService;
        }
        ((TextView) view.findViewById(R.id.doctor_ask_textview_text_price)).setText(at.formatPrice1(graphInfo.mPrice));
        ((TextView) view.findViewById(R.id.doctor_ask_textview_purchase_num)).setText(graphInfo.mPurchaseNum + "人购买");

        TextView numTextView = (TextView) view.findViewById(R.id.doctor_ask_textview_left_num_tip);
        TextView oldPriceTextView = (TextView) view.findViewById(R.id.doctor_ask_textview_text_old_price);
        // With volunteer info, the old price shows struck through only when above 0, and the
        // remaining-chances tip shows only when mLeftNum is above 0. For example, mLeftNum 3 shows
        // the tip with 3, and 0 hides it.
        if(graphInfo.mVolunteerInfo != null){
            numTextView.setVisibility(View.VISIBLE);
            oldPriceTextView.setVisibility(View.VISIBLE);
            if(graphInfo.mVolunteerInfo.oldPrice > 0){
                oldPriceTextView.setText(String.format("原价：%s元", graphInfo.mVolunteerInfo.oldPrice));
                // Adds strike-through to the paint's existing flags.
                oldPriceTextView.getPaint().setFlags(oldPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                oldPriceTextView.setVisibility(View.GONE);
            }
            if(graphInfo.mVolunteerInfo.mLeftNum > 0){
                numTextView.setText(String.format("还剩%s个机会", graphInfo.mVolunteerInfo.mLeftNum));
                numTextView.setBackgroundResource(R.drawable.button_bkg_green_normal_40);
            }else {
                numTextView.setVisibility(View.GONE);
            }
        }else{
            oldPriceTextView.setVisibility(View.GONE);
            numTextView.setVisibility(View.GONE);
        }

        ImageView problemImageView = (ImageView) view.findViewById(R.id.doctor_ask_imageview_icon);
        if (this.isTextAsk()) {
            problemImageView.setImageResource(R.drawable.btn_text_problem);
            // A negative price is the case that later shows the "service not offered" message, so
            // the icon is disabled exactly then.
            problemImageView.setEnabled(graphInfo.mPrice >= 0);
        } else {
            problemImageView.setImageResource(R.drawable.btn_phone_problem);
            problemImageView.setEnabled(graphInfo.mPrice >= 0);
        }

        TextView problemTextView = (TextView) view.findViewById(R.id.doctor_ask_textview_common_ask);
        problemTextView.setText(this.isTextAsk() ? "图文咨询" : "电话咨询");

        view.findViewById(R.id.doc_layout_doc_info).setOnClickListener(new b_2(this));

        this.mFragment.addHeader(view);

        // 支付信息
        final LinearLayout normalLayout = (LinearLayout) findViewById(R.id.doctor_ask_normal_layout);
        final LinearLayout volunteerLayout = (LinearLayout) findViewById(R.id.doctor_ask_volunteer_layout);
        TextView textView1 = (TextView) findViewById(R.id.doctor_ask_textview_text_price1);
        TextView textView2 = (TextView) findViewById(R.id.doctor_ask_textview_text_vip_price);
        TextView volunteerPriceTextView = (TextView) findViewById(R.id.doctor_ask_volunteer_tv_price);
        TextView volunteeroldPriceTextView = (TextView) findViewById(R.id.doctor_ask_volunteer_tv_old_price);
        // The volunteer layout needs quota left. Volunteer info with mLeftNum 0 falls through to
        // the normal layout.
        if(graphInfo.mVolunteerInfo != null && graphInfo.mVolunteerInfo.mLeftNum > 0){
            normalLayout.setVisibility(View.GONE);
            volunteerLayout.setVisibility(View.VISIBLE);
            volunteeroldPriceTextView.setText(String.format("原价：%s元", graphInfo.mVolunteerInfo.oldPrice));
            // The strike-through flag is always OR-ed in; the visibility on the next line decides
            // whether the old price shows.
            volunteeroldPriceTextView.getPaint().setFlags(volunteeroldPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            volunteeroldPriceTextView.setVisibility(graphInfo.mVolunteerInfo.oldPrice > 0 ? View.VISIBLE :View.GONE);
            volunteerPriceTextView.setText(at.formatPrice1(graphInfo.mPrice));
            this.findViewById(R.id.doctor_ask_textview_pay).setVisibility(View.VISIBLE);
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            volunteerLayout.setVisibility(View.GONE);
            // A purchased private-doctor service shows the free labels. Otherwise a price of 0 or
            // more shows the price and the VIP price, and a negative price hides the ask layout as
            // INVISIBLE (it keeps its space) and shows the no-service text instead.
            if (this.mDoctorDetail.mHomeDocService.mIsPurchased) {
                textView1.setText("免费");
                textView2.setText("私人医生服务期间免费" + (this.isTextAsk() ? "提问" : "预约"));
                ((TextView) this.findViewById(R.id.doctor_ask_textview_pay)).setText(this.isTextAsk() ? "立即提问" : "立即预约");
                this.findViewById(R.id.doctor_ask_textview_pay).setVisibility(View.VISIBLE);
            } else {
                if (graphInfo.mPrice >= 0) {
                    textView1.setText(at.formatPrice(graphInfo.mPrice));
                    textView2.setText(String.format(Locale.getDefault(), "会员价%d元，需支付宝", graphInfo.mVipPrice));
                    this.findViewById(R.id.doctor_ask_textview_pay).setVisibility(View.VISIBLE);
                } else {
                    this.findViewById(R.id.doctor_ask_layout_ask).setVisibility(View.INVISIBLE);
                    TextView noServiceText = (TextView) this.findViewById(R.id.doctor_ask_layout_no_service);
                    noServiceText.setVisibility(View.VISIBLE);
                    noServiceText.setText(this.mDoctorName + "大夫未提供" + (this.isTextAsk() ? "图文咨询" : "电话咨询") + "服务");
                }
            }
        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);

        // Gives an early title from the intent name; loadDoctorDetailView retitles once the detail
        // arrives.
        if (!TextUtils.isEmpty(this.mDoctorName)) {
            this.setTitle(this.mDoctorName + (this.isTextAsk() ? "大夫图文咨询" : "大夫电话咨询"));
        }

        // Registering this activity lets the loading fragment's retry reach onRetryClicked, which
        // reloads the detail.
        this.getLoadingFragment().setCallback(this);

        FragmentManager fragmentManager = this.getSupportFragmentManager();

        // Append fragment at runtime
        String name = this.getClass().getName();
        this.mFragment = this.getProblemFragment();
        // The fragment reads its doctor id from "f4" in these extras, which is why parseExtras
        // writes the URI's doctor_id back into the intent.
        this.mFragment.setArguments(this.getIntent().getExtras());
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(R.id.refreshablelist_layout_fragment_container, this.mFragment, name);
        trans.commit();

        x.getInstance(this).addEvent(this.isTextAsk() ? "医生图文咨询" : "医生电话咨询");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads, or rebuilds from the existing record, on every resume.
        this.loadDoctorDetail();
    }

    @Override
    public void onRetryClicked() {
        this.loadDoctorDetail();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            String uriStr = uri.toString();
            // Any occurrence of "inquiry" in the whole URI string switches to phone mode, and the
            // mode is written back as "z4" even when unchanged.
            if (uriStr.contains("inquiry")) {
                this.mIsTextAsk = false;
            }
            this.getIntent().putExtra("z4", this.mIsTextAsk);

            // An empty or missing doctor_id keeps the id from the "f4" extra.
            String doctorId = uri.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(doctorId)) {
                this.mDoctorId = doctorId;
                this.getIntent().putExtra("f4", this.mDoctorId);
            }
        }
    }
}
