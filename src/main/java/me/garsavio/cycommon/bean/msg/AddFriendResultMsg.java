/*
 * Message that carries a doctor id string as its content, set at construction.
 */
package me.garsavio.cycommon.bean.msg;

import me.garsavio.cycommon.core.RxMsg;

public class AddFriendResultMsg extends RxMsg<String> {
    public AddFriendResultMsg(String doctorId) {
        content = doctorId;
    }
}
