/*
 * Binds the five view fields of a QAPatientAssessHolder to views in an inflated layout. Each field
 * is matched by the id named in its ViewBinding annotation.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import android.view.View;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.GeneralProcessor;
import me.garsavio.widget.widget.AutoFeedLineLayout2;

/**
 * G7AnnotationProcssor Generated Class
 * QAPatientAssessHolder
 */
public class QAPatientAssessHolder$$Processor<T extends QAPatientAssessHolder> extends GeneralProcessor<T> {
    @Override
    protected void bindViewsInternal(T target, View view) {
        // Each lookup passes the field's current value to getView. The cast must match the field's
        // declared type: TextView here, AutoFeedLineLayout2 for the tags container.
        target.patientNameView = (TextView) getView(view, AppResourceIds.IdRes2.tv_patient_name, target.patientNameView);
        target.assessLevelView = (TextView) getView(view, AppResourceIds.IdRes2.tv_assess_level, target.assessLevelView);
        target.thankDoctorView = (TextView) getView(view, AppResourceIds.IdRes2.tv_thank_doc, target.thankDoctorView);
        target.remarkView = (TextView) getView(view, AppResourceIds.IdRes2.tv_assess, target.remarkView);
        target.assessTagsContainer = (AutoFeedLineLayout2) getView(view, AppResourceIds.IdRes2.tv_assess_tags, target.assessTagsContainer);
    }
}
