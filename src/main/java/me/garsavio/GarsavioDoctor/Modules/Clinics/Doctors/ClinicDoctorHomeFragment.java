/*
 * Shows one clinic doctor's profile: header, up to three service ratings, four paid services with
 * prices, a follow button, and entry points to ask, reserve, rate, thank and topic screens.
 * onResume renders a detail object the host already supplied, or requests it from the detail API
 * with h as callback, and it requests extra info through k on every resume. loadViews and the
 * service click handlers all read mDoctorDetail, so they assume it is non-null. A negative price
 * marks a service as not offered: its click shows a toast instead of navigating, its price text is
 * cleared and its icon is disabled.
 */
package me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.Account.GarsavioLoginActivity40;
import me.garsavio.GarsavioDoctor.Activities.Clinic.ClinicDoctorDetailActivity;
import me.garsavio.GarsavioDoctor.Fragment.Base.CYDoctorNetworkFragment;
import me.garsavio.GarsavioDoctor.Fragment.Base.GarsavioLoadingFragment;
import me.garsavio.GarsavioDoctor.Modules.AddReg.AddRegDocHomeActivity;
import me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor.FamilyDocHomeActivity;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask.ClinicDoctorAskActivity;
import me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.Ask.ClinicDoctorRemarkActivity47;
import me.garsavio.GarsavioDoctor.Modules.ThankDoctor.ThankDoctorActivity;
import me.garsavio.GarsavioDoctor.Modules.Topic.TopicListActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.Utility.at;
import me.garsavio.GarsavioDoctor.Utility.x;
import me.garsavio.GarsavioDoctor.Widget.RoundedImageView;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Network.Http.G7HttpMethod;

