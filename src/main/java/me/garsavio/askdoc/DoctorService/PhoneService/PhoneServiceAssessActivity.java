/*
 * Phone-order variant of AssessActivity that reuses the base rating screen. It submits the rating
 * as a PhoneAssessOperation and reports success back to the caller with RESULT_OK.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.ArrayList;

import me.garsavio.askdoc.AppResourceIds;
import me.garsavio.askdoc.DoctorService.AskDoctor.AssessActivity;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class PhoneServiceAssessActivity extends AssessActivity {

    @Override
    protected void submitComment(boolean isAnony) {
        PhoneAssessOperation assessOperation = new PhoneAssessOperation(mId,
                this.mContentView.getText().toString(),
                isAnony, getLevel(),
                mCheckedTagList, mSubmitCallback);
        // The blocking send shows the submitting text while the operation runs.
        getScheduler().sendBlockOperation(
                PhoneServiceAssessActivity.this,
                assessOperation,
                getString(AppResourceIds.StringRes2.submitting));
    }

    @Override
    protected void onSubmitSuccess(OperationResult result) {
        // RESULT_OK lets the launching screen tell a submitted rating apart from a plain back
        // press.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCheckedChangedContinue(int checkedViewId) {
    }

    @Override
    protected int getDefaultButtonIndex() {
        return 0;
    }

    @Override
    protected ArrayList<String> getEditHints() {
        // The hints are returned in best, good, bad order.
        ArrayList<String> hints = new ArrayList<String>();
        hints.add(getString(AppResourceIds.StringRes2.phone_service_rate_best_hint));
        hints.add(getString(AppResourceIds.StringRes2.phone_service_rate_good_hint));
        hints.add(getString(AppResourceIds.StringRes2.phone_service_rate_bad_hint));
        return hints;
    }

    @Override
    protected void loadDataContinue() {
    }

    @Override
    protected String addAssessInfoType() {
        // Tags the assessment info as belonging to a phone order.
        return "phone";
    }

}
