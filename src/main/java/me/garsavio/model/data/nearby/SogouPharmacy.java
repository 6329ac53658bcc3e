/*
 * One pharmacy with a caption and a SogouPoint from JSON, plus a distance with no JSON key that is
 * set through setDistance.
 */
package me.garsavio.model.data.nearby;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class SogouPharmacy extends JSONableObject implements Comparable<SogouPharmacy> {

    @JSONDict(key = "caption")
    private String mName;

    @JSONDict(key = "points")
    private SogouPoint mPoint;

    private double mDistance;

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public SogouPoint getPoint() {
        return mPoint;
    }

    public void setPoint(SogouPoint mPoint) {
        this.mPoint = mPoint;
    }

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        mDistance = distance;
    }

    /**
     * Sorts nearest first via Double.compare: comparing 80.0 against 120.5 gives a negative
     * result, so the 80.0 pharmacy comes first; an unset distance counts as 0.0.
     */
    @Override
    public int compareTo(SogouPharmacy another) {
        return Double.compare(this.getDistance(), another.getDistance());
    }
}
