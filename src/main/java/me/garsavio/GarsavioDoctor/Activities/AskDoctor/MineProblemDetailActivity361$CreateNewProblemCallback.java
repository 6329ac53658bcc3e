/*
 * Completes creating a new problem. It clears the user's free flag and sends a local
 * "first_problem" broadcast. It then switches the activity from a draft to the returned problem id
 * with status 1, and shows the response with its channel fields.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class MineProblemDetailActivity361$CreateNewProblemCallback extends MineProblemDetailActivity361$CommitProblemCallback {
    final MineProblemDetailActivity361 activity;

    public MineProblemDetailActivity361$CreateNewProblemCallback(MineProblemDetailActivity361 activity) {
        super(activity);
        this.activity = activity;
    }

    protected void processResponseData(Object data) {
        me.garsavio.GarsavioDoctor.r.a_2.getUser(this.activity).setHasFree(false);
        Intent intent = new Intent();
        intent.setAction("first_problem");
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
        // The saved draft is cleared under the old, empty id before setProblemId replaces it. In
        // the other order, the draft stored under the old id would stay in preferences.
        this.activity.clearUnpostProblem(this.activity.getProblemId());
        me.garsavio.GarsavioDoctor.Modules.AskDoctor.a.a_2 response = (me.garsavio.GarsavioDoctor.Modules.AskDoctor.a.a_2) data;
        this.activity.setProblemId(response.problemId);
        this.activity.mIsNewProblem = false;
        this.activity.setProblemStatus(1);
        if (!this.activity.mDoctorType.equals("n")) {
            this.activity.mNeedToPay = true;
        }
        this.activity.showCommitProblemResult(response.response, "", response.channelInfoId, response.channelInfoName, response.channelInfoType);
    }
}
