/*
 * Groups small event classes: three carry no data, and the updated and added events each wrap one
 * UnlimitMsg in a public field.
 */
package me.garsavio.family.unlimit.event;

import me.garsavio.family.unlimit.model.UnlimitMsg;

public class MsgEvents {
    public static class MsgDeleteEvent{

    }
    public static class MsgRefreshEvent {
    }

    public static class MsgUpdatedEvent{
        public MsgUpdatedEvent(UnlimitMsg msg) {
            this.msg = msg;
        }
        public UnlimitMsg msg;
    }
    public static class MsgAddedEvent{
        public MsgAddedEvent(UnlimitMsg msg){
            this.msg = msg;
        }
        public UnlimitMsg msg;
    }
    public static class MsgSyncEvent{

    }
}
