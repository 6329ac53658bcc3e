/*
 * Holds a sport entry as a type index, a gender index and a duration in hours. Its value is the
 * estimated energy in kcal, ENERGY_PER_HOUR[gender][type] times duration. It is stored in SQLite
 * columns after the base record's columns and exchanged as JSON, where duration is in minutes.
 */
package me.garsavio.ehr.tool.sport;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SportRecord extends EHRRecord {

    public static final int SPORT_TYPE_RUN = 0;
    public static final int SPORT_TYPE_STAIRS = 1;
    public static final int SPORT_TYPE_BODYEXERCISE = 2;
    public static final int SPORT_TYPE_BALLS = 3;
    public static final int SPORT_TYPE_GYM = 4;
    public static final int SPORT_TYPE_SWIM = 5;
    /**
     * Indexed by the SPORT_TYPE constants, and also used as the sport strings matched in
     * parseFromJson.
     */
    public static final String SPORT_NAME_CH[] = {"跑步", "爬楼梯", "健身操", "球类运动", "器械训练", "游泳"};

    /**
     * Rows are indexed by gender and columns by sport type. For example, gender 1, type 0 for 0.5
     * hours gives 568*0.5 = 284 kcal.
     */
    public static final int[][] ENERGY_PER_HOUR = {
            {386, 450, 257, 308, 322, 396},
            {568, 550, 386, 450, 515, 496}
    };

    public int type;
    public int gender;
    public float duration;//小时

    @Override
    public float getValue(){
        return ENERGY_PER_HOUR[gender][type]*duration;
    }

    @Override
    public String getValueText(){
        // The int cast truncates toward zero, e.g. 283.9 shows as 283.
        return String.valueOf((int)getValue());
    }

    @Override
    public String getName() {
        return "sport";
    }

    @Override
    public String getUnitText() {
        return "kcal";
    }

    @Override
    public void readFromSQLite(Cursor cursor) {
        super.readFromSQLite(cursor);
        // Reads by fixed column index, so columns 4, 5 and 6 must hold type, duration and gender
        // in that order.
        type = cursor.getInt(4);
        duration = cursor.getFloat(5);
        gender = cursor.getInt(6);
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();
        values.put("type", type);
        values.put("duration", duration);
        values.put("gender", gender);
        return values;
    }

    @Override
    public void parseFromJson(JSONObject object) {
        super.parseFromJson(object);

        String typeStr = object.optString("sport");
        // A missing or unmatched sport name leaves type unchanged.
        for(int i=0;i<SPORT_NAME_CH.length;++i){
            if(typeStr.equals(SPORT_NAME_CH[i])){
                type = i;
                break;
            }
        }

        // Gender is not read from the JSON but taken from the current profile record.
        gender = ProfileRecordManager.getInstance().getProfileRecord().gender;

        // Whole minutes are converted to hours, e.g. 45 becomes 0.75, and a missing key gives 0.
        duration = object.optInt("duration")/60f;
    }

    @Override
    public JSONObject writeToJson() {
        JSONObject object = super.writeToJson();
        try{
            // Output uses the value1 and value2 keys and minutes, not the sport and duration keys
            // that parseFromJson reads.
            object.put("value1", SPORT_NAME_CH[type]);
            object.put("value2", duration*60);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object;
    }
}
