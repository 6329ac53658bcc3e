/*
 * Parsed list of cities that have a clinic. The clinics list starts as null and holds one entry
 * per city, which gives only the city's name.
 */
package me.garsavio.askdoc.DoctorService.clinic;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The cities that have an offline clinic.
 */
public class CityClinicInfo extends JSONableObject {
    @JSONDict(key = "clinics")
    public ArrayList<Clinic> mClinics;

    public static class Clinic extends JSONableObject {
        @JSONDict(key = "city")
        public String cityName;
    }
}
