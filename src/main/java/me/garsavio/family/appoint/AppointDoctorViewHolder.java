package me.garsavio.family.appoint;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.garsavio.G7Annotation.Adapter.G7ViewHolder;
import me.garsavio.base.image.WebImageView;
import me.garsavio.family.R;

/**
 * One appointable doctor in AppointDoctorListFragment's list: portrait, name, title, where the
 * doctor works, when the doctor can be seen and what the doctor is good at. The list's item click
 * opens the doctor's detail.
 */
public class AppointDoctorViewHolder extends G7ViewHolder<AppointDoctorInfoList.AppointDoctorInfo> {
    RelativeLayout mRootLayout;
    WebImageView mPortrait;
    TextView mName;
    TextView mTime;
    TextView mTitle;
    TextView mHospital;
    TextView mClinic;
    TextView mDesc;
    TextView mTag;

    @Override
    public int getViewLayout(AppointDoctorInfoList.AppointDoctorInfo info) {
        return R.layout.cell_appoint_doctor;
    }

    @Override
    protected void setData(Context context, AppointDoctorInfoList.AppointDoctorInfo info) {
        mPortrait.setDefaultResourceId(R.drawable.default_doc_portrait);
        if (!TextUtils.isEmpty(info.image)) {
            mPortrait.setImageURL(info.image, context);
        }
        mName.setText(info.name);
        mTitle.setText(info.title);
        mHospital.setText(info.hospital);
        mClinic.setText(info.clinic);
        mTag.setText(info.getStrFromTag(context));
        mTime.setText(info.timeList == null ? "" : TextUtils.join(" ", info.timeList));
        mDesc.setText(info.goodAt);
    }
}
