/*
 * Fills one doctor row of a clinic's main page from a GoodDoctorDetail.doctorInfo. getViewLayout
 * names the row layout for the G7ViewHolder base. setData writes each model field into its view,
 * formats both prices through string resources and strikes through the listed price.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;

/**
 * One doctor on a clinic's main page; the list's item click opens the doctor's appointment page.
 */
public class GoodDoctorViewHolder extends G7ViewHolder<GoodDoctorDetail.doctorInfo> {
    RoundedImageView docPortrait;
    TextView docName;
    TextView clinic;
    TextView title;
    TextView hospital;
    TextView goodAt;
    TextView realPrice;
    TextView showPrice;

    @Override
    public int getViewLayout(GoodDoctorDetail.doctorInfo model) {
        return AppResources.Layout2.doctor_info;
    }

    @Override
    protected void setData(Context context, GoodDoctorDetail.doctorInfo data) {
        docPortrait.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
        docPortrait.setImageURL(data.docImage, context);
        docName.setText(data.docName);
        clinic.setText(data.department);
        title.setText(data.docTitle);
        hospital.setText(data.hospital);
        goodAt.setText(data.goodAt);
        // Only a real price of exactly "0" shows the fixed literal instead of the formatted price.
        // Any other value, including null or "0.00", is passed to the real_price format string.
        if ("0".equals(data.realPrice)) {
            realPrice.setText("免费");
        } else {
            realPrice.setText(String.format(context.getResources().getString(AppResources.StringRes2.real_price), data.realPrice));
        }
        showPrice.setText(String.format(context.getResources().getString(AppResources.StringRes2.show_price), data.showPrice));
        // The strike-through flag is OR-ed into the paint's existing flags, so flags already set
        // on the paint stay set.
        showPrice.getPaint().setFlags(showPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
