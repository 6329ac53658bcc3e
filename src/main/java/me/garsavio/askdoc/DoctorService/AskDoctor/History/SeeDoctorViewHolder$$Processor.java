/*
 * Binds the item views of a SeeDoctorViewHolder. Each field is assigned the result of getView for
 * one layout id. Every result except the divider's is cast to TextView; the divider stays a plain
 * View.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class SeeDoctorViewHolder$$Processor<T extends SeeDoctorViewHolder> extends GeneralProcessor<T> {

    @Override
    protected void bindViewsInternal(T target, View source) {
        // The field's current value is passed along with the id, and each id matches the idStr
        // declared on that field in the holder.
        target.nameView = (TextView) getView(source, R.id.myservice_addreg_doctorname, target.nameView);
        target.datetimeView = (TextView) getView(source, R.id.myservice_addreg_time, target.datetimeView);
        target.statusView = (TextView) getView(source, R.id.myservice_addreg_status, target.statusView);
        target.content = (TextView) getView(source, R.id.myservice_content, target.content);
        target.addressView = (TextView) getView(source, R.id.myservice_addreg_address, target.addressView);
        target.divider = getView(source, R.id.myservice_addreg_list_divider, target.divider);
    }
}
