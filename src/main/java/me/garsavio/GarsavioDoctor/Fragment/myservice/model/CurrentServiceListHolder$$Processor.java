/*
 * Fills the view fields of CurrentServiceListHolder from an inflated row, with one lookup per
 * @ViewBinding field of that holder. bindViewsInternal resolves each resource id under
 * containerView through GeneralProcessor.getView, passing the field's current value along, and
 * casts the result to the field's declared type. It lives in the holder's package, so it can
 * assign the protected fields directly. Each id here must match the idStr on the corresponding
 * field.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

/**
 * Bounding T by CurrentServiceListHolder lets subclasses of the holder reuse these assignments.
 */
public class CurrentServiceListHolder$$Processor<T extends CurrentServiceListHolder> extends GeneralProcessor<T>{
    @Override
    protected void bindViewsInternal(T target, View containerView) {
        // Each cast must agree with the widget class in the row layout. If doctor_avatar were not
        // a RoundedImageView, for example, ClassCastException would be thrown here.
        target.mFamousLogo = (android.widget.ImageView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.iv_famous_logo, target.mFamousLogo);
        target.doctorAvatarView = (me.garsavio.base.image.RoundedImageView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_avatar, target.doctorAvatarView);
        target.doctorNameView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_name, target.doctorNameView);
        target.serviceTypeView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_type, target.serviceTypeView);
        target.serviceStatusView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_status, target.serviceStatusView);
        target.serviceBadgeView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_badge, target.serviceBadgeView);
        target.personalTagView = (android.widget.ImageView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.personal_tag, target.personalTagView);
        target.personalTypeView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.personal_type, target.personalTypeView);
        target.doctorInfoView1 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_info1, target.doctorInfoView1);
        target.doctorInfoView2 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_info2, target.doctorInfoView2);
        target.doctorInfoView3 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.doctor_info3, target.doctorInfoView3);
        target.servicePriceView = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_price, target.servicePriceView);
        target.serviceContentView1 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_content1, target.serviceContentView1);
        target.serviceContentView2 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_content2, target.serviceContentView2);
        target.serviceContentView3 = (android.widget.TextView)getView(containerView, me.garsavio.GarsavioDoctor.R.id.service_content3, target.serviceContentView3);
        // Casting to a plain View accepts any widget type at personal_bottom_line.
        target.personalBottomLine = (android.view.View)getView(containerView, me.garsavio.GarsavioDoctor.R.id.personal_bottom_line, target.personalBottomLine);
    }
}
