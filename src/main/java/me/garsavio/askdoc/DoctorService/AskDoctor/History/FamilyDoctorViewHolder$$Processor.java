/*
 * Binds each view field of FamilyDoctorViewHolder from the inflated cell by resource id, with ids
 * that match the idStr names in the holder's @ViewBinding annotations. Each of the holder's ten
 * annotated fields has one line here. Fields declared as TextView or RoundedImageView are cast
 * after lookup, while mTopDividerLine and mBuyLayout stay plain View. The field's current value is
 * passed to getView along with the id.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class FamilyDoctorViewHolder$$Processor<T extends FamilyDoctorViewHolder> extends GeneralProcessor<T> {
    protected void bindViewsInternal(T t, View view) {
        // No cast here, because the field is a plain View.
        t.mTopDividerLine = getView(view, AppResourceIds.IdRes2.myservice_doctor_divider_line, t.mTopDividerLine);
        t.mDocImage = (RoundedImageView) getView(view, AppResourceIds.IdRes2.myservice_doc_image, t.mDocImage);
        t.mDocName = (TextView) getView(view, AppResourceIds.IdRes2.doc_name, t.mDocName);
        t.mDocClinc = (TextView) getView(view, AppResourceIds.IdRes2.doc_clinc, t.mDocClinc);
        t.mDocTitle = (TextView) getView(view, AppResourceIds.IdRes2.doc_title, t.mDocTitle);
        t.mDocHospital = (TextView) getView(view, AppResourceIds.IdRes2.doc_hospital, t.mDocHospital);
        t.mTimeLeft = (TextView) getView(view, AppResourceIds.IdRes2.doc_service_time, t.mTimeLeft);
        t.mExpired = (TextView) getView(view, AppResourceIds.IdRes2.doc_service_tv_expired, t.mExpired);
        t.mBuyLayout = getView(view, AppResourceIds.IdRes2.doc_service_buy_layout, t.mBuyLayout);
        t.mBuy = (TextView) getView(view, AppResourceIds.IdRes2.doc_service_buy, t.mBuy);
    }
}
