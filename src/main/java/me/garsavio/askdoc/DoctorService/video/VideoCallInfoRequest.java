/*
 * GET request for a video's call info. The path embeds the video id given at construction, and the
 * response is parsed into a new VideoLiveInfo.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * get call info
 *
 */
public class VideoCallInfoRequest extends GetOperation {
    private String mVideoId;

    public VideoCallInfoRequest(NetworkOperation.OperationCallback callback, String id) {
        super(callback);
        this.mVideoId = id;
    }

    @Override
    public String buildUrlQuery() {
        // The id is inserted as given, so a null id puts the literal segment "null" into the path.
        return String.format("/api/v6/video/%s/call_info/", mVideoId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new VideoLiveInfo();
    }
}
