/*
 * Connects DoctorRecommendActivity to its layout, views and intent extras. layoutResource names
 * the layout. bindViewsInternal routes clicks on the submit view to onClickSubmit and fills the
 * activity's view fields. parseExtrasInternal copies the extras into the matching activity fields,
 * using the same keys declared in the activity's @IntentArgs annotations.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class DoctorRecommendActivity$$Processor<T extends DoctorRecommendActivity> extends ActivityProcessor<T> {
    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_doctor_recommend;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        View view = null;
        // The submit view is looked up here to attach its click handler and again below for
        // mTVSubmit. If it is missing, no handler is attached.
        view = getView(activity, AppResourceIds.IdRes2.doc_select_tv_submit, null);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onClickSubmit(v);
                }
            });
        }

        activity.mTVTips = (android.widget.TextView) getView(activity, AppResourceIds.IdRes2.doc_rcm_tv_tips_text, activity.mTVTips);
        activity.mTVSubmit = (android.widget.TextView) getView(activity, AppResourceIds.IdRes2.doc_select_tv_submit, activity.mTVSubmit);
        activity.mLvDoctors = (android.widget.ListView) getView(activity, AppResourceIds.IdRes2.doc_select_lv_container, activity.mLvDoctors);
        activity.mLlNoDocs = (android.widget.LinearLayout) getView(activity, AppResourceIds.IdRes2.doc_rcm_ll_no_docs, activity.mLlNoDocs);
        activity.mRlHaveDocs = (android.widget.RelativeLayout) getView(activity, AppResourceIds.IdRes2.doc_rcm_rl_have_docs, activity.mRlHaveDocs);
    }

    @Override
    protected void parseExtrasInternal(T activity, Bundle extras) {
       // With no extras, every field keeps its current value, so mRcmType stays at its RECOMMEND
       // default. Each get below also falls back to the field's current value when its key is
       // absent.
       if (extras == null) {
          return;
       }
       activity.mProblemId = extras.getString("f1", activity.mProblemId);
       activity.mClinicNo = extras.getString("f2", activity.mClinicNo);
       activity.mRcmType = extras.getInt("Args.ARG_DOC_RCM_TYPE", activity.mRcmType);
       activity.mFrom = extras.getString("k1", activity.mFrom);
    }
}
