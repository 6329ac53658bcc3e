/*
 * Doctor list row that uses the base binding and then makes the price view visible.
 */
package me.garsavio.askdoc.DoctorService.DoctorList;

import android.content.Context;
import android.view.View;

import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class PricedDoctorViewHolder extends DoctorListViewHolder {
    @Override
    protected void setData(Context context, ClinicDoctorDetail detail) {
        super.setData(context, detail);
        mPriceView.setVisibility(View.VISIBLE);
    }
}
