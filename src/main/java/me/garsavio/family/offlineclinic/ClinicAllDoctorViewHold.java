/*
 * Fills one doctor card with portrait, name, department, specialty, hospital, title and prices.
 * Tapping the card opens OfflineClinicAppointIntroActivity with the doctor's id. The fields are
 * bound by id before setData runs.
 */
package me.garsavio.family.offlineclinic;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.family.AppResources;
import me.garsavio.g7anno.annotation.ViewBinding;

public class ClinicAllDoctorViewHold extends G7ViewHolder<FamousDoctorListDetail> {
    @ViewBinding(idStr = "doc_portrait")
    RoundedImageView docPortrait;
    @ViewBinding(idStr = "doc_name")
    TextView docName;
    @ViewBinding(idStr = "good_at")
    TextView goodAt;
    @ViewBinding(idStr = "hospital")
    TextView hospital;
    @ViewBinding(idStr = "real_price")
    TextView realPrice;
    @ViewBinding(idStr = "show_price")
    TextView showPrice;
    @ViewBinding(idStr = "title")
    TextView title;
    @ViewBinding(idStr = "clinic_doc_detail")
    RelativeLayout clinicDocLayout;
    @ViewBinding(idStr = "doc_clinic")
    TextView clinic;
    @ViewBinding(idStr = "doc_bottom_line")
    View bottomLine;

    @Override
    public int getViewLayout(FamousDoctorListDetail model) {
        return AppResources.Layout2.doctor_info;
    }

    @Override
    protected void setData(final Context context, final FamousDoctorListDetail data) {
        if (data != null) {
            // The default portrait is set before the URL is assigned.
            docPortrait.setDefaultResourceId(AppResources.DrawableRes2.default_doc_portrait);
            docPortrait.setImageURL(data.docImage, context);
            docName.setText(data.docName);
            clinic.setText(data.department);
            goodAt.setText(data.goodAt);
            hospital.setText(data.hospital);
            // Only the exact string "0" shows the fixed free label; any other value, such as
            // "0.00", goes through the price format.
            if ("0".equals(data.realPrice)) {
                realPrice.setText("免费");
            } else {
                realPrice.setText(String.format(context.getResources().getString(AppResources.StringRes2.real_price), data.realPrice));
            }
            showPrice.setText(String.format(context.getResources().getString(AppResources.StringRes2.show_price), data.showPrice));
            // OR-ing in the flag keeps the paint's existing flags and adds a strike-through to the
            // shown price.
            showPrice.getPaint().setFlags(showPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            title.setText(data.docTitle);

            // INVISIBLE hides the divider but keeps its space in the layout.
            bottomLine.setVisibility(View.INVISIBLE);
            clinicDocLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A card without a doctor id does nothing when tapped.
                    if (data != null && data.doctorId != null) {
                        // The id is passed as an extra under the key "clinic_doctor_id".
                        NV.o(context,OfflineClinicAppointIntroActivity.class,
                                "clinic_doctor_id", data.doctorId);
                    }
                }
            });
        }
    }
}
