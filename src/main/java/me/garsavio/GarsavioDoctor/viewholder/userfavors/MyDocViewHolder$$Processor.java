/*
 * Binds the five views of a cell_my_doc row into a MyDocViewHolder's package-private fields,
 * casting each one found by its id to the field's type; it runs once for each row
 * G7ViewHolder.inflateView inflates.
 */
package me.garsavio.GarsavioDoctor.viewholder.userfavors;

import android.view.View;

import me.garsavio.g7anno.processor.GeneralProcessor;

public class MyDocViewHolder$$Processor<T extends me.garsavio.GarsavioDoctor.viewholder.userfavors.MyDocViewHolder> extends GeneralProcessor<T> {

	@Override
	protected void bindViewsInternal(T holder, View view) {
        holder.mPortrait = (me.garsavio.base.image.RoundedImageView) getView(view, me.garsavio.GarsavioDoctor.R.id.my_doc_portrait_riv, holder.mPortrait);
        holder.mClinic = (android.widget.TextView) getView(view, me.garsavio.GarsavioDoctor.R.id.my_doc_clinic_tv, holder.mClinic);
        holder.mDesc = (android.widget.TextView) getView(view, me.garsavio.GarsavioDoctor.R.id.my_doc_desc_tv, holder.mDesc);
        holder.mName = (android.widget.TextView) getView(view, me.garsavio.GarsavioDoctor.R.id.my_doc_name_tv, holder.mName);
        // mContainer has to be bound here, because setData attaches the click listener to it.
        holder.mContainer = (android.widget.RelativeLayout) getView(view, me.garsavio.GarsavioDoctor.R.id.my_doc_container_rl, holder.mContainer);
	}
}
