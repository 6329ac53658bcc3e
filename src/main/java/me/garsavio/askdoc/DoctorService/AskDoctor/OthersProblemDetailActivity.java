/*
 * Problem detail screen reusing QANormalActivity. It clears the QA fragment's isCreateSelf flag
 * after the list setup and turns off pull-to-load-more once each problem detail is parsed.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import me.garsavio.askdoc.DoctorService.AskDoctor.problem.QANormalActivity;
import me.garsavio.base.model.ProblemDetail;

public class OthersProblemDetailActivity extends QANormalActivity {
    public OthersProblemDetailActivity() {
        super();
    }

    @Override
    protected void initListLayout() {
        super.initListLayout();
        this.mQAFragment.isCreateSelf = false;
    }

    @Override
    protected void parseProblemDetail(ProblemDetail problemDetail) {
        super.parseProblemDetail(problemDetail);
        // The list view can be null here, so load-more is only switched off when it exists.
        if(this.getListView() != null) {
            this.getListView().setPullLoadEnable(false);
        }
    }
}
