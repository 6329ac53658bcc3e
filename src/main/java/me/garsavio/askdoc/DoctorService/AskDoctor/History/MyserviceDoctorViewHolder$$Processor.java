/*
 * Populates a MyserviceDoctorViewHolder's view fields from an inflated row. bindViewsInternal
 * looks up each view under source by the resource id whose name matches that field's @ViewBinding
 * idStr, passes the field's current value along, and writes the result back into the field. The
 * holder's setData later calls methods on mTitleDes and mTopDivider, so those two lookups must
 * have filled their fields before it runs.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class MyserviceDoctorViewHolder$$Processor<T extends MyserviceDoctorViewHolder>
        extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T object, View source) {
        // No assignment depends on another, since each line touches only its own field. A new
        // @ViewBinding field on the holder needs one more line here with the matching id.
        object.mTopDividerLine = this.getView(source, AppResourceIds.IdRes2.myservice_doctor_divider_line, object.mTopDividerLine);
        object.mTopDivider = this.getView(source, AppResourceIds.IdRes2.my_personal_card_top_divider, object.mTopDivider);
        object.mTitleDes = this.getView(source, AppResourceIds.IdRes2.myservice_doctor_title, object.mTitleDes);
        // Each cast must match the view type the layout declares under that id; a mismatch throws
        // ClassCastException at bind time.
        object.mDocImage = (RoundedImageView) this.getView(source, AppResourceIds.IdRes2.myservice_doc_image, object.mDocImage);
        object.mDocBadge = this.getView(source, AppResourceIds.IdRes2.my_personal_doc_badge, object.mDocBadge);
        object.mDocName = (TextView) this.getView(source, AppResourceIds.IdRes2.doc_name, object.mDocName);
        object.mDocClinc = (TextView) this.getView(source, AppResourceIds.IdRes2.doc_clinc, object.mDocClinc);
        object.mDocTitle = (TextView) this.getView(source, AppResourceIds.IdRes2.doc_title, object.mDocTitle);
        object.mDocHospital = (TextView) this.getView(source, AppResourceIds.IdRes2.doc_hospital, object.mDocHospital);
        object.mTimeLeft = (TextView) this.getView(source, AppResourceIds.IdRes2.doc_service_time, object.mTimeLeft);
        object.mBuyLayout = this.getView(source, AppResourceIds.IdRes2.doc_service_buy_layout, object.mBuyLayout);
        object.mBuy = (TextView) this.getView(source, AppResourceIds.IdRes2.doc_service_buy, object.mBuy);
        object.mExpired = (TextView) this.getView(source, AppResourceIds.IdRes2.doc_service_tv_expired, object.mExpired);
        object.mPersonalNoSelLayout = this.getView(source, AppResourceIds.IdRes2.myservice_doctor_no_selected_layout, object.mPersonalNoSelLayout);
        object.mPersonalDefaultLayout = this.getView(source, AppResourceIds.IdRes2.myservice_doctor_detail_layout, object.mPersonalDefaultLayout);
        object.mPersonalTypeTv = (TextView) this.getView(source, AppResourceIds.IdRes2.type_tag_tv, object.mPersonalTypeTv);
        object.mOpen = this.getView(source, AppResourceIds.IdRes2.doc_service_open, object.mOpen);
    }
}
