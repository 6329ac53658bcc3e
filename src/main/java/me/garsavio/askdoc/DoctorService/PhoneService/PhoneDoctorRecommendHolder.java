/*
 * Draws one recommended-doctor row and reports taps on it. setData fills the row from a
 * PhoneRecommendDoctorInfo, and "fast_phone" doctors show their fast-phone text in place of title,
 * hospital and good-at. Tapping a row that is not selected sets its flag and sends a local
 * broadcast carrying the doctor. The fragment then clears the old selection and redraws.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.cyutil.garsavio.PriceFormatter;
import me.garsavio.g7anno.annotation.ViewBinding;

public class PhoneDoctorRecommendHolder extends G7ViewHolder<PhoneRecommendDetail.PhoneRecommendDoctorInfo> {

    @ViewBinding(idStr = "phone_recommend_doc_item_icon")
    public RoundedImageView headView;

    @ViewBinding(idStr = "phone_recommend_doc_item_name")
    public TextView nameView;

    @ViewBinding(idStr = "phone_recommend_doc_item_tag")
    public TextView tagView;

    @ViewBinding(idStr = "phone_recommend_doc_item_clinic_and_title")
    public TextView clinicAndTitleView;

    @ViewBinding(idStr = "phone_recommend_doc_item_hospital")
    public TextView hospitalView;

    @ViewBinding(idStr = "phone_recommend_doc_item_good_at")
    public TextView goodAtView;

    @ViewBinding(idStr = "phone_recommend_doc_item_price")
    public TextView priceView;

    @ViewBinding(idStr = "phone_recommend_doc_item_buy_num")
    public TextView buyNumView;

    @ViewBinding(idStr = "phone_recommend_doc_item_check_button")
    public CheckBox checkButton;

    @ViewBinding(idStr = "phone_recommend_doc_item_root")
    public View rootView;

    @ViewBinding(idStr = "phone_recommend_doc_item_famous_logo")
    public ImageView famousLogo;

    @Override
    public int getViewLayout(PhoneRecommendDetail.PhoneRecommendDoctorInfo data) {
        // Every item uses the same row layout, whatever its data.
        return R.layout.cell_phone_doctor_recommend_item;
    }

    @Override
    protected void setData(final Context context, final PhoneRecommendDetail.PhoneRecommendDoctorInfo doctor) {
        // A null doctor leaves every view as it was.
        if (doctor == null) {
            return;
        }
        famousLogo.setVisibility(doctor.isFamousDoctor ? View.VISIBLE : View.GONE);
        // The default portrait is set before any URL, so a doctor with an empty image still shows
        // a picture.
        headView.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(doctor.image)) {
            headView.setImageURL(doctor.image, context.getApplicationContext());
        }

        PriceFormatter.showTextViewContent(nameView, doctor.name, false);
        // Only the first tag is shown. With no tags, the tag view is hidden.
        if (doctor.tagList != null && !doctor.tagList.isEmpty()) {
            tagView.setText(doctor.tagList.get(0));
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        // For "fast_phone" doctors, the three text rows show clinic, fastphoneDesc and
        // fastphoneTime. Other types show "clinic title", hospital and goodAt.
        if ("fast_phone".equals(doctor.type)) {
            PriceFormatter.showTextViewContent(clinicAndTitleView, doctor.clinic, false);
            PriceFormatter.showTextViewContent(hospitalView, doctor.fastphoneDesc, false);
            PriceFormatter.showTextViewContent(goodAtView, doctor.fastphoneTime, false);
        } else {
            PriceFormatter.showTextViewContent(clinicAndTitleView, doctor.clinic + " " + doctor.title, false);
            PriceFormatter.showTextViewContent(hospitalView, doctor.hospital, false);
            PriceFormatter.showTextViewContent(goodAtView, doctor.goodAt, false);
        }

        PriceFormatter.showTextViewContent(priceView, doctor.priceText, false);
        PriceFormatter.showTextViewContent(buyNumView, doctor.buyNumText, false);

        // The checkbox only mirrors the model flag. Selection changes come through the row click
        // below.
        checkButton.setChecked(doctor.isSelected);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an already-selected row sends nothing. The flag is set before sending,
                // which is why the fragment only has to clear the previous doctor's flag.
                if (!doctor.isSelected) {
                    doctor.isSelected =true;
                    Intent intent = new Intent("me.garsavio.GarsavioIntent.ACTION_REFRESH_PHONE_DOCTOR_RECOMMEND_LIST");
                    intent.putExtra("doctor_info", doctor);
                    // The broadcast goes through the application context's LocalBroadcastManager.
                    // The action string is the one the fragment registers for.
                    LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                }
            }
        });
    }

}
