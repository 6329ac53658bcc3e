package me.garsavio.model.data.nearby;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A place's coordinates as the map search returns them: x is the longitude, y the latitude.
 */
public class SogouPoint extends JSONableObject {
    @JSONDict(key = "x")
    private double mLongitude;

    @JSONDict(key = "y")
    private double mLatitude;

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }
}
