/*
 * Fills the view fields of HistoryServiceListHolder from an inflated history row, with one getView
 * lookup per @ViewBinding field. Each lookup passes the field's current value to
 * GeneralProcessor.getView and casts the returned view to the field's declared type. Sharing the
 * holder's package lets it write the protected fields directly. The resource ids must stay in step
 * with the idStr values on the holder, and the casts must stay in step with the widget types in
 * the layout.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * The bound on T lets subclasses of HistoryServiceListHolder reuse these assignments.
 */
public class HistoryServiceListHolder$$Processor<T extends HistoryServiceListHolder> extends GeneralProcessor<T>{
    @Override
    protected void bindViewsInternal(T target, View containerView) {
        // service_space_holder and service_top_divider are cast to plain View, so any widget type
        // in the layout is accepted for them.
        target.serviceSpaceHolder = (android.view.View)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_space_holder, target.serviceSpaceHolder);
        target.mServiceTopDivider = (android.view.View)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_top_divider, target.mServiceTopDivider);
        // The remaining casts must match the widgets in cell_history_service_list_item; otherwise
        // ClassCastException is thrown here.
        target.createTimeView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_create_time, target.createTimeView);
        target.serviceStatusView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_status, target.serviceStatusView);
        target.serviceAssessView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_assess, target.serviceAssessView);
        target.servicePriceView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_price, target.servicePriceView);
        target.serviceagainView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_again, target.serviceagainView);
        target.serviceContentView1 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_content1, target.serviceContentView1);
        target.serviceContentView2 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_content2, target.serviceContentView2);
        target.serviceContentView3 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_content3, target.serviceContentView3);
        target.serviceTypeView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_type, target.serviceTypeView);
        target.serviceInfoOtherView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_info_other, target.serviceInfoOtherView);
        target.doctorAvatarView = (me.garsavio.base.image.RoundedImageView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_avatar, target.doctorAvatarView);
        target.doctorInfoView1 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_info1, target.doctorInfoView1);
        target.doctorInfoView2 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_info2, target.doctorInfoView2);
        target.doctorInfoView3 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_info3, target.doctorInfoView3);
    }
}
