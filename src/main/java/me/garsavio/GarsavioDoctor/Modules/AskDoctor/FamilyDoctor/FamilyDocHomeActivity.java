/*
 * Hosts a FamilyDocHomeFragment and a purchase bar for one doctor's private-doctor service. The
 * doctor id comes from the "f4" extra, or from a doctor_id query parameter in the launch URI.
 * loadData shows the loading view and requests the doctor detail; it runs on creation, on retry
 * and after a "login_succeed" broadcast. refreshViews sets the bar to purchased, offered or
 * not-offered and passes docDetail to the fragment, so docDetail must be set before it runs. An OK
 * result from the pay screen marks the service purchased with the returned dates, shows a toast
 * and refreshes the views.
 */
package me.garsavio.GarsavioDoctor.Modules.AskDoctor.FamilyDoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

import me.garsavio.GarsavioDoctor.Activities.FragmentWraperActivity2;
import me.garsavio.GarsavioDoctor.Fragment.Base.RefreshableListFragment;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.m.b.et;
import me.garsavio.g7anno.annotation.BroadcastResponder;
import me.garsavio.g7anno.annotation.ClickResponder;
import me.garsavio.g7anno.annotation.ContentView;
import me.garsavio.g7anno.annotation.IntentArgs;
import me.garsavio.g7anno.annotation.ViewBinding;
import me.garsavio.G7Annotation.Navigator.NV;

@ContentView(id = R.layout.activity_family_doc_home)
public class FamilyDocHomeActivity extends FragmentWraperActivity2 implements me.garsavio.GarsavioDoctor.Fragment.Base.b_2 {

    /**
     * Request code for FamilyDocPayActivity; onActivityResult only reacts to results carrying this
     * code.
     */
    public static final int FAMILY_DOC_PAY = 275;
    @IntentArgs(key = "f4")
    private String docId;

    private FamilyDocHomeFragment mFragment;
    me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2 docDetail;

    @ViewBinding(id = R.id.add_reg_doc_tv_price)
    private TextView priceView;
    @ViewBinding(id = R.id.add_reg_doc_tv_vip_price)
    private TextView vipPriceView;
    @ViewBinding(id = R.id.add_reg_doc_tv_pay)
    private TextView payView;

    @BroadcastResponder(action = "login_succeed")
    private void onLogin(Context context, Intent intent) {
        loadData();
    }

    @Override
    protected RefreshableListFragment createFragment(Class<? extends RefreshableListFragment> clazz) {
        // The requested class is ignored and a FamilyDocHomeFragment is always created. It
        // receives this activity's intent extras as its arguments.
        mFragment = (FamilyDocHomeFragment) super.createFragment(FamilyDocHomeFragment.class);
        mFragment.setArguments(getIntent().getExtras());
        return mFragment;
    }

    protected void loadData() {
        getLoadingFragment().showLoading();

        // For example, docId "123" gives "/api/v4/doctor/123/detail".
        String url = String.format(Locale.getDefault(), "/api/v4/doctor/%s/detail", docId);
        // The response is parsed into the doctor-detail type, and b_2 receives this activity.
        et webOperation = new et(url, me.garsavio.GarsavioDoctor.Modules.Clinics.Doctors.a_2.class, new b_2(this));
        webOperation.sendOperation(this.getScheduler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed payments leave docDetail unchanged.
        if (requestCode == FAMILY_DOC_PAY && resultCode == Activity.RESULT_OK) {
            // 弹出提示框
            docDetail.mHomeDocService.mIsPurchased = true;
            docDetail.mHomeDocService.mStartDate = data.getStringExtra("start_date");
            docDetail.mHomeDocService.mEndDate = data.getStringExtra("end_date");

            // A Toast with a custom layout is used so the confirmation shows centred on screen.
            Toast popupView = new Toast(this);
            View popup = getLayoutInflater().inflate(R.layout.dialog_payment_finished, null);
            TextView textView = (TextView) popup.findViewById(R.id.dialog_payfinish_textview_hint);
            textView.setText("购买成功");
            popupView.setView(popup);
            popupView.setGravity(Gravity.CENTER, 0, 0);
            popupView.show();

            refreshViews();

        }
    }

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        super.onContinueCreate(savedInstanceState);
        this.setTitle(R.string.family_doc_title);
        // This activity is the loading view's callback, so its retry action reaches
        // onRetryClicked.
        getLoadingFragment().setCallback(this);
        loadData();
    }

    @ClickResponder(idStr = "add_reg_doc_tv_pay")
    protected void onPayClicked(View v) {
        // Passes the id as "f4" and the name as "f5". docDetail must already be loaded when pay is
        // tapped.
        NV.or(this, FAMILY_DOC_PAY, FamilyDocPayActivity.class, "f4", docId,
                "f5", docDetail.mDoctorName);
    }

    @Override
    public void onRetryClicked() {
        loadData();
    }

    @Override
    protected void parseExtras() {
        super.parseExtras();

        // A non-empty doctor_id in the URI overrides the extra and is written back as "f4", so
        // later readers of the intent extras see the same id.
        Uri data = getIntent().getData();
        if (data != null) {
            String ids = data.getQueryParameter("doctor_id");
            if (!TextUtils.isEmpty(ids)) {
                docId = ids;
                getIntent().putExtra("f4", docId);
            }
        }
    }

    protected void refreshViews() {

        // A purchased service hides the whole pay bar. A weekPrice of zero or more shows the
        // prices, so 0 appears as "¥0". A negative weekPrice means the service is not offered, and
        // the doctor's name is shown in the no-service text.
        if (docDetail.mHomeDocService.mIsPurchased) {
            findViewById(R.id.add_reg_doc_pay).setVisibility(View.GONE);
        } else if (docDetail.mHomeDocService.mPrice.weekPrice >= 0) {
            priceView.setText("¥" + docDetail.mHomeDocService.mPrice.weekPrice);
            vipPriceView.setText(getString(R.string.add_reg_doc_vip_price, (docDetail.mHomeDocService.mPrice.weekVipPrice)));

            findViewById(R.id.add_reg_doc_layout_no_service).setVisibility(View.INVISIBLE);
            findViewById(R.id.add_reg_doc_layout_ask).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.add_reg_doc_layout_no_service).setVisibility(View.VISIBLE);
            findViewById(R.id.add_reg_doc_layout_ask).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.add_reg_doc_layout_no_service))
                    .setText(docDetail.mDoctorName + "大夫未提供私人医生服务");
        }

        // The title is the doctor's name followed by fixed text.
        this.setTitle(String.format(Locale.getDefault(), "%s大夫私人医生", docDetail.mDoctorName));
        mFragment.setDoctorDetail(docDetail);
    }

}
