package me.garsavio.family.startup.profile;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The diseases and the checks a user can pick from in the health-condition form.
 */
public class DiseaseAndCheckingItem extends JSONableObject {

    @JSONDict(key = "diseases")
    public ArrayList<CheckOrDiseaseItem> mDiseases;

    @JSONDict(key = "checks")
    public ArrayList<CheckOrDiseaseItem> mChecks;

    public static class CheckOrDiseaseItem extends JSONableObject {
        @JSONDict(key = "id")
        public String mID;

        @JSONDict(key = "name")
        public String mName;
    }
}
