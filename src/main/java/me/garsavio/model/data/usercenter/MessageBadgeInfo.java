package me.garsavio.model.data.usercenter;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer of "/api/v6/message_badge/": whether the server holds messages newer than the last one
 * the app has.
 */
public class MessageBadgeInfo extends JSONableObject {
    @JSONDict(key = {"has_new"})
    public boolean hasNew;
}
