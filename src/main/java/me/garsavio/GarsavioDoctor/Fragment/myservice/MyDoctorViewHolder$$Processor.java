/*
 * Fills each MyDoctorViewHolder view field from an inflated row by looking up its resource id
 * through getView. Each id here matches the one named in that field's @ViewBinding annotation, so
 * a view id changed in the layout has to be kept in step in both places.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

@SuppressWarnings("ALL")
public class MyDoctorViewHolder$$Processor<T extends MyDoctorViewHolder> extends GeneralProcessor<T> {

    @Override protected void bindViewsInternal(T t, View view) {
        t.mFamousLogo = (ImageView) getView(view, R.id.iv_famous_logo, t.mFamousLogo);
        t.mDocImage = (RoundedImageView) getView(view, R.id.mydoctor_image, t.mDocImage);
        t.mDocName = (TextView) getView(view, R.id.mydoctor_name, t.mDocName);
        t.mDocTitle = (TextView) getView(view, R.id.mydoctor_title, t.mDocTitle);
        // The id keeps the spelling mydotor_hospital, as in the holder's annotation.
        t.mDocHospital = (TextView) getView(view, R.id.mydotor_hospital, t.mDocHospital);
        t.mDivider = (View) getView(view, R.id.myservice_mydoctor_divider, t.mDivider);
        t.mClinicName = (TextView) getView(view, R.id.mydoctor_tv_clinic_name, t.mClinicName);
        t.mIVRecheckUp = (ImageView) getView(view, R.id.mydoctor_iv_recheck_up, t.mIVRecheckUp);
        t.mIVType = (ImageView) getView(view, R.id.mydoctor_iv_type, t.mIVType);
    }
}
