/*
 * Holds the home page hot selling data as one shared model that fetches it remotely and keeps a
 * local copy through the LocalAndRemoteModel base. doLoadData sends a HomeHotSellingRequest on the
 * base's scheduler. A response with data is saved with setLocalData and sets status 3, while empty
 * responses and errors set status 5. The saved detail round-trips through a JSON string stored
 * under the class's simple name.
 */
package me.garsavio.GarsavioDoctor.home.hotSelling;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.GarsavioDoctor.hospital.models.LocalAndRemoteModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ToastFailureCallback;

import org.json.JSONObject;

public class HomeHotSellingDataModel extends LocalAndRemoteModel<HomeServiceCommonDetail> {

    private static HomeHotSellingDataModel sInstance;

    private HomeHotSellingDataModel() {

    }

    /**
     * Lazily builds the single instance, and later calls hand back the same object, so all screens
     * see the same data and status.
     */
    public static HomeHotSellingDataModel getInstance() {
        if (sInstance == null) {
            sInstance = new HomeHotSellingDataModel();
        }
        return sInstance;
    }

    @Override
    protected void doLoadData(Object... objects) {
        boolean connected = NetworkUtils.getNetworkState(GarsavioApp.getAppContext());
        // Without a network connection no request is sent and the status is not touched, so the
        // previous data stays in place.
        if (!connected) {
            return;
        }
        HomeHotSellingRequest homeHotSellingRequest = new HomeHotSellingRequest(new ToastFailureCallback(getAppContext()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                if (result != null && result.getData() != null) {
                    HomeServiceCommonDetail homeHotSellingDetail = (HomeServiceCommonDetail) result.getData();
                    HomeHotSellingDataModel.this.setLocalData(homeHotSellingDetail);
                    HomeHotSellingDataModel.this.setStatus(3);
                } else {
                    // A missing result or payload is forwarded to the failure handler, so it lands
                    // on status 5 just like an error.
                    operationExecutedFailed(op, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception error) {
                HomeHotSellingDataModel.this.setStatus(5);
            }
        });
        homeHotSellingRequest.sendOperation(getScheduler());
    }

    @Override
    protected String getDataFileName() {
        return HomeHotSellingDataModel.class.getSimpleName();
    }

    @Override
    protected HomeServiceCommonDetail localDataFromString(String s) {
        HomeServiceCommonDetail homeHotSellingDetail = new HomeServiceCommonDetail();
        JSONObject json = null;
        try {
            // Null or empty input returns null, and a JSON or field parsing exception also returns
            // null instead of a half-filled detail.
            if (TextUtils.isEmpty(s)) {
                return null;
            }

            json = new JSONObject(s);
            homeHotSellingDetail.fromJSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return homeHotSellingDetail;
    }

    @Override
    protected String localDataToString(HomeServiceCommonDetail data) {
        JSONObject json = data.toJSONObject();
        return json.toString();
    }
}
