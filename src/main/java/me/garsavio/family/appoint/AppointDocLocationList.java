/*
 * Holds a two-level list read from JSON under location_list: counties first, then the clinics in
 * each county.
 */
package me.garsavio.family.appoint;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The counties of a city where appointable doctors work, each with its clinics.
 */
public class AppointDocLocationList extends JSONableObject {

    /**
     * Starts as an empty list, so code can loop over it before any data is read.
     */
    @JSONDict(key = {"location_list"})
    public ArrayList<AppointDocLocationInfo> locationList = new ArrayList<AppointDocLocationInfo>();

    public static class AppointDocLocationInfo extends JSONableObject {
        @JSONDict(key = {"county"})
        public String county;

        /**
         * Each county's clinics, also an empty list by default.
         */
        @JSONDict(key = {"name_list"})
        public ArrayList<AppointClinicInfo> nameList = new ArrayList<AppointClinicInfo>();
    }

    public static class AppointClinicInfo extends JSONableObject {
        @JSONDict(key = {"name"})
        public String name;

        @JSONDict(key = {"is_medicare"})
        public boolean isMedicare;
    }
}
