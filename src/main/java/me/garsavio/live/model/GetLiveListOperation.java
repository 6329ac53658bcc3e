/*
 * Requests one page of live rooms and reads the reply into Result. Result's success flag and its
 * room_lecture_info_list entries, typed as LiveItem, are bound by @JSONDict.
 */
package me.garsavio.live.model;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.weboperations.GetOperation;

public class GetLiveListOperation extends GetOperation {

    private int mPage;

    public GetLiveListOperation(int page) {
        mPage = page;
    }

    @Override
    public String buildUrlQuery() {
        // The page number is appended as plain decimal text, for example page 3 gives ?page=3.
        return "/api/live/live_rooms/?page=" + mPage;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new Result();
    }

    public static class Result extends JSONableObject {
        @JSONDict(key = "success")
        public boolean success;

        @JSONDict(key = "room_lecture_info_list")
        public List<LiveItem> lives;
    }
}
