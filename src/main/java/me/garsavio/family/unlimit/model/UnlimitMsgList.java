package me.garsavio.family.unlimit.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A page of a conversation's messages, as the receive and history requests answer it.
 */
public class UnlimitMsgList extends JSONableObject {

    @JSONDict(key = "msg_list")
    public ArrayList<UnlimitMsg> msgList;
}
