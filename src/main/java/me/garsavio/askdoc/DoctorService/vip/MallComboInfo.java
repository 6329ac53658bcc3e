package me.garsavio.askdoc.DoctorService.vip;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The user's mall combos (/mall/combo/info/): each combo with the privileges it holds.
 */
public class MallComboInfo extends JSONableObject {

    @JSONDict(key = "items")
    public ArrayList<MallComboEntry> items = new ArrayList<MallComboEntry>();
}
