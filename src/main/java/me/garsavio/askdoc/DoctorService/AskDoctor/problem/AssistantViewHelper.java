/*
 * Shows an assistant entry view on a problem screen, routes its clicks, and plays a slide-in
 * animation only the first time for each stored key. showAssiatant hides the view when both ids
 * are empty; otherwise it sets the text, makes the view visible, and hands clicks to
 * goToAssistant. When a logic key is given, a stored boolean made from a prefix plus that key
 * decides whether the animation runs. The single shared instance holds no per-screen state.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.MineProblemDetailActivity;
import me.garsavio.model.utils.EventTracker;

public class AssistantViewHelper {

    /**
     * These two values are the only fromType values goToAssistant acts on; any other value makes a
     * click do nothing.
     */
    public static final String FROM_TYPE_FOR_PERSONAL_DOCTOR = "from_personal_doctor";
    public static final String FROM_TYPE_FOR_NORMAL = "from_normal";
    /**
     * The logic key is appended to this prefix, so key "abc" gives the flag
     * "KEY_SHOW_ASSISTANT_SHOWED_abc", one flag per key.
     */
    public static final String KEY_SHOW_ASSISTANT_SHOWED = "KEY_SHOW_ASSISTANT_SHOWED_";
    /**
     * Chosen instead of the other prefix when fromType is FROM_TYPE_FOR_PERSONAL_DOCTOR, so the
     * same key has a separate flag.
     */
    public static final String KEY_SHOW_ASSISTANT_SHOWED_FOR_PD = "KEY_SHOW_ASSISTANT_SHOWED_FOR_PD";
    private static AssistantViewHelper sInstance;

    private AssistantViewHelper() {}

    /**
     * Created on the first call and reused after that.
     */
    public static AssistantViewHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AssistantViewHelper();
        }
        return sInstance;
    }

    public void showAssiatant(final Activity activity, View assistantView, String showAssistantLogicKey,
                              final String problemId, final String conversationId, final String fromType) {

        // A null view returns before anything happens, so no click listener is set.
        if (assistantView == null) {
            return;
        }

        // One non-empty id is enough to show the entry; with both empty it is hidden and gets no
        // listener.
        if (TextUtils.isEmpty(problemId) && TextUtils.isEmpty(conversationId)) {
            assistantView.setVisibility(View.GONE);
        } else {
            TextView tvAssistant = (TextView) assistantView.findViewById(AppResourceIds.IdRes2.myproblem_tv_assistant);
            tvAssistant.setText(activity.getString(AppResourceIds.StringRes2.myproblem_assistant_for_normal_qa));
            assistantView.setVisibility(View.VISIBLE);

            // An empty key skips the animation and leaves the stored flag untouched, but the click
            // listener is still set.
            if (!TextUtils.isEmpty(showAssistantLogicKey)) {
                String prefix = FROM_TYPE_FOR_PERSONAL_DOCTOR.equals(fromType) ? KEY_SHOW_ASSISTANT_SHOWED_FOR_PD : KEY_SHOW_ASSISTANT_SHOWED;
                checkAndShowAnimation(activity, assistantView, prefix, showAssistantLogicKey);
            }

            assistantView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAssistant(activity, fromType, problemId, conversationId);
                }
            });
        }
    }

    /**
     * Does nothing unless the context is an Activity. For a personal doctor it logs a click event
     * and prefers the conversation id; in the normal case it prefers the problem id. With both ids
     * set, a personal-doctor click uses the conversation and a normal click uses the problem.
     */
    public void goToAssistant(Context context, String fromType, String problemId, String conversationId) {
        if(context instanceof Activity) {
            Activity activity = (Activity)context;
            if(FROM_TYPE_FOR_PERSONAL_DOCTOR.equals(fromType)) {
                EventTracker.getInstance(activity.getApplicationContext()).addEvent("QAPerDocAssisClick");
                if(!TextUtils.isEmpty(conversationId)) {
                    NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT", "conversation_id", conversationId);
                } else if(!TextUtils.isEmpty(problemId)) {
                    NV.o(activity, MineProblemDetailActivity.class, "f1", problemId);
                }
            } else if(FROM_TYPE_FOR_NORMAL.equals(fromType)) {
                if(!TextUtils.isEmpty(problemId)) {
                    NV.o(activity, MineProblemDetailActivity.class, "f1", problemId);
                } else if(!TextUtils.isEmpty(conversationId)) {
                    NV.o(activity, "me.garsavio.GarsavioIntent.ACTION_QA_UNLIMIT", "conversation_id", conversationId);
                }
            }
        }
    }

    private void checkAndShowAnimation(final Activity activity, final View assistantView, String prefix, final String problemId) {
        // The flag defaults to false. It is set to true right after the animation is scheduled, so
        // the slide runs once per prefix and key, even if the screen is left before it plays.
        boolean showed = PreferenceUtils.get(activity, prefix + problemId, false);
        if (!showed) {
            executeAssistantAnimation(assistantView);
            PreferenceUtils.set(activity, prefix + problemId, true);
        }
    }

    private void executeAssistantAnimation(final View assistantView) {
        // Posting delays the animation until after layout, when getMeasuredWidth holds the real
        // width.
        assistantView.post(new Runnable() {
            @Override
            public void run() {
                setAssistantAnimation(assistantView);
            }
        });
    }

    private void setAssistantAnimation(View assistantView) {
        // Starts the view one full width to the right and slides it back over 500 ms. For a width
        // of 300 px, it moves from +300 to 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                assistantView.getMeasuredWidth(), 0, 0, 0);
        translateAnimation.setDuration(500);
        assistantView.startAnimation(translateAnimation);
    }
}
