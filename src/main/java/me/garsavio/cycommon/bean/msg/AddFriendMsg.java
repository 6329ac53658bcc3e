/*
 * Message whose content is the doctor id string passed to the constructor.
 */
package me.garsavio.cycommon.bean.msg;

import me.garsavio.cycommon.core.RxMsg;

public class AddFriendMsg extends RxMsg<String> {
    public AddFriendMsg(String doctorId) {
        content = doctorId;
    }
}
