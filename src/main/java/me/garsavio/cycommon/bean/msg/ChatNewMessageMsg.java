/*
 * Message that carries a chat message string, stored unchanged as its content.
 */
package me.garsavio.cycommon.bean.msg;

import me.garsavio.cycommon.core.RxMsg;

public class ChatNewMessageMsg extends RxMsg<String> {
    public ChatNewMessageMsg(String strMsg) {
        content = strMsg;
    }
}
