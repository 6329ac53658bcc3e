package me.garsavio.askdoc.DoctorService.AddReg;

import android.widget.TextView;

/**
 * Binds the hospital name and tag text views of a TitleViewHolder. Each is found by resource id
 * under the row's root view.
 */
public class AddRegDocAdapter$TitleViewHolder$$Processor<T extends AddRegDocAdapter.TitleViewHolder> extends me.garsavio.g7anno.processor.GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T instance, android.view.View rootView) {
        instance.mTVTitleName = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.addreg_doclist_title_tv_name, instance.mTVTitleName);
        instance.mTVTitleTag = (TextView) getView(rootView, me.garsavio.askdoc.AppResourceIds.IdRes2.addreg_doclist_title_tv_tag, instance.mTVTitleTag);
    }

}
