package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Auto generated Processor for me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideBottomFragment
 *
 * @generated G7Annotation
 *
 */
public class HospGuideBottomFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideBottomFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.fragment_hosp_guide_bottom;
    }

    @Override
    protected void bindViewsInternal(final T fragment, View parent) {
        View v;

        v = getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.hosp_guide_bottom_tv_service_again, null);
        if (v != null) {
            v.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View v) {
                    fragment.onClickServiceAgain(v);
                }
            });
        }
        fragment.mTVStatus = (TextView) getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.hosp_guide_bottom_tv_status, fragment.mTVStatus);
        fragment.mTVTips = (TextView) getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.hosp_guide_bottom_tv_tips, fragment.mTVTips);
        fragment.mTVServiceAgain = (TextView) getView(parent, me.garsavio.askdoc.AppResourceIds.IdRes2.hosp_guide_bottom_tv_service_again, fragment.mTVServiceAgain);
    }
}
