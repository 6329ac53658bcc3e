package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One of the user's consultation cards (/api/v8/ask_card/list/): its name and text, the amount left
 * in fen, when it expires, and its state (1 usable, 2 expired, else used up).
 */
public class InterrogationCard extends JSONableObject {

    @JSONDict(key = "title")
    private String title;

    @JSONDict(key = "description")
    private String description;

    @JSONDict(key = "expire_info")
    private String expireInfo;

    @JSONDict(key = "remain")
    private long remain;

    @JSONDict(key = "status")
    private int status;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getExpireInfo() {
        return expireInfo;
    }

    public long getRemain() {
        return remain;
    }

    public int getStatus() {
        return status;
    }
}
