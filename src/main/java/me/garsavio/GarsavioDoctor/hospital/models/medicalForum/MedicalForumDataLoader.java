/*
 * Loads the home page medical forum block from the server and keeps a local copy through the
 * LocalAndRemoteModel base. doLoadData sends one MedicalForumDetailRequest. On success the items
 * are numbered, stored as local data and the status becomes STATUS_LOADED; otherwise it becomes
 * STATUS_ERROR. The two local-data methods convert the detail to and from a JSON string for the
 * base class, and getInstance hands out one shared instance.
 */
package me.garsavio.GarsavioDoctor.hospital.models.medicalForum;

import android.text.TextUtils;

import me.garsavio.GarsavioDoctor.hospital.models.LocalAndRemoteModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.network.ToastFailureCallback;

import org.json.JSONObject;

/**
 * 首页我的医学讲堂数据请求类，使用单例模式
 */
public class MedicalForumDataLoader extends LocalAndRemoteModel<MedicalForumDetail> {
    private static MedicalForumDataLoader s_instance = null;

    private MedicalForumDataLoader() {
    }

    public static MedicalForumDataLoader getInstance() {
        if (s_instance == null) {
            s_instance = new MedicalForumDataLoader();
        }
        return s_instance;
    }

    @Override
    protected void doLoadData(Object[] parameters) {
        // With no network the call returns at once: no request is sent and the status is left as
        // it was.
        if (!NetworkUtils.getNetworkState(GarsavioApp.getAppContext())) {
            return;
        }

        MedicalForumDetailRequest request = new MedicalForumDetailRequest(new ToastFailureCallback(
                getAppContext()) {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // A response that failed to parse arrives with null data and is sent down the
                // failure path.
                if (result != null && result.getData() != null) {
                    MedicalForumDetail detail = (MedicalForumDetail) result.getData();
                    // Numbering runs before the detail is stored and the status is set, so
                    // anything reacting to STATUS_LOADED already sees the indexes.
                    MedicalForumDataLoader.this.addPointNeededData(detail);
                    setLocalData(detail);
                    setStatus(STATUS_LOADED);
                } else {
                    operationExecutedFailed(operation, null);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                setStatus(STATUS_ERROR);
            }
        });
        request.sendOperation(getScheduler());
    }

    private void addPointNeededData(MedicalForumDetail detail) {
        if (detail.data != null) {
            // Indexes start at 1 in list order, so three items get 1, 2 and 3.
            int i = 0;
            for (MedicalForumDetail.Data data : detail.data) {
                i++;
                data.itemPointIndex = i;
            }
        }
    }

    @Override
    protected String getDataFileName() {
        return MedicalForumDataLoader.class.getSimpleName();
    }

    @Override
    protected MedicalForumDetail localDataFromString(String localData) {
        MedicalForumDetail detail = new MedicalForumDetail();
        try {
            // Empty stored text, or text that fails to parse, yields null instead of a half-filled
            // detail.
            if (TextUtils.isEmpty(localData)) {
                return null;
            }

            JSONObject object = new JSONObject(localData);
            detail.fromJSONObject(object);
        } catch (Exception e) {
            e.printStackTrace();

            detail = null;
        }

        return detail;
    }

    @Override
    protected String localDataToString(MedicalForumDetail detail) {
        return detail.toJSONObject().toString();
    }
}
