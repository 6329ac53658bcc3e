/*
 * Fetches a problem's reassessment info before opening a screen, so that screen gets the info and
 * need not fetch it again. Status "c" leads to ReassessActivity; any other status, including null,
 * leads to ReassessCompleteActivity. Both get the problem id under "f1" and the info under "z13".
 */
package me.garsavio.askdoc.DoctorService.Reassess;

import android.support.v4.app.FragmentActivity;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.R;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.ToastFailureCallback;

public class ReassessLauncher {


    public static void gotoReassess(final FragmentActivity activity, final String problemId){

        NetworkOperation.OperationCallback callback = new ToastFailureCallback(activity) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                super.operationExecutedSuccess(operation, result);
                ReassessInfo ri = (ReassessInfo) result.getData();
                if("c".equals(ri.status)){
                    NV.o(activity, ReassessActivity.class,
                            "f1", problemId,
                            "z13", ri);
                }else {
                    NV.o(activity, ReassessCompleteActivity.class,
                            "f1", problemId,
                            "z13", ri);
                }
            }
        };

        GetReassessInfoOperation operation = new GetReassessInfoOperation(problemId, callback);
        OperationScheduler mNetworkManager = new OperationScheduler(activity);
        // The request is labelled with the loading string, and screens are opened only from its
        // success callback.
        mNetworkManager.sendBlockOperation(activity, operation, activity.getString(R.string.loading));
    }

}
