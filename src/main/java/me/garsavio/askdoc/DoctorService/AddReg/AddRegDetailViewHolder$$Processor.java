/*
 * Binds the five views of an AddRegDetailViewHolder. Each view is looked up under the root by its
 * resource id, and the holder's current field value is passed along to getView.
 */
package me.garsavio.askdoc.DoctorService.AddReg;

import android.widget.TextView;

public class AddRegDetailViewHolder$$Processor<T extends AddRegDetailViewHolder> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T instance, android.view.View rootView) {
        instance.nameView = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.myservice_addreg_doctorname, instance.nameView);
        instance.datetimeView = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.myservice_addreg_time, instance.datetimeView);
        instance.statusView = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.myservice_addreg_status, instance.statusView);
        instance.addressView = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.myservice_addreg_address, instance.addressView);
        // The divider is kept as a plain View, so it is the only lookup with no cast.
        instance.divider = getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.myservice_addreg_list_divider, instance.divider);
    }

}
