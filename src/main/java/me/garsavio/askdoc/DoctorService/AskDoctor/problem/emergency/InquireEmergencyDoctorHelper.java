/*
 * Checks whether an emergency doctor can be bought for a problem. If one can, it opens
 * MultiGraphPayActivity with the emergency option selected; if not, it shows a toast. The caller's
 * WebOperationListener is told when the check starts and again when it ends, whichever path is
 * taken. A single BuyEmergencyGraphModel, through its status listener, drives both outcomes.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.emergency;

import android.app.Activity;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.askdoc.DoctorService.ServicePay.MultiGraphPayActivity;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.WebOperationListener;

public class InquireEmergencyDoctorHelper {
    private BuyEmergencyGraphModel mBuyEmergencyGraphModel;

    public void inquireEmergencyDoctor(final Activity activity, String problemId, final WebOperationListener webOperationListener) {
        // The model and its listener are built only on the first call, so they keep that call's
        // problem id, activity and listener. Later calls only reload the same model.
        if (this.mBuyEmergencyGraphModel == null) {
            this.mBuyEmergencyGraphModel = new BuyEmergencyGraphModel(problemId);
            this.mBuyEmergencyGraphModel.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
                @Override
                public void onModelStatusChanged(BaseModel baseModel, int i, Exception exc) {
                    // Status 3 with no data, and any status other than 3 or 5, does nothing here,
                    // so onWebOperationEnd is not called in those cases.
                    if (i == 3 && baseModel.getData() != null) {
                        BuyEmergencyGraphDetail buyEmergencyGraphDetail = (BuyEmergencyGraphDetail) baseModel.getData();
                        // A problem id of "-1" means no emergency doctor can be bought
                        if (!"-1".equals(buyEmergencyGraphDetail.problemId)) {
                            // Passes the problem id returned by the server, a false free-selection
                            // flag, a true emergency flag and the price boxed as an Integer.
                            NV.o(activity, MultiGraphPayActivity.class, "f1", buyEmergencyGraphDetail.problemId, "ARG_SELECT_FREE", false, "ARG_SELECT_EMERGENCY", true, "ARG_DOCTOR_EMERGENCY_PRICE", Integer.valueOf(buyEmergencyGraphDetail.price), "emergency_from_type", "qa_message");
                            webOperationListener.onWebOperationEnd();
                            return;
                        }
                        InquireEmergencyDoctorHelper.this.onInquireEmergencyFailed(buyEmergencyGraphDetail.errorMsg, webOperationListener);
                    } else if (i == 5) {
                        // No message is passed, so onInquireEmergencyFailed falls back to the
                        // default string resource.
                        InquireEmergencyDoctorHelper.this.onInquireEmergencyFailed(null, webOperationListener);
                    }
                }
            });
        }
        webOperationListener.onWebOperationStart();
        this.mBuyEmergencyGraphModel.loadData();
    }

    private void onInquireEmergencyFailed(String message, WebOperationListener webOperationListener) {
        // A null or empty server message is replaced with R.string.emergency_doctor_empty before
        // the toast is shown.
        if (TextUtils.isEmpty(message)) {
            message = GarsavioApp.getAppContext().getString(R.string.emergency_doctor_empty);
        }
        ToastManager.getInstance(GarsavioApp.getAppContext()).showToast(message);
        webOperationListener.onWebOperationEnd();
    }
}
