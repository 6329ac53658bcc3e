/*
 * Extends the doctor list row so that it also shows consultation prices. After the base binding,
 * it shows the divider and price area, and then shows or hides each price line depending on
 * whether that service's price is positive.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.view.View;

import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class ConsultPriceViewHolder extends DoctorListViewHolder {
    @Override
    protected void setData(Context context, ClinicDoctorDetail detail) {
        super.setData(context, detail);

        mDividerView.setVisibility(View.VISIBLE);
        mAskPriceLayout.setVisibility(View.VISIBLE);

        if (detail.mGraphService.mPrice > 0) {
            mTextAskPriceView.setVisibility(View.VISIBLE);
            // The text-consult line shows the per-consult price, for example 10 gives the label
            // followed by "10元/次".
            mTextAskPriceView.setText("图文咨询 " + detail.mGraphService.mPrice + "元/次");
        } else {
            mTextAskPriceView.setVisibility(View.GONE);
        }

        // Visibility is decided by mPrice, but the text shown is mPricePerMin.
        if (detail.mTelephoneService.mPrice > 0) {
            mPhoneAskPriceView.setVisibility(View.VISIBLE);
            mPhoneAskPriceView.setText("电话咨询 " + detail.mTelephoneService.mPricePerMin + "元/分钟");
        } else {
            mPhoneAskPriceView.setVisibility(View.GONE);
        }
    }
}
