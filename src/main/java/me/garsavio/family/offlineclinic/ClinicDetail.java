package me.garsavio.family.offlineclinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One clinic in the clinic list: its pictures, name, area and distance, how many doctors it has
 * and its departments. A community clinic opens CommunityClinicMainActivity.
 */
public class ClinicDetail extends JSONableObject {
    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "images")
    public ArrayList<String> images;

    @JSONDict(key = "is_community")
    public boolean isCommunity;

    @JSONDict(key = "doctor_num")
    public String doctorNum;

    @JSONDict(key = "district")
    public String district;

    @JSONDict(key = "distance")
    public String distance;

    @JSONDict(key = "departments")
    public ArrayList<String> departments;
}
