/*
 * Binds a HospGuideData to the doctor row inherited from MyserviceDoctorViewHolder and picks what
 * the row shows from the single-letter mStatus. Status "o" replaces the time text with the expired
 * label and a buy button, while "p", "c" and "r" each fill the time text.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuideData;
import me.garsavio.askdoc.R;

public class HospGuideViewHolder extends MyserviceDoctorViewHolder<HospGuideData> {

    @Override
    protected void setData(final Context context, final HospGuideData data) {
        super.setData(context, data);
        mTopDividerLine.setVisibility(data.mIsFirst ? View.GONE : View.VISIBLE);
        mDocBadge.setVisibility(data.badge ? View.VISIBLE : View.INVISIBLE);
        // The default portrait is set before any URL, so an item with an empty mDocImage still
        // shows it.
        mDocImage.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(data.mDocImage)) {
            mDocImage.setImageURL(data.mDocImage, context);
        }
        mDocName.setText(data.mDocName);
        mDocTitle.setText(data.mDocTitle);
        mDocClinc.setText(data.mClinic);
        mDocHospital.setText(data.mHospital);
        // These two lines keep mTimeLeft and mBuyLayout mutually exclusive, so exactly one of them
        // is visible for any status.
        mTimeLeft.setVisibility("o".equals(data.mStatus) ? View.GONE : View.VISIBLE);
        mBuyLayout.setVisibility("o".equals(data.mStatus) ? View.VISIBLE : View.GONE);
        if ("p".equals(data.mStatus)) {
            mTimeLeft.setText("待确认");
        } else if ("c".equals(data.mStatus)) {
            mTimeLeft.setText(data.mTimeInfo);
        } else if ("r".equals(data.mStatus)) {
            mTimeLeft.setText("已退款");
        } else if ("o".equals(data.mStatus)) {
            mExpired.setText("已过期");
            mBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes the service type "hospital_guide", the doctor id under "f4"
                    // and the name under "f5" to NV.o along with ClinicDoctorHomeActivity.
                    NV.o(context, ClinicDoctorHomeActivity.class, "arg_service_type", "hospital_guide",
                            "f4", data.mDocID,
                            "f5", data.mDocName);
                }
            });
        }
    }
}
