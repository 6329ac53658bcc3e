package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Auto generated Processor for me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideMoreFragment
 *
 * @generated G7Annotation
 *
 */
public class HospGuideMoreFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideMoreFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.fragment_hosp_guide_more;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View parent) {
        View v;

        v = getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.input_bottom_bar_tv_thank_doc, null);
        if (v != null) {
            v.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    fragment.onBtnClick(v);
                }
            });
        }
        v = getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.input_bottom_bar_tv_refund, null);
        if (v != null) {
            v.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    fragment.onBtnClick(v);
                }
            });
        }
        v = getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.input_bottom_bar_tv_phone, null);
        if (v != null) {
            v.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    fragment.onBtnClick(v);
                }
            });
        }
        fragment.mTVRefund = (TextView) getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.input_bottom_bar_tv_refund, fragment.mTVRefund);
        fragment.mTVPhone = (TextView) getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.input_bottom_bar_tv_phone, fragment.mTVPhone);
    }
}
