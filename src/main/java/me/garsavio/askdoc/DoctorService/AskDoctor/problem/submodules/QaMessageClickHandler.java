/*
 * Turns a click on a question-and-answer stream post into an action chosen by the post's content
 * type text. Depending on the type, it opens a screen through NV.o, posts an event on the supplied
 * bus, starts an emergency-doctor inquiry, or opens the post's card URL in a web view. The static
 * entry point tests the type against fixed strings in order and runs the first branch that
 * matches. The card types info, health, similar_problem, survey_table and doctor_summary all go
 * through clickCommonCardToWeb. Posts with user type 119, and types that match no branch, do
 * nothing.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency.InquireEmergencyDoctorHelper;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.base.activity.CYBaseActivity;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.WebOperationListener;
import me.garsavio.model.utils.EventTracker;

public class QaMessageClickHandler {

    public static void handleQAMessageClick(final FragmentActivity activity, final EventBus eventBus,
                                            final ProblemPost post) {
        // Posts with this user type are never handled, whatever their content type.
        if (post.getUserType() == 119) {
            return;
        }

        // Each test calls equals on the literal, so a null type text fails every test and the
        // method ends quietly.
        if ("text".equals(post.getContentTypeText())) {
            // plain text posts have no click action
        } else if ("coupon".equals(post.getContentTypeText())) {
            NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_COUPONS_LIST", "activity_from", 1041);
        } else if ("topic".equals(post.getContentTypeText())) {
            NV.o(activity, TopicRepliesActivity.class, "topic_id", Integer.toString(post.mTopicId));
        } else if ("reward_tip".equals(post.getContentTypeText())) {
            EventTracker.getInstance(activity).addEvent("QAMsgStreamRewardDoctorClick");
            // The thank-doctor action is not carried out here; it is posted on the bus, tagged
            // with source QaStream, for a subscriber to handle.
            eventBus.post(new ProblemExtensions.ActionEvent(ProblemExtensions.ActionType.ThankDoctor, "QaStream"));
        } else if ("clinic_appoint".equals(post.getContentTypeText())) {
            NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_OFFLINE_CLINIC_INTRO", "clinic_doctor_id", "" + post.mClinicDocID,
                    "k1", 1);
        } else if ("special_service".equals(post.getContentTypeText())) {
            NV.o(activity, CommonWebViewActivity40.class, "z5", post.mServiceURL, "z6",
                    post.mServiceTitle, "ARG_AUTO_SET_TITLE", true);
        } else if ("info".equals(post.getContentTypeText()) || "health".equals(post.getContentTypeText())
                || "similar_problem".equals(post.getContentTypeText())) {
            // The web page opens only when the card has a URL, but the click event below is
            // recorded either way.
            clickCommonCardToWeb(activity, post);
            EventTracker.getInstance(activity).addEvent("QAReplaceCardClick", "type", post.getContentTypeText());
        } else if ("special_service_intro".equals(post.getContentTypeText())) {
            NV.o(activity, CommonWebViewActivity40.class, "z5", post.mUrl, "z6",
                    post.mTitle, "ARG_AUTO_SET_TITLE", true);
        } else if ("survey_table".equals(post.getContentTypeText())) {
            clickCommonCardToWeb(activity, post);
            EventTracker.getInstance(activity).addEvent("QASurveyClick", "problem_id_str", post.getProblemId());
        } else if ("photo_tip".equals(post.getContentTypeText())) {
            PhotoTipHelper.getInstance().goToTip(activity, "graph", true);
        } else if ("buy_emergency_graph".equals(post.getContentTypeText())) {
            // The inquiry needs a CYBaseActivity because its listener shows and hides that class's
            // progress dialog; any other activity gets no action for this type.
            if (activity instanceof CYBaseActivity) {
                final CYBaseActivity baseActivity = (CYBaseActivity) activity;
                new InquireEmergencyDoctorHelper().inquireEmergencyDoctor(activity, post.getProblemId(), new WebOperationListener() {
                    @Override
                    public void onWebOperationStart() {
                        baseActivity.showProgressDialog(baseActivity.getString(AppResourceIds.StringRes2.loading));
                    }

                    @Override
                    public void onWebOperationEnd() {
                        baseActivity.dismissProgressDialog();
                    }
                });
            }
        } else if ("doctor_summary".equals(post.getContentTypeText())) {
            // The click event carries the problem id, the doctor id and the fixed source type
            // garsavio_app in one map.
            clickCommonCardToWeb(activity, post);
            HashMap<String, String> data = new HashMap<>();
            data.put("problem_id_str", post.getProblemId());
            data.put("doctor_id", post.getDoctorId());
            data.put("source_type", "garsavio_app");
            EventTracker.getInstance(activity).addEvent("QASummaryCardClick", data);
        }
    }

    /**
     * Opens the card URL in CommonWebViewActivity40 with the title set automatically. A null card
     * or an empty URL does nothing, because TextUtils.isEmpty treats null as empty.
     */
    private static void clickCommonCardToWeb(FragmentActivity activity, ProblemPost post) {
        if (post.mCommonCardInfo != null && !TextUtils.isEmpty(post.mCommonCardInfo.mUrl)){
            NV.o(activity, CommonWebViewActivity40.class,
                    "z5", post.mCommonCardInfo.mUrl,
                    "ARG_AUTO_SET_TITLE", true);
        }
    }
}
