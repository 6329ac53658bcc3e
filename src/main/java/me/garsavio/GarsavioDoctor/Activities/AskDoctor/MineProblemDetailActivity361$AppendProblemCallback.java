/*
 * Completes an append of posts to a problem that already exists. The shared base callback has
 * already moved the pending posts by this point. This class passes the response's exceed-limit
 * text to the activity, and sets status 1 once a doctor has replied.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

public class MineProblemDetailActivity361$AppendProblemCallback extends MineProblemDetailActivity361$CommitProblemCallback {
    final MineProblemDetailActivity361 activity;

    public MineProblemDetailActivity361$AppendProblemCallback(MineProblemDetailActivity361 activity) {
        super(activity);
        this.activity = activity;
    }

    protected void processResponseData(Object data) {
        me.garsavio.GarsavioDoctor.m.c.c_2 response = (me.garsavio.GarsavioDoctor.m.c.c_2) data;
        this.activity.showCommitProblemResult(response.exceed_limit_string);
        if (this.activity.hasDoctorReply()) {
            this.activity.setProblemStatus(1);
        }
    }
}
