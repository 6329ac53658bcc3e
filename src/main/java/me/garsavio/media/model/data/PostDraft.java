/*
 * Maps a saved post draft from JSON. Here imageList is a single String, unlike the ArrayList image
 * lists in PostInfo and FloorPost.
 */
package me.garsavio.media.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class PostDraft {

    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "content")
    public String content;

    @JSONDict(key = "ask_help")
    public boolean askHelp;

    @JSONDict(key = "is_anonymous")
    public boolean isAnonymous;

    @JSONDict(key = "image_list")
    public String imageList;

    @JSONDict(key = "reply_id")
    public int replyId;
}
