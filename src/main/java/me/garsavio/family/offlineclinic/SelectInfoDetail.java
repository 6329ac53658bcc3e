/*
 * Parses the clinic and county name lists from the clinic_list and county_list JSON keys. It then
 * removes null or empty names from each list in place, so callers see only non-empty names.
 */
package me.garsavio.family.offlineclinic;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

import org.json.JSONObject;

public class SelectInfoDetail extends JSONableObject {

    @JSONDict(key = "clinic_list")
    public ArrayList<String> clinicList;

    @JSONDict(key = "county_list")
    public ArrayList<String> countyList;

    @Override
    public Object fromJSONObject(JSONObject jsonObject) {
        super.fromJSONObject(jsonObject);

        ArrayList<String> clinicList = this.clinicList;
        // A null list stays null; only the entries of a present list are filtered.
        if (clinicList != null) {
            // The iterator's own remove is used so entries can be dropped during the walk without
            // a ConcurrentModificationException.
            Iterator<String> it = clinicList.iterator();
            while (it.hasNext()) {
                String clinic = it.next();
                if (TextUtils.isEmpty(clinic)) {
                    it.remove();
                }
            }
        }
        ArrayList<String> countyList = this.countyList;
        if (countyList != null) {
            Iterator<String> it = countyList.iterator();
            while (it.hasNext()) {
                String clinic = it.next();
                if (TextUtils.isEmpty(clinic)) {
                    it.remove();
                }
            }
        }
        return this;
    }
}
