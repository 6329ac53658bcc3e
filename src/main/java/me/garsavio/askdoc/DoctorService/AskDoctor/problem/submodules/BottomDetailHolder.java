/*
 * Wraps one ProblemDetail.BottomDetail in a public field so it can be passed as a single object.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

import me.garsavio.base.model.ProblemDetail;

public class BottomDetailHolder {

    public ProblemDetail.BottomDetail mBottomDetail;

    public BottomDetailHolder(ProblemDetail.BottomDetail bottomDetail) {
        mBottomDetail = bottomDetail;
    }
}
