package me.garsavio.wear.Activity;

import android.view.View;

import me.garsavio.G7Annotation.Navigator.NV;

/**
 * The "report" button of the wear main screen: opens the reports at the latest one.
 */
class ReportButtonListener implements View.OnClickListener {

    private final WearMainActivity mActivity;

    ReportButtonListener(WearMainActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        int indexNum = mActivity.mInfo == null ? 1 : mActivity.mInfo.reportIndexNum;
        int recordNum = mActivity.mInfo == null ? 0 : mActivity.mInfo.reportRecordNum;
        NV.o(mActivity, WearReportActivity.class, "wear_report_index_num", indexNum,
                "wear_report_record_num", recordNum);
    }
}
