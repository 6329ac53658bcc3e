/*
 * Fills each view field of a ServiceCardViewHolder from an inflated cell by resource id, so the
 * holder can be bound in one call. Each id matches the idStr given in that field's @ViewBinding in
 * the holder. Fields declared narrower than View are cast after the lookup. The holder's fields
 * cover both the doctor-detail card and the other-services card. Each call passes the field's
 * current value to getView along with the view and the id.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * The bound T extends ServiceCardViewHolder, so subclasses of the holder reuse this same set of
 * assignments.
 */
public class ServiceCardViewHolder$$Processor<T extends ServiceCardViewHolder>
        extends GeneralProcessor<T> {

    /**
     * Each line reads the view and writes only its own field, so the order of the assignments
     * carries no dependency between them.
     */
    @Override
    protected void bindViewsInternal(T holder, View view) {
        holder.mPersonalDefaultLayout = getView(view, R.id.myservice_doctor_detail_layout, holder.mPersonalDefaultLayout);
        holder.mTopDivider = getView(view, R.id.my_personal_card_top_divider, holder.mTopDivider);
        // The cast must match the widget type declared in the layout for this id; a mismatch
        // throws ClassCastException when the holder is bound.
        holder.mTitleDes = (TextView) getView(view, R.id.myservice_doctor_title, holder.mTitleDes);
        holder.mDocImage = (RoundedImageView) getView(view, R.id.myservice_doc_image, holder.mDocImage);
        holder.mDocBadge = getView(view, R.id.my_personal_doc_badge, holder.mDocBadge);
        holder.mDocName = (TextView) getView(view, R.id.doc_name, holder.mDocName);
        holder.mDocClinc = (TextView) getView(view, R.id.doc_clinc, holder.mDocClinc);
        holder.mDocTitle = (TextView) getView(view, R.id.doc_title, holder.mDocTitle);
        holder.mPersonalTypeTv = (TextView) getView(view, R.id.type_tag_tv, holder.mPersonalTypeTv);
        holder.mDocHospital = (TextView) getView(view, R.id.doc_hospital, holder.mDocHospital);
        holder.mTimeLeft = (TextView) getView(view, R.id.doc_service_time, holder.mTimeLeft);
        holder.mOpen = getView(view, R.id.doc_service_open, holder.mOpen);
        holder.mTryPersonalTipInfo = getView(view, R.id.doc_service_try_personal, holder.mTryPersonalTipInfo);
        holder.mPersonalNoSelLayout = getView(view, R.id.myservice_doctor_no_selected_layout, holder.mPersonalNoSelLayout);
        holder.mServiceName = (TextView) getView(view, R.id.myservice_name, holder.mServiceName);
        holder.mMyServiceStatusLayout = (ViewGroup) getView(view, R.id.myservice_status_layout, holder.mMyServiceStatusLayout);
        holder.mMyServiceBadge = (ImageView) getView(view, R.id.myservice_badge, holder.mMyServiceBadge);
        holder.mMyServiceStatus = (TextView) getView(view, R.id.myservice_status, holder.mMyServiceStatus);
        holder.mMyServiceContent = (TextView) getView(view, R.id.myservice_content, holder.mMyServiceContent);
        // Graph-layout and others-layout fields are both assigned here; which of the two layouts
        // is shown is decided later in the holder's setNormalData.
        holder.mGraphLayout = getView(view, R.id.myservice_graph_layout, holder.mGraphLayout);
        holder.mGraphDatetime = (TextView) getView(view, R.id.myservice_graph_layout_datetime, holder.mGraphDatetime);
        holder.mGraphClinc = (TextView) getView(view, R.id.myservice_graph_layout_clinc, holder.mGraphClinc);
        holder.mGraphTypeOrName = (TextView) getView(view, R.id.myservice_graph_layout_type_or_name, holder.mGraphTypeOrName);
        holder.mOthersExtraInfoDivider = getView(view, R.id.myservice_graph_layout_extrainfo_divider, holder.mOthersExtraInfoDivider);
        holder.mOthersExtraInfo = (TextView) getView(view, R.id.myservice_graph_layout_extrainfo, holder.mOthersExtraInfo);
        holder.mOthesLayout = getView(view, R.id.myservice_others_layout, holder.mOthesLayout);
        holder.mOthesTime = (TextView) getView(view, R.id.myservice_othes_time, holder.mOthesTime);
        holder.mOthesDoctorName = (TextView) getView(view, R.id.myservice_othes_doctorname, holder.mOthesDoctorName);
        holder.mOthesClinicName = (TextView) getView(view, R.id.myservice_othes_clinic_name, holder.mOthesClinicName);
        holder.mOthesAddress = (TextView) getView(view, R.id.myservice_othes_address, holder.mOthesAddress);
    }
}
