/*
 * One nearby hospital with a name, longitude from lng, latitude from lat and a whole-number
 * distance from dist, held privately and exposed through getters.
 */
package me.garsavio.model.data.nearby;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class HospitalInfo extends JSONableObject {

    @JSONDict(key = "name")
    private String mName;

    @JSONDict(key = "lng")
    private double mLongitude;

    @JSONDict(key = "lat")
    private double mLatitude;

    @JSONDict(key = "dist")
    private int mDistance;

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public int getDistance() {
        return mDistance;
    }

    public String getName() {
        return mName;
    }
}
