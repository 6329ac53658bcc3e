/*
 * Supplies the layout id for AddRegStatusActivity and wires the view-detail and contact views to
 * the activity's click handlers. It binds the status container, portrait, doctor-name and hospital
 * views, and reads the registration id, an optional detail object and a from-push flag from the
 * extras.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class AddRegStatusActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.AddReg.AddRegStatusActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return me.garsavio.askdoc.R.layout.activity_add_reg_status;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        View view;
        view = getView(target, me.garsavio.askdoc.R.id.add_reg_tv_view_detail, null);
        // A listener is attached only when the view exists in the layout; a missing view is
        // skipped without error.
        if (view != null) view.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View _view) { target.onViewDetailClicked(_view); }});
        view = getView(target, me.garsavio.askdoc.R.id.add_reg_tv_contact_cy, null);
        if (view != null) view.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View _view) { target.onFeedbackPhoneClicked(_view); }});
        target.statusContainerLayout = (android.view.ViewGroup) getView(target, me.garsavio.askdoc.R.id.add_reg_layout_status_container, target.statusContainerLayout);
        target.portraitView = (me.garsavio.base.image.WebImageView) getView(target, me.garsavio.askdoc.R.id.add_reg_iv_portrait, target.portraitView);
        target.docNameView = (android.widget.TextView) getView(target, me.garsavio.askdoc.R.id.add_reg_tv_doc_name, target.docNameView);
        target.hospitalView = (android.widget.TextView) getView(target, me.garsavio.askdoc.R.id.add_reg_tv_hospital, target.hospitalView);
    }

    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (extras == null) return;
        target.id = extras.getString("add_reg_id", target.id);
        // detail is overwritten only when the key is present. The value is cast, so anything other
        // than an AddRegDetail stored under this key throws ClassCastException.
        if (extras.containsKey("add_reg_detail")) target.detail = (me.garsavio.askdoc.DoctorService.AddReg.AddRegDetail) extras.get("add_reg_detail");
        // When the flag is absent, mFromPush keeps its current value, which the activity
        // initialises to false.
        target.mFromPush = extras.getBoolean("ARG_FROM_PUSH", target.mFromPush);
    }
}
