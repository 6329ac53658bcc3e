/*
 * Completes a doctor-type change on a problem that already has an id. Any type other than "n"
 * marks the activity as needing payment. The response text and channel fields then go to
 * showCommitProblemResult, which stores them and refreshes the bottom panel.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

public class MineProblemDetailActivity361$ChangeDocTypeCallback extends MineProblemDetailActivity361$CommitProblemCallback {
    final MineProblemDetailActivity361 activity;

    public MineProblemDetailActivity361$ChangeDocTypeCallback(MineProblemDetailActivity361 activity) {
        super(activity);
        this.activity = activity;
    }

    protected void processResponseData(Object data) {
        me.garsavio.GarsavioDoctor.m.b.s response = (me.garsavio.GarsavioDoctor.m.b.s) data;
        if (!this.activity.mDoctorType.equals("n")) {
            this.activity.mNeedToPay = true;
        }
        this.activity.showCommitProblemResult(response.response, "", response.channelInfoId, response.channelInfoName, response.channelInfoType);
    }
}
