/*
 * Request that cancels a video service. The path embeds the video id passed to the constructor,
 * and the request supplies an empty post-data array.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 取消视频服务的接口
 */
public class VideoCancelRequest extends GetOperation {

    String mVideoId;

    public VideoCancelRequest(NetworkOperation.OperationCallback callback, String videoId) {
        super(callback);
        this.mVideoId = videoId;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v6/video/%s/cancel/", mVideoId);
    }

    @Override
    protected String[] getPostData() {
        // A zero-length array, so no form fields go with the request.
        return new String[0];
    }
}
