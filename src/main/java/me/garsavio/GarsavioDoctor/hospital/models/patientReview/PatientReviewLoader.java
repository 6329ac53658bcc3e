/*
 * Fetches the best patient review detail from the network, keeps it as local data, and reports
 * progress through the inherited status. doLoadData does nothing while offline. Otherwise it sends
 * a PatientReviewRequest on the inherited scheduler. A non-null parsed result is stored with
 * setLocalData and marked STATUS_LOADED, and every other outcome ends in STATUS_ERROR. The two
 * string conversion methods turn the stored detail to and from JSON text, under the name returned
 * by getDataFileName.
 */
package me.garsavio.GarsavioDoctor.hospital.models.patientReview;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.hospital.models.LocalAndRemoteModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ToastFailureCallback;

import org.json.JSONObject;

/**
 * Describe:最佳评价获取数据；
 */
public class PatientReviewLoader extends LocalAndRemoteModel<PatientReviewDetail> {

    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static PatientReviewLoader instance;

    private PatientReviewLoader() {

    }

    public static PatientReviewLoader getInstance() {
        if (instance == null) {
            instance = new PatientReviewLoader();
        }
        return instance;
    }


    @Override
    protected void doLoadData(Object[] arguments) {
        // When offline, returns before any request, so the status keeps whatever value it had.
        if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
            return;
        }
        NetworkOperation patientReviewOperation = new PatientReviewRequest(new ToastFailureCallback(getAppContext()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    PatientReviewDetail patientReviewDetail = (PatientReviewDetail) result.getData();
                    setLocalData(patientReviewDetail);
                    setStatus(STATUS_LOADED);
                } else {
                    // Routes a missing result or missing data through the failure handler, so it
                    // also ends in STATUS_ERROR.
                    operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception networkError) {
                setStatus(STATUS_ERROR);
            }
        });
        patientReviewOperation.sendOperation(getScheduler());
    }

    @Override
    protected String getDataFileName() {
        // Yields "PatientReviewLoader", so renaming the class changes this name.
        return PatientReviewLoader.class.getSimpleName();
    }

    @Override
    protected PatientReviewDetail localDataFromString(String localData) {
        PatientReviewDetail patientReviewDetail = new PatientReviewDetail();
        try {
            // Null or empty text yields null rather than an empty detail. Malformed JSON also
            // yields null, through the catch below.
            if(TextUtils.isEmpty(localData)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(localData);
            patientReviewDetail.fromJSONObject(jsonObject);
            return patientReviewDetail;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String localDataToString(PatientReviewDetail patientReviewDetail) {
        // Inverse of localDataFromString: the detail is written as JSON object text.
        return patientReviewDetail.toJSONObject().toString();
    }

}
