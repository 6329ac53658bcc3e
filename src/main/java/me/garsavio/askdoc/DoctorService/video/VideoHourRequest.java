/*
 * GET request for a doctor's video inquiry hours. The doctor id from the constructor fills the
 * path, and the response is parsed into a VideoHourInfo.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 获取视频咨询时间段的接口
 */
public class VideoHourRequest extends GetOperation {
    private String mDoctorId;

    public VideoHourRequest(NetworkOperation.OperationCallback callback, String id) {
        super(callback);
        this.mDoctorId = id;
    }

    @Override
    public String buildUrlQuery() {
        return String.format("/api/v6/video/%s/inquiry_hour/", mDoctorId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        // Each call returns a new instance rather than a shared one.
        return new VideoHourInfo();
    }
}
