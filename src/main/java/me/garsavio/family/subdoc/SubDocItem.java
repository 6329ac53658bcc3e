package me.garsavio.family.subdoc;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One sub-doctor in the sub-doctor list: the doctor, years of practice, how many users chose the
 * doctor, the price and whether the doctor is sold out.
 */
public class SubDocItem extends JSONableObject {
    @JSONDict(key = "doctor")
    public Doctor doctor = new Doctor();

    @JSONDict(key = "experience_year")
    public int experienceYear;

    @JSONDict(key = "selected_num")
    public int selectedNum;

    @JSONDict(key = "price")
    public String price;

    @JSONDict(key = "sold_out")
    public boolean soldOut;

    public static class Doctor extends JSONableObject {
        @JSONDict(key = "doctor_id")
        public String doctorId;

        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "clinic_name")
        public String clinicName;

        @JSONDict(key = "hospital_name")
        public String hospitalName;

        @JSONDict(key = "good_at")
        public String goodAt;
    }
}
