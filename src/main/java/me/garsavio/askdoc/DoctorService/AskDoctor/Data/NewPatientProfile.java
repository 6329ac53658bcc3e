/*
 * Models a patient profile whose fields are each bound to a JSON key, with multi-choice answers
 * held in the nested MultipleSelection. The numeric fields smoke, height, weight, waistline and
 * drink start at -1 rather than the Java default of 0. MultipleSelection writes its own JSON by
 * hand instead of using the inherited conversion.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.Data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPatientProfile extends JSONableObject {
    @JSONDict(key = "sex")
    public String sex;
    @JSONDict(key = "procreate_status")
    public String fertilityStatus;
    @JSONDict(key = "liver_function")
    public String liverFunction;
    @JSONDict(key = "chronic_diseases")
    public MultipleSelection chronicDiseases;
    @JSONDict(key = "cellphone")
    public String cellphone;
    /**
     * Starts at -1 until assigned, like the other numeric fields.
     */
    @JSONDict(key = "smoke")
    public int smoke = -1;
    @JSONDict(key = "bad_habit")
    public MultipleSelection badHabit;
    @JSONDict(key = "drink_consumption")
    public String drinkConsumption;
    @JSONDict(key = "height")
    public int height = -1;
    @JSONDict(key = "married")
    public String married;
    @JSONDict(key = "drink_wine_type")
    public String wineType;
    @JSONDict(key = "food_allergic")
    public MultipleSelection foodAllergic;
    @JSONDict(key = "relation")
    public String relation;
    @JSONDict(key = "family_illness")
    public MultipleSelection familyHistory;
    @JSONDict(key = "name")
    public String name;
    @JSONDict(key = "weight")
    public double weight = -1.0;
    @JSONDict(key = "ehr_id")
    public String ehrId;
    @JSONDict(key = "waistline")
    public double waistline = -1.0;
    @JSONDict(key = "renal_function")
    public String renalFunction;
    @JSONDict(key = "smoke_years")
    public String smokeYears;
    @JSONDict(key = "smoke_per_day")
    public String smokePerDay;
    @JSONDict(key = "drink_years")
    public String drinkYears;
    @JSONDict(key = "drug_allergic")
    public MultipleSelection drugAllergic;
    @JSONDict(key = "born_time")
    public String bornTime;
    /** 是否饮酒 */
    @JSONDict(key = "drink")
    public int drink = -1;

    public static class MultipleSelection extends JSONableObject {
        @JSONDict(key = "remark")
        public String remark;
        @JSONDict(key = "tag_list")
        public ArrayList<String> tagList = new ArrayList<String>();
        @Override
        public JSONObject toJSONObject() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("remark", remark);
                jsonObject.put("tag_list", new JSONArray(tagList));
                return jsonObject;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
