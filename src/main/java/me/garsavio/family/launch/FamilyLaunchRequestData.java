package me.garsavio.family.launch;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What /personal_doctor/launch_request/ answers once a day for the family-doctor area: the
 * departments doctors are filtered by, the VIP center page and the service phone number.
 */
public class FamilyLaunchRequestData extends JSONableObject {

    @JSONDict(key = {"department_list"})
    public ArrayList<DepartmentInfo> deparmentList = new ArrayList<DepartmentInfo>();

    @JSONDict(key = {"city_list"})
    public ArrayList<String> cityList = new ArrayList<String>();

    @JSONDict(key = {"vip_center_url"})
    public String vipCenterUrl;

    @JSONDict(key = {"service_tel"})
    public String serviceTel;

    public static class DepartmentInfo extends JSONableObject {
        @JSONDict(key = {"clinic_id"})
        public String clinicId;

        @JSONDict(key = {"name"})
        public String name;

        @JSONDict(key = {"icon"})
        public String icon;
    }
}