@ContentView(id = R.layout.fragment_clinic_doctor_home)
public class ClinicDoctorHomeFragment extends CYDoctorNetworkFragment
        implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2 {

    private static final String SUBMITING_DIALOG = "s";

    @IntentArgs(key = "f4")
    protected String mDoctorId;

    @IntentArgs(key = "f5")
    protected String mDoctorName;

    /**
     * ClinicDoctorHomeActivity may assign this field directly. While it is null, onResume fetches
     * the detail instead of rendering.
     */
    protected a_2 mDoctorDetail;

    @ViewBinding(id = R.id.doctor_home_textview_hospital)
    private TextView mHospitalView;

    @ViewBinding(id = R.id.doctor_home_textview_promise)
    private TextView mPromiseView;

    /**
     * Both listed views share this handler, and each passes the doctor id under key f4.
     */
    @ClickResponder(idStr = {"doctor_home_textview_detail", "doctor_home_textview_goodat"})
    protected void gotoDoctorDetail(View v) {
        NV.o(this, ClinicDoctorDetailActivity.class, "f4", mDoctorId);
    }

    @ClickResponder(id = R.id.doctor_home_textview_thanks_text)
    private void onThanksClick(View v) {
        NV.o(this, ThankDoctorActivity.class, "f4", mDoctorId);
    }

    protected boolean isFavored() {
        return me.garsavio.GarsavioDoctor.g.b_2.getInstance(getAppContext()).isFavored(mDoctorId);
    }

    @ClickResponder(idStr = "doctor_home_linearlayout_phone_ask")
    protected void gotoPhoneAsk(View v) {
        // A negative telephone price means the service is off. For example, a price of -1 shows
        // the toast built from mDoctorName and returns without navigating, while 0 counts as
        // available.
        if (mDoctorDetail.mTelephoneService.mPrice < 0) {
            showToast(mDoctorName + "医生暂时未提供电话咨询服务");
            return;
        }

        // Both ask buttons open the same activity with the same id and name. Only the z4 flag
        // differs: false here, true in gotoTextAsk.
        NV.o(this, ClinicDoctorAskActivity.class,
                "z4", Boolean.valueOf(false),
                "f4", mDoctorId, "f5", mDoctorName);
    }

    @ClickResponder(idStr = "doctor_home_linearlayout_text_ask")
    protected void gotoTextAsk(View v) {
        if (mDoctorDetail.mGraphService.mPrice < 0) {
            showToast(mDoctorName + "医生暂时未提供图文咨询服务");
            return;
        }

        NV.o(this, ClinicDoctorAskActivity.class,
                "z4", Boolean.valueOf(true),
                "f4", mDoctorId, "f5", mDoctorName);
    }

    @ClickResponder(idStr = {"doctor_home_linearlayout_family_doc"})
    protected void gotoFamilyDoctor(View v) {
        // Home-doctor availability is judged only by the weekly price, so mHomeDocService and its
        // mPrice must both be non-null here.
        if (mDoctorDetail.mHomeDocService.mPrice.weekPrice < 0) {
            showToast(mDoctorName + "医生暂时未提供私人医生服务");
            return;
        }

        NV.o(this, FamilyDocHomeActivity.class, "f4", mDoctorId);
    }

    @ClickResponder(id = R.id.doctor_home_textview_rate)
    protected void viewRate(View v) {
        NV.o(this, ClinicDoctorRemarkActivity47.class, "f4", mDoctorId);
    }

    @ClickResponder(id = R.id.doctor_home_button_fold_ratings)
    protected void onClickFoldRatings(View btn) {
        View otherRateLayout = findViewById(R.id.doctor_home_layout_otherrate);
        // The arrow image tracks the state: up when expanded, down when hidden. A layout that is
        // INVISIBLE rather than GONE falls to the else branch and collapses to GONE.
        if (otherRateLayout.getVisibility() == View.GONE) {
            otherRateLayout.setVisibility(View.VISIBLE);
            ((ImageView) btn).setImageResource(R.drawable.up);
        } else {
            otherRateLayout.setVisibility(View.GONE);
            ((ImageView) btn).setImageResource(R.drawable.down);
        }
    }

    @ClickResponder(id = R.id.doctor_home_button_follow)
    protected void onClickFollow(View v) {
        // A signed-out user gets GarsavioLoginActivity40 passed to NV.o instead, and no follow
        // request is built.
        if (!me.garsavio.GarsavioDoctor.r.a_2.getUser(getActivity()).isLoggedIn()) {
            NV.o(getActivity(), GarsavioLoginActivity40.class);
            return;
        }

        // The follow parameter inverts the current state: an already followed doctor sends 0,
        // otherwise 1, so one button toggles both ways. The callback i receives this fragment.
        et op = new et("/api/v5/doctor/" + mDoctorId + "/follow", null, new String[]{"follow", mDoctorDetail.mHasFollowed ? "0" : "1"}, G7HttpMethod.POST, new i(this));
        getScheduler().sendBlockOperation(getActivity(), op, getString(R.string.submitting));
    }

    protected void loadDoctorDetail() {
        GarsavioLoadingFragment lf = getLoadingFragment();
        // The loading view is shown before the request, and loadViews hides it again.
        lf.showLoading();

        // For id 123 this gives /api/v4/doctor/123/detail. The locale does not change a %s string
        // argument.
        String url = String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", mDoctorId);
        et op = new et(url, a_2.class, new h(this));
        op.sendOperation(getScheduler());
    }

    protected void loadDoctorExtraInfo() {
        // Runs on every resume, whether the detail was fetched or handed in. The callback j gets
        // both this fragment and its activity.
        k op = new k(mDoctorId, new j(this, getActivity()));
        getScheduler().sendOperation(op);
    }

    /**
     * Fills every view from mDoctorDetail, so call it only once that field and the service objects
     * it reads are non-null.
     */
    protected void loadViews() {
        GarsavioLoadingFragment lf = getLoadingFragment();
        lf.hide();

        // The title joins the doctor name, the clinic name and the clinic suffix with no
        // separator.
        getGarsavioActionBar().setTitle(mDoctorDetail.mDoctorName + mDoctorDetail.mClinicName + "诊所");

        setFollowStatus();

        // An empty promotion or hospital only sets the view to GONE. The text branch does not
        // touch visibility, so a view hidden by an earlier call stays hidden.
        if (!TextUtils.isEmpty(mDoctorDetail.mPromotion)){
            mPromiseView.setText(mDoctorDetail.mPromotion);
        } else {
            mPromiseView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mDoctorDetail.mHospital)){
            mHospitalView.setText(mDoctorDetail.mHospital);
        } else {
            mHospitalView.setVisibility(View.GONE);
        }

        RoundedImageView riv = (RoundedImageView) findViewById(R.id.doctor_home_webimageview_avatar);
        riv.setImageURL(mDoctorDetail.mAvatar, getActivity());

        TextView tv = (TextView) findViewById(R.id.doctor_home_textview_name);
        tv.setText(mDoctorDetail.mDoctorName);

        tv = (TextView) findViewById(R.id.doctor_home_textview_title);
        tv.setText(mDoctorDetail.mTitle);

        tv = (TextView) findViewById(R.id.doctor_home_textview_goodat);
        tv.setText(mDoctorDetail.mGoodAt);

        if (mDoctorDetail.mServiceRatings != null) {
            // Ratings map by index onto three fixed layouts. With two ratings the third layout is
            // left as it is, and any entries past the third are ignored.
            int[] layoutIds = new int[]{
                    R.id.doctor_home_layout_rate1,
                    R.id.doctor_home_layout_rate2,
                    R.id.doctor_home_layout_rate3
            };
            for (int i = 0; i < layoutIds.length; i++) {
                if (mDoctorDetail.mServiceRatings.size() > i) {
                    View layout = findViewById(layoutIds[i]);
                    tv = (TextView) layout.findViewById(R.id.doctor_home_textview_recommend_name);
                    tv.setText(mDoctorDetail.mServiceRatings.get(i).ratingName);

                    tv = (TextView) layout.findViewById(R.id.doctor_home_textview_recommend_rate);
                    // The empty-string prefix makes the rate a CharSequence. Otherwise
                    // setText(int) would treat the number as a resource id.
                    tv.setText("" + mDoctorDetail.mServiceRatings.get(i).recommendRate);

                    tv = (TextView) layout.findViewById(R.id.doctor_home_textview_recommend_hint);
                    tv.setText(mDoctorDetail.mServiceRatings.get(i).ratingHint);

                    // The trend flag picks the left drawable: true gives the up arrow, false the
                    // down arrow.
                    tv.setCompoundDrawablesWithIntrinsicBounds(mDoctorDetail.mServiceRatings.get(i).trend ? R.drawable.arrow_up : R.drawable.arrow_down, 0, 0, 0);
                }
            }
        }

        tv = (TextView) findViewById(R.id.doctor_home_textview_homedoc_status);
        // Purchase count and rating pass through %s, so they print in string form. For example, 12
        // and 4.5 appear unchanged in the fixed text.
        tv.setText(String.format("%s人购买，用户评价：%s星", mDoctorDetail.mHomeDocService.mPurchaseNum, mDoctorDetail.mHomeDocService.mRate));

        tv = (TextView) findViewById(R.id.doctor_home_textview_text_ask_status);
        tv.setText(String.format("%s人购买，用户评价：%s星", mDoctorDetail.mGraphService.mPurchaseNum, mDoctorDetail.mGraphService.mRate));

        tv = (TextView) findViewById(R.id.doctor_home_textview_phone_ask_status);
        tv.setText(String.format("%s人购买，用户评价：%s星", mDoctorDetail.mTelephoneService.mPurchaseNum, mDoctorDetail.mTelephoneService.mRate));

        tv = (TextView) findViewById(R.id.doctor_home_textview_reserve_status);
        // The reservation line shows only the purchase count, with no rating.
        tv.setText(String.format("%s人购买", mDoctorDetail.mAddRegService.mPurchaseNum));

        // Each of the four service blocks follows one rule. A price of 0 or more shows formatted
        // text and enables the icon, and a negative price clears the text and disables it,
        // matching the checks in the click handlers.
        if (mDoctorDetail.mGraphService.mPrice >= 0) {
            tv = (TextView) findViewById(R.id.doctor_home_textview_text_price);
            tv.setText(at.formatPrice(mDoctorDetail.mGraphService.mPrice));

            View v = findViewById(R.id.doctor_home_imageview_text_icon);
            v.setEnabled(true);
        } else {
            tv = (TextView) findViewById(R.id.doctor_home_textview_text_price);
            tv.setText("");

            View v = findViewById(R.id.doctor_home_imageview_text_icon);
            v.setEnabled(false);
        }

        if (mDoctorDetail.mTelephoneService.mPrice >= 0) {
            tv = (TextView) findViewById(R.id.doctor_home_textview_phone_price);
            tv.setText(at.formatPrice(mDoctorDetail.mTelephoneService.mPrice));

            View v = findViewById(R.id.doctor_home_imageview_phone_icon);
            v.setEnabled(true);
        } else {
            tv = (TextView) findViewById(R.id.doctor_home_textview_phone_price);
            tv.setText("");

            View v = findViewById(R.id.doctor_home_imageview_phone_icon);
            v.setEnabled(false);
        }

        if (mDoctorDetail.mAddRegService.mPrice >= 0) {
            tv = (TextView) findViewById(R.id.doctor_home_textview_reserve_price);
            tv.setText(at.formatPrice(mDoctorDetail.mAddRegService.mPrice));

            View v = findViewById(R.id.doctor_home_iv_add_reg);
            v.setEnabled(true);
        } else {
            tv = (TextView) findViewById(R.id.doctor_home_textview_reserve_price);
            tv.setText("");
            findViewById(R.id.doctor_home_iv_add_reg).setEnabled(false);
        }

        if (mDoctorDetail.mHomeDocService.mPrice.weekPrice >= 0) {
            tv = (TextView) findViewById(R.id.doctor_home_textview_homedoc_price);
            // The weekly price gets a per-week suffix.
            tv.setText(at.formatPrice(mDoctorDetail.mHomeDocService.mPrice.weekPrice) + "/周");

            View v = findViewById(R.id.doctor_home_imageview_homedoc_icon);
            v.setEnabled(true);
        } else {
            tv = (TextView) findViewById(R.id.doctor_home_textview_homedoc_price);
            tv.setText("");

            View v = findViewById(R.id.doctor_home_imageview_homedoc_icon);
            v.setEnabled(false);
        }
    }

    @ClickResponder(id = R.id.doctor_home_button_topic)
    protected void onClickTopic(View v) {
        NV.o(this, TopicListActivity.class,
                "f4", mDoctorId, "f5", mDoctorName);
    }

    protected GarsavioLoadingFragment getLoadingFragment() {
        // getFragmentManager, not the child manager, is used, so the loading fragment is looked up
        // among the host activity's fragments.
        GarsavioLoadingFragment lf = (GarsavioLoadingFragment) getFragmentManager().findFragmentById(R.id.fragment_loading);
        return lf;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        x.getInstance(getActivity()).addEvent("医生个人主页");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once mDoctorDetail is non-null, later resumes render from it rather than fetching again.
        if (mDoctorDetail == null) {
            loadDoctorDetail();
        } else {
            loadViews();
        }

        loadDoctorExtraInfo();
    }

    @Override
    public void onRetryClicked() {
        loadDoctorDetail();
    }

    @ClickResponder(idStr = "doctor_home_layout_add_reg")
    private void onAddRegClicked(View v) {
        if (mDoctorDetail.mAddRegService.mPrice < 0) {
            showToast(mDoctorName + "医生暂时未提供门诊预约服务");

            return;
        }
        NV.o(this, AddRegDocHomeActivity.class, "f4",
                mDoctorId, "f5", mDoctorName);
    }

    public void setDoctorId(String mDoctorId) {
        this.mDoctorId = mDoctorId;
    }

    protected void setFollowStatus() {
        TextView tv = (TextView) findViewById(R.id.doctor_home_button_follow);
        // The followed branch sets its text look through a style resource, and the other branch
        // sets only a text color. Each branch replaces the background and label, so the button
        // reflects the latest mHasFollowed.
        if (mDoctorDetail.mHasFollowed) {
            tv.setBackgroundResource(R.drawable.button_bkg_gray_40);
            tv.setTextAppearance(getActivity(), R.style.TextAppearance_Large_White);
            tv.setText(R.string.doctor_home_unfollow);
        } else {
            tv.setBackgroundResource(R.drawable.button_bkg_white_with_green_stroke);
            tv.setTextColor(getResources().getColor(R.color.button_bkg_green_solid_normal));
            tv.setText(R.string.doctor_follow_add);
        }

        // Fan counts below 200 show a fixed label instead of the number. For example, 150 gives
        // the fixed label and 250 gives the count itself.
        if (mDoctorDetail.mFansCount < 200) {
            tv = (TextView) findViewById(R.id.doctor_home_textview_fans);
            tv.setText("粉丝100+");
        } else {
            tv = (TextView) findViewById(R.id.doctor_home_textview_fans);
            tv.setText("粉丝" + mDoctorDetail.mFansCount);
        }
    }

    public void setDoctorName(String doctorName) {
        this.mDoctorName = doctorName;
    }
}
