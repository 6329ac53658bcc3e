/*
 * Supplies the layout, view lookups, broadcast actions and intent extras for QANormalActivity
 * through the ActivityProcessor hooks. The framework asks for the layout id first, then binds the
 * two views onto the activity's fields and copies extras into its @IntentArgs fields. It also
 * lists the two broadcast actions to register and sends each received broadcast to the matching
 * activity method.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.g7anno.processor.ActivityProcessor;

public class QANormalActivity$$Processor<T extends QANormalActivity> extends ActivityProcessor<T> {

    @Override
    protected int layoutResource(T target, Context context) {
        return AppResourceIds.LayoutRes2.activity_qa_normal;
    }

    @Override
    protected void bindViewsInternal(T t) {
        // getView is given the field's current value, so the lookup can reuse a view that is
        // already bound.
        t.mBottomTipView = (TextView) getView(t, AppResourceIds.IdRes2.myproblem_view_bottom_tip_view, t.mBottomTipView);
        t.mLayoutAssistant = (LinearLayout) getView(t, AppResourceIds.IdRes2.myproblem_layout_assistant, t.mLayoutAssistant);
    }

    @Override
    protected String[] getBroadcastActions(T t) {
        return new String[] {
            "me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW",
            "me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP"
        };
    }

    @Override
    public void onReceiveBroadcastInternal(T t, Intent intent) {
        String action = intent.getAction();
        // Each registered action maps to one activity method; any other action is ignored.
        switch (action) {
            case "me.garsavio.GarsavioIntent.ACTION_UPDATE_TALK_VIEW":
                t.onReceiveReplyViewed(t, intent);
                break;
            case "me.garsavio.GarsavioIntent.ACTION_QA_SHOW_UPDATE_TIP":
                t.showUpdateTip(t, intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseExtrasInternal(T t, Bundle extras) {
        // With no extras, every field keeps its declared default, such as mProblemId "" and
        // maskResourceId -1.
        if (extras == null) {
            return;
        }
        // Each getter is given the field's current value as its default, so a missing key leaves
        // the field unchanged rather than resetting it.
        t.mProblemId = extras.getString("f1", t.mProblemId);
        t.mTitle = extras.getString("d5", t.mTitle);
        t.mSearchKey = extras.getString("z7", t.mSearchKey);
        t.mPhoneId = extras.getString("ARG_PHONE_ID", t.mPhoneId);
        t.mPointPhoneType = extras.getString("ARG_PHONE_TYPE_FOR_POINT", t.mPointPhoneType);
        t.mIsAddComment = extras.getBoolean("ask_add_comment", t.mIsAddComment);
        t.mIsNewCreated = extras.getBoolean("new_created_problem", t.mIsNewCreated);
        t.mGoMyserviceTab = extras.getBoolean("myservice_tab", t.mGoMyserviceTab);
        t.mRefreshQA = extras.getBoolean("refresh_qa", t.mRefreshQA);
        t.maskResourceId = extras.getInt("mask_resource_id_in_next_view", t.maskResourceId);
    }
}
