/*
 * Message that carries a JSONObject as its content, stored by reference without copying.
 */
package me.garsavio.cycommon.bean.msg;

import me.garsavio.cycommon.core.RxMsg;

import org.json.JSONObject;

public class SendArticleFromQAMsg extends RxMsg<JSONObject> {

    public SendArticleFromQAMsg(JSONObject jsonObject) {
        content = jsonObject;
    }

}
