package me.garsavio.askdoc.DoctorService.AskDoctor;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The ads shown before a free question is sent to a doctor: the pictures' urls and how many
 * seconds they are shown in all.
 */
public class WatchAdData extends JSONableObject {

    @JSONDict(key = {"ad_list"})
    public ArrayList<String> mAdList;

    @JSONDict(key = {"duration"})
    public int mDuration;
}
