/*
 * Fetches the detail of one video service by id with a GET and parses the response into a
 * VideoServiceDetail for the callback.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation.OperationCallback;
import me.garsavio.model.network.weboperations.GetOperation;

public class VideoDetailOperation extends GetOperation {

    private String mServiceId;

    public VideoDetailOperation(OperationCallback callback, String serviceId) {
        super(callback);
        mServiceId = serviceId;
    }

    @Override
    public String buildUrlQuery() {
        // A null serviceId is concatenated as the text null in the path.
        return "/api/v6/video/" + mServiceId + "/detail/";
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new VideoServiceDetail();
    }
}
