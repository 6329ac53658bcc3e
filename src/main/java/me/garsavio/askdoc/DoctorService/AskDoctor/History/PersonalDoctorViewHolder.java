/*
 * Binds a ServiceCardData to a personal doctor row, driven by its status string. "vip_expired"
 * shows the buy layout in place of the time left, "to_select_doctor" swaps the doctor details for
 * the no-selection layout, and "to_create_record" shows the open button. The steps run in a fixed
 * order: initPersonalOpen comes last, so when it hides mTimeLeft that overrides the visibility set
 * earlier.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;

public class PersonalDoctorViewHolder extends MyserviceDoctorViewHolder<ServiceCardData> {

    @Override
    protected void setData(final Context context, final ServiceCardData data) {
        super.setData(context, data);
        mTopDividerLine.setVisibility(data.isFirstPersonalDoc ? View.GONE : View.VISIBLE);

        mDocBadge.setVisibility(data.badge ? View.VISIBLE : View.INVISIBLE);
        // The default portrait and image URL are applied when an image URL is present; otherwise
        // the default portrait is shown.
        if (!TextUtils.isEmpty(data.image)) {
            mDocImage.setDefaultResourceId(R.drawable.default_doc_portrait);
            mDocImage.setImageURL(data.image, context);
        } else {
            mDocImage.setImageResource(R.drawable.default_doc_portrait);
        }
        mDocName.setText(data.name);
        mDocTitle.setText(data.title);
        mDocClinc.setText(data.clinic);
        mDocHospital.setText(data.hospital);
        mTimeLeft.setText(data.timeLeft);


        if ("vip_expired".equals(data.status)) {
            mTimeLeft.setVisibility(View.GONE);
            mBuyLayout.setVisibility(View.VISIBLE);
            // 已过期
            mExpired.setText(context.getString(R.string.myservice_expired, context.getString(R.string.myservice_personal_title)));
            // 点击购买
            mBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For "quanke", the click calls NV.o with the general purchase action alone;
                    // other vertical types also pass doctorId under "f4" and verticalType under
                    // "z4".
                    if ("quanke".equals(data.verticalType)) {
                        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_GENERAL_PURCHASE_ENTRY");
                    } else {
                        NV.o(context, "me.garsavio.GarsavioIntent.ACTION_VIEW_SUBDOC_PAY",
                                "f4", data.doctorId,
                                "z4", data.verticalType);
                    }
                }
            });
        } else {
            mBuyLayout.setVisibility(View.GONE);
            mTimeLeft.setVisibility(View.VISIBLE);
            // Clearing the listener stops a click handler from an earlier expired item staying
            // attached when this holder is bound to a non-expired one.
            mBuy.setOnClickListener(null);
        }

        if ("to_select_doctor".equals(data.status)) {
            // 尚未选择医生
            mPersonalDefaultLayout.setVisibility(View.GONE);
            mPersonalNoSelLayout.setVisibility(View.VISIBLE);
        } else {
            // 有医生的情况
            mPersonalDefaultLayout.setVisibility(View.VISIBLE);
            mPersonalNoSelLayout.setVisibility(View.GONE);
            initPersonalTag(data);
        }

        // 开启医患沟通
        initPersonalOpen(data);
    }

    /**
     * For status "to_create_record" with verticalType "quanke", mOpen stays hidden and mTimeLeft
     * keeps its earlier state. With any other vertical type, mOpen shows and mTimeLeft hides, even
     * though the non-expired branch has just made it visible.
     */
    private void initPersonalOpen(ServiceCardData data) {
        // 私人医生已选未开启沟通
        if ("to_create_record".equals(data.status)
                && !"quanke".equals(data.verticalType)) {
            mOpen.setVisibility(View.VISIBLE);
            mTimeLeft.setVisibility(View.GONE);
        } else {
            mOpen.setVisibility(View.GONE);
        }
    }

    /**
     * The type text is set only for type personal_doctor; other types clear the text in the view.
     */
    private void initPersonalTag(ServiceCardData data) {
        // 私人医生展示类型文本
        if ("personal_doctor".equals(data.type)) {
            mPersonalTypeTv.setText(data.verticalTypeText);
        } else {
            mPersonalTypeTv.setText("");
        }
    }
}
