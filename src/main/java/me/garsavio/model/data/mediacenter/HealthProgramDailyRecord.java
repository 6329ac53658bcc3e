/*
 * Read-only record for one program episode, holding the user's value next to a high and a low
 * value; private fields filled from their JSON keys, with getters but no setters.
 */
package me.garsavio.model.data.mediacenter;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class HealthProgramDailyRecord extends JSONableObject {
    private static final long serialVersionUID = 4264864498559131010L;

    @JSONDict(key = "episode")
    private int mEpisode;

    @JSONDict(key = "user_value")
    private double mUserValue;

    @JSONDict(key = "high_value")
    private double mHighValue;

    @JSONDict(key = "low_value")
    private double mLowValue;

    public int getEpisode() {
        return mEpisode;
    }

    public double getLowValue() {
        return mLowValue;
    }

    public double getHighValue() {
        return mHighValue;
    }

    public double getUserValue() {
        return mUserValue;
    }
}
