/*
 * Fills one row of the doctor list from an OnlineDoctorInfo: portrait, name, title, hospital,
 * clinic, an intro cut to two lines, pick count, experience and rating. Tapping the row opens the
 * detail screen. The view fields are assigned by OnlineDoctorItemHolder$$Processor, and setData
 * then reads them. The row must be shown inside OnlineDoctorListActivity, because setData casts
 * its context to that class.
 */
package me.garsavio.family.startup.doctors;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.R;
import me.garsavio.g7anno.annotation.ViewBinding;

public class OnlineDoctorItemHolder extends G7ViewHolder<OnlineDoctorInfo> {

    @ViewBinding(idStr = "pick_doctor_riv_portrait")
    WebImageView mPortrait;

    @ViewBinding(idStr = "pick_doctor_tv_name")
    TextView mName;

    @ViewBinding(idStr = "pick_doctor_tv_title")
    TextView mTitle;

    @ViewBinding(idStr = "pick_doctor_tv_hospital")
    TextView mHospital;

    @ViewBinding(idStr = "pick_doctor_tv_clinic")
    TextView mClinic;

    @ViewBinding(idStr = "pick_doctor_tv_desc")
    TextView mDesc;

    @ViewBinding(idStr = "pick_doctor_tv_pick_times")
    TextView mPickTimes;

    @ViewBinding(idStr = "pick_doctor_rl_root")
    View mRoot;

    @ViewBinding(idStr = "pick_doctor_tv_experience")
    TextView mExperienceView;

    @ViewBinding(idStr = "pick_doctor_tv_rate")
    TextView mRateView;

    @Override
    public int getViewLayout(OnlineDoctorInfo info) {
        // Every row uses the same layout, whatever the doctor data.
        return R.layout.layout_pick_doctor_item;
    }

    @Override
    protected void setData(Context context, final OnlineDoctorInfo info) {
        // Throws ClassCastException if the context is any other activity.
        final OnlineDoctorListActivity activity = (OnlineDoctorListActivity) context;

        mName.setText(info.name);

        // The default portrait is set before any URL, so a doctor without an image still shows the
        // stock portrait.
        mPortrait.setDefaultResourceId(R.drawable.default_doc_portrait);

        if (!TextUtils.isEmpty(info.image)) {
            mPortrait.setImageURL(info.image, context);
        }

        mTitle.setText(info.title);

        mHospital.setText(info.hospital);

        mClinic.setText(info.clinic);

        // Newlines become two spaces, so the line count checked below comes from wrapping alone.
        String intro = info.intro == null ? "" :info.intro.replace("\n", "  ");
        mDesc.setText(intro);
        if (!TextUtils.isEmpty(info.intro)) {
            mDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, because the setText below lays the view
                    // out again and would otherwise trigger it a second time.
                    mDesc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int count = mDesc.getLineCount();
                    if (count > 2) {
                        // getLineEnd(1) is the end offset of the second line, and dropping two
                        // more characters leaves room for "...". If line two ends at offset 50,
                        // the text becomes the first 48 characters plus "...".
                        int end = mDesc.getLayout().getLineEnd(1);
                        String s = mDesc.getText().subSequence(0, end - 2) + "...";
                        mDesc.setText(s);
                    }
                }
            });
        }

        mPickTimes.setText(String.format(context.getString(R.string.doctor_pick_num), info.selectedNum));
        // Zero or negative years hide the label, and a reused row gets it back through the VISIBLE
        // branch.
        if (info.experienceYear > 0) {
            mExperienceView.setVisibility(View.VISIBLE);
            mExperienceView.setText(context.getString(R.string.doctor_experience, info.experienceYear));
        } else {
            mExperienceView.setVisibility(View.GONE);
        }

        // The "%" is appended after formatting, so the string resource supplies only the text
        // around the rate.
        mRateView.setText(context.getString(R.string.doctor_rate, info.praiseRate) + "%");
        mRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 0x400 is the request code that OnlineDoctorListActivity.onActivityResult checks
                // in order to close the list after a result of OK.
                NV.or(activity, 0x400, OnlineDoctorDetailActivity.class,
                        "clinic_doc_detail", info);
            }
        });

    }
}
