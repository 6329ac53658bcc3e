/*
 * Connects SelfCheckResultActivity to its screen: it names the layout to use, hooks eight
 * clickable views to the activity's handler methods, assigns the activity's view fields by
 * resource id, and copies the symptom from the launch extras into mSymptom. Each method overrides
 * a hook of ActivityProcessor and writes straight into the target's protected fields or calls its
 * handlers. Renaming or retyping one of those members in the activity therefore needs the matching
 * change here. The id and handler pairs mirror the ClickResponder and ViewBinding annotations on
 * the activity.
 */
package me.garsavio.knowledge;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.g7anno.processor.ActivityProcessor;
import me.garsavio.knowledge.symptom.Symptom;

public class SelfCheckResultActivity$$Processor<T extends SelfCheckResultActivity> extends ActivityProcessor<T> {
    /**
     * Returns activity_selfcheck_result, the same layout named by the activity's ContentView
     * annotation, so the ids looked up in bindViewsInternal refer to that layout.
     */
    @Override
    protected int layoutResource(T target, Context context) {
        return ResourceIds.Layout2.activity_selfcheck_result;
    }

    @Override
    protected void bindViewsInternal(final T target) {
        // A click listener is attached only when getView returns a non-null view for its id, so a
        // layout without one of these ids leaves that handler unreachable instead of failing. Each
        // anonymous listener captures the final target and passes the clicked view to its handler.
        View view_selfcheckresult_tv_current_profile = getView(target, ResourceIds.Id.selfcheckresult_tv_current_profile, null);
        if (view_selfcheckresult_tv_current_profile != null) {
            view_selfcheckresult_tv_current_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.onProfileClick(p1);
                }
            });
        }
        View view_selfcheckreult_ll_symptom_query = getView(target, ResourceIds.Id.selfcheckreult_ll_symptom_query, null);
        if (view_selfcheckreult_ll_symptom_query != null) {
            view_selfcheckreult_ll_symptom_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.onSymptomsClick(p1);
                }
            });
        }
        View view_searchresult_similar_container = getView(target, ResourceIds.Id.searchresult_similar_container, null);
        if (view_searchresult_similar_container != null) {
            view_searchresult_similar_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.onViewMoreProblems(p1);
                }
            });
        }
        View view_quick_ask_button = getView(target, ResourceIds.Id.quick_ask_button, null);
        if (view_quick_ask_button != null) {
            view_quick_ask_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.gotoFreeAsk(p1);
                }
            });
        }
        // Both quick_ask_button and ll_disease_tip lead to the same question flow, since the
        // activity's gotoQuickAsk just calls gotoFreeAsk.
        View view_ll_disease_tip = getView(target, ResourceIds.Id.ll_disease_tip, null);
        if (view_ll_disease_tip != null) {
            view_ll_disease_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.gotoQuickAsk(p1);
                }
            });
        }
        View view_searchresult_news_container = getView(target, ResourceIds.Id.searchresult_news_container, null);
        if (view_searchresult_news_container != null) {
            view_searchresult_news_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.onClickNewsMore(p1);
                }
            });
        }
        View view_searchresult_health_topic_container = getView(target, ResourceIds.Id.searchresult_health_topic_container, null);
        if (view_searchresult_health_topic_container != null) {
            view_searchresult_health_topic_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.onClickDoctorTopicMore(p1);
                }
            });
        }
        View view_searchresult_doctor_container = getView(target, ResourceIds.Id.searchresult_doctor_container, null);
        if (view_searchresult_doctor_container != null) {
            view_searchresult_doctor_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    target.onFindMoreDoctor(p1);
                }
            });
        }
        // The profile text view and ll_disease_tip are looked up a second time here, so the
        // activity can also change their text and visibility. Each call passes the field's current
        // value as getView's third argument. A cast throws ClassCastException if the layout holds
        // a different widget type under that id.
        target.mTvProfile = (TextView) getView(target, ResourceIds.Id.selfcheckresult_tv_current_profile, target.mTvProfile);
        target.mTvSymptomQuery = (TextView) getView(target, ResourceIds.Id.selfcheckresult_tv_symptom_query, target.mTvSymptomQuery);
        target.mTvConfirm = (TextView) getView(target, ResourceIds.Id.selfcheckresult_tv_confirm, target.mTvConfirm);
        target.mLlOtherSymptoms = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_other_symptoms, target.mLlOtherSymptoms);
        // mSymptomsDivider, mLlError and mLLDiseaseTip are kept as plain View with no cast,
        // because the activity only toggles their visibility or sets a click listener on them.
        target.mSymptomsDivider = getView(target, ResourceIds.Id.selfcheckresult_view_symptoms_divider, target.mSymptomsDivider);
        target.mLlPossibleDisease = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_possible_disease, target.mLlPossibleDisease);
        target.mLlDiseases = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_diseases, target.mLlDiseases);
        target.mLlRelatedProblem = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_related_problem, target.mLlRelatedProblem);
        target.mLlProblems = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_problems, target.mLlProblems);
        target.mLlRelatedDoctor = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_recommend_doctor, target.mLlRelatedDoctor);
        target.mLlDoctor = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_doctor, target.mLlDoctor);
        target.mLlNews = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_news, target.mLlNews);
        target.mLlNewsList = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_news_list, target.mLlNewsList);
        target.mLlDoctorTopic = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_doctor_topic, target.mLlDoctorTopic);
        target.mLlDoctorTopicList = (LinearLayout) getView(target, ResourceIds.Id.selfcheckresult_ll_doctor_topic_list, target.mLlDoctorTopicList);
        target.mLlError = getView(target, ResourceIds.Id.selfcheckresult_ll_error, target.mLlError);
        target.mLLDiseaseTip = getView(target, ResourceIds.Id.ll_disease_tip, target.mLLDiseaseTip);
        target.mDiseaseTip = (TextView) getView(target, ResourceIds.Id.disease_tip, target.mDiseaseTip);
    }

    /**
     * A null bundle leaves mSymptom untouched, and so does a bundle without key z13. The
     * activity's onContinueCreate reads mSymptom.name, so the launch intent must carry a Symptom
     * under that key, and the cast fails if the key holds another type.
     */
    @Override
    protected void parseExtrasInternal(T target, Bundle extras) {
        if (extras == null) {
            return;
        }
        if (extras.containsKey("z13")) {
            target.mSymptom = (Symptom) extras.get("z13");
        }
    }
}
