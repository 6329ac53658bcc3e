/*
 * Profile record of body and lifestyle data (height in cm, weight, gender, birth time, smoking,
 * drinking), mapped to JSON by the annotated keys. It derives age, BMI and BMR. Its value and
 * value text report BMR in kcal.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.ArrayList;
import java.util.Date;

import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class BasicProfileRecord extends EHRDatabaseRecord {
    @JSONDict(key = "smoke")
    public int smoke;
    @JSONDict(key = "birth")
    public long birth;
    @JSONDict(key = "isdefault")
    public int isDefault;
    public ArrayList<HealthTarget> healthTargets;
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_GENDER = "gender";
    @JSONDict(key = "avatar")
    public String avatar;
    @JSONDict(key = "drink")
    public int drink;
    @JSONDict(key = "gender")
    public int genderIsMale;
    @JSONDict(key = "weight")
    public float weight;
    @JSONDict(key = "height")
    public int height;
    public static final String KEY_IS_DEFAULT = "isdefault";
    public static final String KEY_SMOKE = "smoke";
    public static final String KEY_DRINK = "drink";
    public static final String KEY_BIRTH = "birth";
    public static final String KEY_HEALTH_TARGET = "health_target";

    public BasicProfileRecord() {
        super();
        // Gender defaults to male (1) in both constructors.
        this.genderIsMale = 1;
    }

    public BasicProfileRecord(int memberId, long dateTimeMills) {
        super(memberId, dateTimeMills);
        this.genderIsMale = 1;
    }

    /**
     * Nothing is parsed here; the fields are filled through their JSON annotations instead.
     */
    protected void fromEHRJsonRecordImpl(JSONObject object) {
    }

    /**
     * Age is the difference in calendar years only. Birth in December 1990 and a time in January
     * 2020 give 30, even though the birthday has not yet come.
     */
    public int getAgeInYear(long timeMills) {
        Date date = new Date(timeMills);
        return date.getYear() - new Date(this.birth).getYear();
    }

    public float getBMI() {
        // Height in centimetres is converted to metres. Example: 70 kg and 175 cm give 70 / 1.75²
        // = 22.86.
        return ((float)(this.weight / Math.pow(((double)(this.height / 100.0f)), 2)));
    }

    public float getBMR() {
        int age = this.getAgeInYear(System.currentTimeMillis());
        // Mifflin–St Jeor equation with +5 for men and −161 for women. Example: a 30-year-old man,
        // 70 kg and 175 cm, gets 700 + 1093.75 − 150 + 5 = 1648.75.
        float bmr = this.genderIsMale == 1 ? this.weight * 10f + 6.25f * (((float)this.height)) - ((float)(age * 5)) + 5f : this.weight * 10f + 6.25f * (((float)this.height)) - ((float)(age * 5)) - 161f;
        return bmr;
    }

    public int getEHRTypeID() {
        // −1 keeps this profile apart from the numbered record types.
        return -1;
    }

    public ArrayList<HealthTarget> getHealthTargets() {
        return this.healthTargets;
    }

    public String getUnitText() {
        return "kcal";
    }

    public float getValue() {
        return this.getBMR();
    }

    public String getValueText() {
        // BMR is shown with two decimals, for example "1648.75".
        return String.format("%.2f", Float.valueOf(this.getValue()));
    }
}
