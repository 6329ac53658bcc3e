/*
 * Sends a GET request to the temp VIP handsel activity path and parses the reply into a VipResult
 * holding a title, a content text and a success flag; the callback given to the constructor goes
 * straight to GetOperation.
 */
package me.garsavio.base.temp.vip;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 领权限状态确认(获取权益)
 */
public class AquireVipOperation472 extends GetOperation {

    public AquireVipOperation472(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new VipResult();
    }

    @Override
    public String buildUrlQuery() {
        return "/api/temp/handsel_vip_activity";
    }

    public static class VipResult extends JSONableObject {

        @JSONDict(key = "content")
        public String content;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "success")
        public boolean success;
    }
}
