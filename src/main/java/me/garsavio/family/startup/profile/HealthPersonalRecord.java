package me.garsavio.family.startup.profile;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The health condition a user fills in for the family doctor, posted as JSON to
 * /ehr/medical_history/EHR_ID/create/. The lists hold the chosen disease and check ids ("-1" for
 * none).
 */
public class HealthPersonalRecord extends JSONableObject {

    @JSONDict(key = "health_status")
    public String mHealthStatus;

    @JSONDict(key = "allergy")
    public String mAllergy;

    @JSONDict(key = "drink")
    public String mDrink;

    @JSONDict(key = "smoke")
    public String mSmoke;

    @JSONDict(key = "meal")
    public String mMeal;

    @JSONDict(key = "sleep")
    public String mSleep;

    @JSONDict(key = "toilet")
    public String mToilet;

    @JSONDict(key = "drug")
    public String mDrug;

    @JSONDict(key = "diseases")
    public List<String> mDiseases = new ArrayList<String>();

    @JSONDict(key = "checks")
    public List<String> mChecks = new ArrayList<String>();
}
