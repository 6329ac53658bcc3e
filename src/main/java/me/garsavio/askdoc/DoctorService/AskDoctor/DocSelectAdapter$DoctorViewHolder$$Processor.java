/*
 * Binds the widgets of a doctor row to its holder: bindViewsInternal fetches each view by resource
 * id through the inherited getView, casts it to the field's type and assigns it, passing along the
 * field's current value.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.R;
import me.garsavio.base.image.RoundedImageView;
import me.garsavio.g7anno.processor.GeneralProcessor;

public class DocSelectAdapter$DoctorViewHolder$$Processor<T extends DocSelectAdapter.DoctorViewHolder>
        extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        target.mRIVPortrait = ((RoundedImageView) getView(view, R.id.doc_select_doctor_riv_portrait, target.mRIVPortrait));
        target.mTVFollow = ((TextView) getView(view, R.id.doc_select_doctor_tv_follow, target.mTVFollow));
        target.mTVName = ((TextView) getView(view, R.id.doc_select_doctor_tv_name, target.mTVName));
        target.mTVTitle = ((TextView) getView(view, R.id.doc_select_doctor_tv_title, target.mTVTitle));
        target.mLLContainer = ((LinearLayout) getView(view, R.id.doc_select_doctor_ll_container, target.mLLContainer));
        // docDescContainer is a plain View field, so this lookup takes no cast; refreshListView
        // only measures it and reads its left padding.
        target.docDescContainer = getView(view, R.id.doc_desc_container, target.docDescContainer);
    }
}
