package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;

/**
 * Auto generated Processor for me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideInputFragment
 *
 * @generated G7Annotation
 *
 */
public class HospGuideInputFragment$$Processor<T extends me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideInputFragment> extends me.garsavio.g7anno.processor.V4FragmentProcessor<T> {

    @Override
    protected int layoutResource(T fragment, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.input_bottom_bar_v2;
    }
}
