/*
 * Fetches one page of a room's past lives with a GET and turns the JSON reply into a list of
 * PastLiveDetail. Errors in parsing are swallowed, so the callback gets a list result rather than
 * a failure.
 */
package me.garsavio.live.model;

import me.garsavio.askdoc.DoctorService.live.model.PastLiveDetail;
import me.garsavio.askdoc.DoctorService.live.model.PastLiveListDetail;
import android.content.Context;

import java.util.ArrayList;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class PastLiveListOperation extends GetOperation {
    private String mRoomId;
    private int mPage;
    public PastLiveListOperation(String roomId, int page, NetworkOperation.OperationCallback callback) {
        super(callback);
        mRoomId = roomId;
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        // %s formats the int page as text, so room "7" and page 2 give
        // "/api/live/7/past_lives/?page=2".
        return String.format("/api/live/%s/past_lives/?page=%s", mRoomId, mPage);
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        ArrayList<PastLiveDetail> pastLiveList = new ArrayList<>();
        try {
            PastLiveListDetail responseJson = new PastLiveListDetail();
            responseJson = (PastLiveListDetail) responseJson.fromJSONString(response);
            // If parsing throws or returns null, the empty list made above is passed on. If
            // parsing succeeds, the parsed list is used as is, even when it is empty.
            if (responseJson != null) {
                pastLiveList = responseJson.mPastLiveList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NetworkOperation.OperationResult<>(pastLiveList);
    }
}
