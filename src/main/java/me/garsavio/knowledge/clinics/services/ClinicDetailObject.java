/*
 * Holds a clinic's detail as parsed by the JSONableObject base, which fills each annotated field
 * from the JSON key named in its JSONDict. The name and description are flat strings. The disease
 * and hospital lists are each wrapped in a small object that holds the actual array under a key of
 * the same name.
 */
package me.garsavio.knowledge.clinics.services;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 科室详情: a clinic (department) as its detail request returns it: its name and description, the
 * diseases it treats and its best hospitals.
 */
public class ClinicDetailObject extends JSONableObject {

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "desc")
    public String desc;

    /**
     * Reaching the disease list takes two steps, diseases.diseases, because the JSON nests the
     * array under a key of the same name inside this object.
     */
    @JSONDict(key = "diseases")
    public DiseasesBean diseases;

    @JSONDict(key = "hospitals")
    public HospitalsBean hospitals;

    public static class DiseasesBean extends JSONableObject {
        @JSONDict(key = "diseases")
        public ArrayList<DiseasesInsideBean> diseases;

        /**
         * One disease entry: its name with a whole-number count and a fractional rate, both kept
         * exactly as parsed.
         */
        public static class DiseasesInsideBean extends JSONableObject {
            @JSONDict(key = "name")
            public String name;

            @JSONDict(key = "count")
            public int count;

            @JSONDict(key = "rate")
            public double rate;
        }
    }

    /**
     * Same nesting as DiseasesBean: the hospital list is read as hospitals.hospitals.
     */
    public static class HospitalsBean extends JSONableObject {
        @JSONDict(key = "hospitals")
        public ArrayList<HospitalsInsideBean> hospitals;

        /**
         * One hospital entry. Every field, including the icon and detail-page address, is a raw
         * string from the JSON, and nothing here loads or checks it.
         */
        public static class HospitalsInsideBean extends JSONableObject {
            @JSONDict(key = "hospital_icon")
            public String hospital_icon;

            @JSONDict(key = "hospital_name")
            public String hospital_name;

            @JSONDict(key = "hospital_level")
            public String hospital_level;

            @JSONDict(key = "hospital_address")
            public String hospital_address;

            @JSONDict(key = "hospital_detail_url")
            public String hospital_detail_url;
        }
    }
}
