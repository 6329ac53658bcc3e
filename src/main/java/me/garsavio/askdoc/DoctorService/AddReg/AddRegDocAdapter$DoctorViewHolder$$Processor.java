package me.garsavio.askdoc.DoctorService.AddReg;

import android.widget.TextView;

import me.garsavio.base.image.RoundedImageView;

public class AddRegDocAdapter$DoctorViewHolder$$Processor<T extends AddRegDocAdapter.DoctorViewHolder> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {

	/**
	 * Binds the four doctor-row views by id, passing each field's current value to getView.
	 */
	@Override
	protected void bindViewsInternal(T instance, android.view.View rootView) {
        instance.mRIVAvatar = (RoundedImageView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.addreg_doclist_riv_avatar, instance.mRIVAvatar);
        instance.mTVName = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.addreg_doclist_tv_name, instance.mTVName);
        instance.mTVClinicAndTitle = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.addreg_doclist_tv_clinic_and_title, instance.mTVClinicAndTitle);
        instance.mTVGoodAt = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.addreg_doclist_tv_goodat, instance.mTVGoodAt);
    }

}
