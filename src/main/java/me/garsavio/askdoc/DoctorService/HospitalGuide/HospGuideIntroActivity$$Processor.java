package me.garsavio.askdoc.DoctorService.HospitalGuide;

import android.content.Context;

/**
 * Auto generated Processor for me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideIntroActivity
 *
 * @generated G7Annotation
 *
 */
public class HospGuideIntroActivity$$Processor<T extends me.garsavio.askdoc.DoctorService.HospitalGuide.HospGuideIntroActivity> extends me.garsavio.g7anno.processor.ActivityProcessor<T> {

    @Override
    protected int layoutResource(T activity, Context context) {
        return me.garsavio.askdoc.AppResourceIds.LayoutRes2.activity_service_intro;
    }

}
