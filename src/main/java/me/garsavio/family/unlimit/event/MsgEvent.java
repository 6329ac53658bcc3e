/*
 * Carries one UnlimitMsg in a public field for use as an event.
 */
package me.garsavio.family.unlimit.event;

import me.garsavio.family.unlimit.model.UnlimitMsg;

public class MsgEvent {

    public MsgEvent(UnlimitMsg msg){
        this.msg = msg;
    }
    public UnlimitMsg msg;
}
