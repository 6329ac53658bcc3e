/*
 * Message that carries an integer doctor state named by ENTER 0 through FAIL 3, though the
 * constructor accepts any int.
 */
package me.garsavio.cycommon.bean.msg;

import me.garsavio.cycommon.core.RxMsg;

public class DoctorStateMsg extends RxMsg<Integer> {

    public static int FAIL = 3;
    public static int CLOSE = 2;
    public static int EXIT = 1;
    public static int ENTER = 0;

    public DoctorStateMsg(int doctorState) {
        content = doctorState;
    }

}
