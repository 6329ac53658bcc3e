/*
 * Loads the home page's special-service detail through one shared instance, fetching it over the
 * network and converting it to and from JSON text. doLoadData skips the request when there is no
 * network. On success it stores the parsed detail with setLocalData and sets status 3; a missing
 * result or a failed request sets status 5. localDataToString and localDataFromString handle the
 * string form used for the data file named by getDataFileName.
 */
package me.garsavio.GarsavioDoctor.home.specialService;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.home.HomeServiceCommonDetail;
import me.garsavio.GarsavioDoctor.hospital.models.LocalAndRemoteModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ToastFailureCallback;

import org.json.JSONObject;

public class HomeSpecialServiceLoader extends LocalAndRemoteModel<HomeServiceCommonDetail> {

    /**
     * Created on the first getInstance call and returned unchanged on later calls.
     */
    private static HomeSpecialServiceLoader sInstance = null;

    private HomeSpecialServiceLoader() {
        super();
    }

    public static HomeSpecialServiceLoader getInstance() {
        if (sInstance == null) {
            sInstance = new HomeSpecialServiceLoader();
        }
        return sInstance;
    }

    @Override
    protected void doLoadData(Object[] params) {
        // With no network, it returns without sending a request or changing the status.
        if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
            return;
        }
        HomeSpecialServiceRequest request = new HomeSpecialServiceRequest(new ToastFailureCallback(getAppContext()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // A null result or null data is routed to operationExecutedFailed, so it also ends
                // in status 5.
                if(result != null && result.getData() != null) {
                    final HomeServiceCommonDetail data = (HomeServiceCommonDetail)result.getData();
                    // The data is stored before the status changes to 3, so it is already in place
                    // when the status reports success.
                    HomeSpecialServiceLoader.this.setLocalData(data);
                    HomeSpecialServiceLoader.this.setStatus(3);
                }else{
                    operationExecutedFailed(op,null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception ex) {
               HomeSpecialServiceLoader.this.setStatus(5);
            }
        });
        request.sendOperation(this.getScheduler());
    }

    @Override
    protected String getDataFileName() {
        return HomeSpecialServiceLoader.class.getSimpleName();
    }

    @Override
    protected HomeServiceCommonDetail localDataFromString(String data) {
        HomeServiceCommonDetail result = new HomeServiceCommonDetail();
        try {
            // Empty or null text returns null, and malformed JSON is caught and also gives null,
            // so callers get either a filled detail or null.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            result.fromJSONObject(new JSONObject(data));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    @Override
    protected String localDataToString(HomeServiceCommonDetail localData) {
        return localData.toJSONObject().toString();
    }
}
