/*
 * Builds a GET for a lecture's detail info within a room and has the reply read into a
 * LiveIntroductionDetail. The room id goes in the path and the lecture id in the query.
 */
package me.garsavio.live.model;

import me.garsavio.askdoc.DoctorService.live.model.LiveIntroductionDetail;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/*
 * 获取直播介绍页面的信息
 */
public class GetLiveIntroductionOperation extends GetOperation {

    private String mRoomId;
    private String mLectureId;

    public GetLiveIntroductionOperation(String roomId, String lectureId, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.mRoomId = roomId;
        this.mLectureId = lectureId;
    }

    @Override
    public String buildUrlQuery() {
        // Both ids are inserted by %s without encoding, so a null id appears as the text null.
        return String.format("/api/live/%s/detail_info/?lecture_id=%s", mRoomId, mLectureId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new LiveIntroductionDetail();
    }
}
