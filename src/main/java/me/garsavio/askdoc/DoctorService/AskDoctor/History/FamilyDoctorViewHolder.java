/*
 * Fills one family-doctor service card from a ServiceCardData. Its views are bound through the
 * matching processor from the ids in the @ViewBinding annotations. setData writes the doctor's
 * portrait and text, then switches between a time-left line and a buy section depending on the
 * status. The buy button opens ClinicDoctorHomeActivity the same way tapping a row in the list
 * does.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.ClinicDoctorHomeActivity;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.annotation.ViewBinding;

public class FamilyDoctorViewHolder extends G7ViewHolder<ServiceCardData> {
    @ViewBinding(idStr = "myservice_doctor_divider_line")
    protected View mTopDividerLine;
    @ViewBinding(idStr = "myservice_doc_image")
    protected RoundedImageView mDocImage;
    @ViewBinding(idStr = "doc_name")
    protected TextView mDocName;
    @ViewBinding(idStr = "doc_clinc")
    protected TextView mDocClinc;
    @ViewBinding(idStr = "doc_title")
    protected TextView mDocTitle;
    @ViewBinding(idStr = "doc_hospital")
    protected TextView mDocHospital;
    @ViewBinding(idStr="doc_service_time")
    protected TextView mTimeLeft;
    @ViewBinding(idStr = "doc_service_tv_expired")
    protected TextView mExpired;
    @ViewBinding(idStr = "doc_service_buy_layout")
    protected View mBuyLayout;
    @ViewBinding(idStr = "doc_service_buy")
    protected TextView mBuy;

    @Override
    public int getViewLayout(ServiceCardData data) {
        return AppResourceIds.LayoutRes2.cell_history_family_doc_detail;
    }

    @Override
    protected void setData(final Context context, final ServiceCardData data) {
        // Hides the top divider only on the card flagged as the first family doctor.
        mTopDividerLine.setVisibility(data.isFirstFamilyDoc?View.GONE:View.VISIBLE);
        mDocImage.setDefaultResourceId(AppResourceIds.DrawableRes2.default_doc_portrait);
        mDocImage.setImageURL(data.image, context);
        mDocName.setText(data.name);
        mDocTitle.setText(data.title);
        mDocClinc.setText(data.clinic);
        mDocHospital.setText(data.hospital);
        mTimeLeft.setText(data.timeLeft);

        // Comparing from the literal means a null status falls through to the else branch instead
        // of throwing.
        if ("vip_expired".equals(data.status)) {
            mTimeLeft.setVisibility(View.GONE);
            mBuyLayout.setVisibility(View.VISIBLE);
            // The expired text is a format string filled with the consult_set string.
            mExpired.setText(context.getString(AppResourceIds.StringRes2.myservice_expired, context.getString(AppResourceIds.StringRes2.consult_set)));
            mBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NV.of(context, Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
                            ClinicDoctorHomeActivity.class, "f4", data.doctorId, "f5", data.name);
                }
            });
        } else {
            // Undoes the expired branch's visibility changes and removes its click listener, so a
            // holder bound again with an active card does not keep the buy section or its
            // listener.
            mBuyLayout.setVisibility(View.GONE);
            mTimeLeft.setVisibility(View.VISIBLE);
            mBuy.setOnClickListener(null);
        }
    }
}
