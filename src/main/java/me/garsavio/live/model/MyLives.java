package me.garsavio.live.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The lectures of a list: the user's own (attended or not) or a room's.
 */
public class MyLives extends JSONableObject {

    @JSONDict(key = "lecture_list")
    public ArrayList<LiveItem> liveItems;
}
