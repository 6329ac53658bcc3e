/*
 * Posts a VIP card number to the card-binding endpoint. It parses the raw reply itself into a
 * VipBindInfo, which callers read back from the result's data.
 */
package me.garsavio.family.startup;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class VipBindRequest extends PostOperation {
    private String mVipCardNum;

    public VipBindRequest(String cardNum, NetworkOperation.OperationCallback callback) {
        super(callback);
        mVipCardNum = cardNum;
    }

    @Override
    protected String[] getPostData() {
        return new String[]{"card_num", mVipCardNum};
    }

    @Override
    public String buildUrlQuery() {
        return "/personal_doctor/vip_card/bind/";
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String data) {
        // The response string is parsed directly into a VipBindInfo rather than through
        // prepareResultObject, so result.getData() holds that object.
        VipBindInfo info = new VipBindInfo();
        info.fromJSONString(data);
        return new NetworkOperation.OperationResult(info);
    }
}
