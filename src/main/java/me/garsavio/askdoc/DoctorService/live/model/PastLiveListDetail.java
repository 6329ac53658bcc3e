/*
 * Wraps the past_lives array of PastLiveDetail entries from which a list of earlier lectures is
 * read.
 */
package me.garsavio.askdoc.DoctorService.live.model;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class PastLiveListDetail extends me.garsavio.g7json.JSONableObject {

    @JSONDict(key = "past_lives")
    public ArrayList<PastLiveDetail> mPastLiveList;
}
