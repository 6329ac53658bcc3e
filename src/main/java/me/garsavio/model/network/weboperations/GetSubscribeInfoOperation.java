/*
 * Fetches the subscriber profile (birthday, image, nickname, sex, weight) for one health program
 * by GET and maps it into a SubscribeInfo.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class GetSubscribeInfoOperation extends GetOperation {

    /**
     * Every field is kept as a string, including weight and birthday, so any conversion is left to
     * the caller.
     */
    public static class SubscribeInfo extends JSONableObject {

        @JSONDict(key = "birthday")
        public String birthday;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "nickname")
        public String nickname;

        @JSONDict(key = "sex")
        public String sex;

        @JSONDict(key = "weight")
        public String weight;
    }

    private int programId;

    public GetSubscribeInfoOperation(int programId, OperationCallback callback) {
        super(callback);
        this.programId = programId;
    }

    @Override
    public String buildUrlQuery() {
        // A programId of 7 gives "/api/v4/health_program/7/subscribe_info/".
        return String.format("/api/v4/health_program/%d/subscribe_info/", programId);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new SubscribeInfo();
    }
}
