package me.garsavio.askdoc.DoctorService.DoctorList;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A province and its cities, as the "province" asset lists them.
 */
public class ProvinceInfo extends JSONableObject {
    @JSONDict(key = "province")
    public String province;

    @JSONDict(key = "cities")
    public ArrayList<String> cities;
}
