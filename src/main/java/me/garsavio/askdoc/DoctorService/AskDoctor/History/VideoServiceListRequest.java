/*
 * Requests one page of the user's video services. The base GetOperation gets an empty
 * VideoServiceDetail from prepareResultObject as its result object instead of a custom parse.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import me.garsavio.askdoc.DoctorService.video.VideoServiceDetail;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class VideoServiceListRequest extends GetOperation {

    private int mPage = 1;

    public VideoServiceListRequest(NetworkOperation.OperationCallback callback, int page) {
        super(callback);
        // The constructor argument always replaces the initial value of 1.
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        return "/api/v6/video/service_list/my/?page=" + mPage;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new VideoServiceDetail();
    }
}
