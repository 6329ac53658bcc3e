/*
 * Shows the detail page of a fast phone order on top of the shared phone-service detail screen.
 * onContinueCreate hides the base sections this order type does not use, and getLoadDataOperation
 * fetches a FastPhoneServiceDetail for mServiceId. The success callback passes the result to
 * refreshView, which fills status, time, price, summary, doctor and bottom buttons and wires their
 * clicks. Each click records an event through EventTracker, opens another screen through NV, or
 * does both.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;

import me.garsavio.G7Annotation.Annotation.LoginRequired;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.askdoc.R;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.EventTracker;

@LoginRequired
public class FastPhoneServiceDetailActivity extends PhoneServiceBaseActivity {

    @Override
    protected void onContinueCreate(Bundle savedInstanceState) {
        // The sections hidden below are defaults set before data arrives. refreshView shows
        // mRlAddDesc again when a summary exists and mTvRechoose when a URL exists, and it resets
        // the bottom buttons once a doctor is present.
        super.onContinueCreate(savedInstanceState);

        // Paddings are converted from 5 and 15 dp; the call-duration view is reused to show the
        // paid price set in refreshView.
        int padding10 = AppUtils.dpToPx(getApplicationContext(), 5.0f);
        int padding30 = AppUtils.dpToPx(getApplicationContext(), 15.0f);
        mCallDurationView.setPadding(padding30, padding10, padding30, padding30);
        mCallDurationView.setVisibility(View.VISIBLE);

        //隐藏用户和医生的
        mUserAndDoctorLayout.setVisibility(View.GONE);
        //隐藏费用信息
        mCostLayout.setVisibility(View.GONE);
        //隐藏补充病情
        mRlAddDesc.setVisibility(View.GONE);

        //隐藏取消按钮
        mCancelAppointBtn.setVisibility(View.GONE);
        //设置评价和重新购买按钮
        setPageBottomButtons(false, false, false, false);
        //重新购买
        mTvRechoose.setVisibility(View.GONE);
    }

    @Override
    public NetworkOperation getLoadDataOperation() {
        // LoadDataOperationSuccess casts this operation's result to FastPhoneServiceDetail, so the
        // operation must produce that type.
        return new FastPhoneDetailOperation(mServiceId, getLoadDataOperationCallback());
    }

    @Override
    public void LoadDataOperationSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
        FastPhoneServiceDetail data = (FastPhoneServiceDetail) result.getData();
        refreshView(data);
    }

    /**
     * Fills every section from one FastPhoneServiceDetail, which must be non-null; the click
     * listeners capture that object, so a later refresh rebinds them with the new one.
     */
    private void refreshView(final FastPhoneServiceDetail data){

        // A missing clinic name still gives the title format an empty string to insert.
        String clinicname = "";
        if(!TextUtils.isEmpty(data.clinicName)){
            clinicname = data.clinicName;
        }

        setTitle(String.format(getString(R.string.fast_phone_title), clinicname));

        // equals is called on the constant, so a null status falls through every branch and leaves
        // the icon and colour as they were.
        if(FastPhoneServiceDetail.FAST_PHONE_STATUS_FOR_PAY.equals(data.status)){
            mStatusIcon.setImageResource(R.drawable.ic_successful);
            mStatusView.setTextColor(getResources().getColor(R.color.A1));
        }else if(FastPhoneServiceDetail.FAST_PHONE_STATUS_FOR_REFUND.equals(data.status)){
            mStatusIcon.setImageResource(R.drawable.ic_unsuccessful);
            mStatusView.setTextColor(getResources().getColor(R.color.A3));
        }else if(FastPhoneServiceDetail.FAST_PHONE_STATUS_FOR_TELEPHONE.equals(data.status)){
            mStatusIcon.setImageResource(R.drawable.ic_successful);
            mStatusView.setTextColor(getResources().getColor(R.color.A1));
        }

        mTimeView.setText(getString(R.string.phone_service_pay_time, data.paymentTime));
        String price = getString(R.string.phone_service_pay_price);
        // PriceFormatter turns the double into text, with 0 as its second argument, and the result
        // fills the phone_service_pay_price format.
        mCallDurationView.setText(String.format(price, PriceFormatter.formatDoubleToString(data.price, 0)));

        mStatusView.setText(Html.fromHtml(data.statusMsg));
        mStatusMsgView.setText(Html.fromHtml(data.statusDesc));

        mTvRechoose.setText(R.string.phone_service_buy_again);
        // The click logs InquiryRedial first and opens the web view only when a URL exists; the
        // visibility check below also hides the entry when the URL is empty.
        mTvRechoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point("InquiryRedial");
                if(!TextUtils.isEmpty(data.url)){
                    NV.o(FastPhoneServiceDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_OPEN_WEBVIEW", "z5", data.url, "ARG_AUTO_SET_TITLE", true);
                }
            }
        });
        if(!TextUtils.isEmpty(data.url)){
            mTvRechoose.setVisibility(View.VISIBLE);
        }else{
            mTvRechoose.setVisibility(View.GONE);
        }

        // The add-description row is reused as a disease-summary entry with a 10 dp top margin.
        // Its layout params are cast to LinearLayout.LayoutParams, so the row must sit inside a
        // LinearLayout or the cast throws.
        if(data.hasSummary){
            mTvDetailTitle.setText(R.string.phone_service_disease_summary);
            mTvDetailDesc.setText(R.string.phone_service_disease_summary_sub);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mRlAddDesc.getLayoutParams();
            params.setMargins(0, AppUtils.dpToPx(getApplicationContext(), 10.0f), 0, 0);
            mRlAddDesc.setLayoutParams(params);
            mRlAddDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a problem id the click does nothing; otherwise the problem screen
                    // opens flagged as a phone ask, with Fastphone as its phone type and the
                    // service id.
                    if (!TextUtils.isEmpty(data.problemId)) {
                        NV.o(FastPhoneServiceDetailActivity.this, MineProblemDetailActivity.class, "is_phone_ask", true, "ARG_PHONE_TYPE_FOR_POINT", "Fastphone", "ARG_PHONE_ID", mServiceId, "f1", data.problemId);
                    }
                }
            });
            mRlAddDesc.setVisibility(View.VISIBLE);
            mIvDiseaseBadge.setVisibility(data.hasBadge ? View.VISIBLE : View.GONE);
        }else{
            mRlAddDesc.setVisibility(View.GONE);
        }

        ClinicDoctorDetail doc = data.doctor;
        // Returning here also skips the assess-button setup below, so an order without a doctor
        // keeps the bottom buttons set in onContinueCreate.
        if(doc == null){
            return;
        }
        final String id = doc.mDoctorId;
        final String name = doc.mDoctorName;
        // The doctor entry shows only when both id and name are non-empty; the click also refuses
        // the id -1.
        if(!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)){
            mDoctorInfoView.setText(String.format(getString(R.string.fast_phone_doc_name), name));
            mDoctorInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(id) && !id.equals("-1")){
                        NV.o(FastPhoneServiceDetailActivity.this, "me.garsavio.GarsavioIntent.ACTION_VIEW_DOCTOR_HOME", "f4", id, "f5", name);
                    }
                }
            });
            mDoctorInfoLayout.setVisibility(View.VISIBLE);
        }else{
            mDoctorInfoLayout.setVisibility(View.GONE);
        }

        // When an assessment is due, the first two bottom-button flags are true and the assess
        // button is wired; otherwise only the second flag is set.
        if(data.needAssess){
            setPageBottomButtons(true, true, false, false);
            mAssessBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance(mContext).addEvent("InquiryAssess", "from_type", "Fastphone");
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("from_type", "inquiry_detail");
                    map.put("service_type", "Fastphone");
                    EventTracker.getInstance(mContext).addEvent("InquiryAssessShow", map);

                    // Opens the assess screen for a result with request code 261, passing the
                    // doctor's id, name, title, avatar and good-at text together with the service
                    // and problem ids.
                    NV.or(FastPhoneServiceDetailActivity.this, 261,
                            FastPhoneServiceAssessActivity.class,
                            "f4", id,
                            "z0", mServiceId,
                            "f5", name,
                            "g0", doc.mDoctorTitle,
                            "g8", doc.mAvatar,
                            "z13", doc.mGoodAt,
                            "f1", data.problemId);
                }
            });
        }else{
            setPageBottomButtons(false, true, false, false);
        }
    }

    protected void point(String event){
        EventTracker.getInstance(mContext).addEvent(event, "service_type", "Fastphone");
    }
}
