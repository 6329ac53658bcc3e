/*
 * Holds the home page live section data as one shared model that loads it from the network and
 * keeps a local copy through the LocalAndRemoteModel base. doLoadData sends a HomeLiveRequest on
 * the base's scheduler. A result carrying data is stored with setLocalData and sets status 3,
 * while failures set status 5. The stored detail is written to and read back from a JSON string
 * under a file named after the class's simple name.
 */
package me.garsavio.GarsavioDoctor.home.homeLive;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.GarsavioDoctor.hospital.models.LocalAndRemoteModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ToastFailureCallback;

import org.json.JSONObject;

public class HomeLiveDataModel extends LocalAndRemoteModel<HomeServiceCommonDetail> {

    private static HomeLiveDataModel sInstance;

    private HomeLiveDataModel() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares one data copy and status.
     */
    public static HomeLiveDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new HomeLiveDataModel();
        }
        return sInstance;
    }

    @Override
    protected void doLoadData(Object... objects) {
        boolean connected = NetworkUtils.getNetworkState(GarsavioApp.getAppContext());
        // Offline, it returns before any request is made and leaves the status unchanged, so the
        // model keeps its earlier data and status.
        if (!connected) {
            return;
        }
        HomeLiveRequest homeLiveRequest = new HomeLiveRequest(new ToastFailureCallback(getAppContext()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    HomeServiceCommonDetail detail = (HomeServiceCommonDetail) result.getData();

                    HomeLiveDataModel.this.setLocalData(detail);
                    HomeLiveDataModel.this.setStatus(3);
                } else {
                    // A null result or null payload goes through the failure handler, so it ends
                    // at status 5 like a network error.
                    operationExecutedFailed(op, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                HomeLiveDataModel.this.setStatus(5);
            }
        });
        homeLiveRequest.sendOperation(getScheduler());
    }

    @Override
    protected String getDataFileName() {
        return HomeLiveDataModel.class.getSimpleName();
    }

    @Override
    protected HomeServiceCommonDetail localDataFromString(String s) {
        HomeServiceCommonDetail detail = new HomeServiceCommonDetail();
        JSONObject json = null;
        try {
            // A null or empty string yields null rather than an empty detail, and so does any
            // parse exception caught below.
            if (TextUtils.isEmpty(s)) {
                return null;
            }

            json = new JSONObject(s);
            detail.fromJSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return detail;
    }

    @Override
    protected String localDataToString(HomeServiceCommonDetail data) {
        JSONObject json = data.toJSONObject();
        return json.toString();
    }
}
