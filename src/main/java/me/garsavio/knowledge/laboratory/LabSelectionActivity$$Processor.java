/*
 * Connects LabSelectionActivity to the activity_lab_selection layout: eight click handlers first,
 * then six view fields. Three header TextViews toggle their detail sections through showTgrt,
 * showLiver and showKidney. Six entries open LaboratoryActivity through the goto methods. Each
 * header is looked up twice, once for its click handler and once for its mTV field, so the same
 * view is both the click target and the view whose arrow reverseDetail changes.
 */
package me.garsavio.knowledge.laboratory;

import android.content.Context;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.ResourceIds;

public class LabSelectionActivity$$Processor<T extends LabSelectionActivity> extends ActivityProcessor<T>{
    @Override
    protected int layoutResource(T activity, Context context) {
        return ResourceIds.Layout2.activity_lab_selection;
    }

    @Override
    protected void bindViewsInternal(final T activity) {
        // One local is reused for each lookup, and each handler is attached only when its lookup
        // is non-null.
        android.view.View view = null;
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_tgrt, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Each listener captures the final activity parameter and forwards the clicked
                    // view to the matching method.
                    activity.showTgrt(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_liver, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.showLiver(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_kidney, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // showKidney and the goto methods are protected, which still allows this call
                    // because both classes are in the same package.
                    activity.showKidney(v);
                }
            });
        }
        // The six handlers from here on differ only in id and target method; each target opens
        // LaboratoryActivity with its own type number from 0 to 5.
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_blood_rt, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.gotoBloodRt(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_urine_rt, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.gotoUrineRt(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_stool_rt, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.gotoStoolRt(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_hepatitis_rt, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.gotoHepatitisRt(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_liver_rt, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.gotoLiverRt(v);
                }
            });
        }
        view = getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_kidney_rt, null);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    activity.gotoKidneyRt(v);
                }
            });
        }
        // Fields are assigned after all handlers are attached. Each lookup passes the field's
        // current value as the third argument.
        activity.mTVTgrt = (android.widget.TextView) getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_tgrt, activity.mTVTgrt);
        // Each LinearLayout is the detail section paired with the header TextView bound just above
        // it; reverseDetail shows or hides it.
        activity.mLLTgrt = (android.widget.LinearLayout) getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_ll_tgrt, activity.mLLTgrt);
        activity.mTVLiver = (android.widget.TextView) getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_liver, activity.mTVLiver);
        activity.mLLLiver = (android.widget.LinearLayout) getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_ll_liver, activity.mLLLiver);
        activity.mTVKidney = (android.widget.TextView) getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_tv_kidney, activity.mTVKidney);
        activity.mLLKidney = (android.widget.LinearLayout) getView(activity, me.garsavio.knowledge.ResourceIds.Id.lab_selection_ll_kidney, activity.mLLKidney);
    }
}
