/*
 * Holds one member's on/off choice for each of the eight chart tools and converts it to and from a
 * SQLite row and a JSON array of type/flag pairs. The static getClassBy lookups map a tool's name
 * or index to its record class. Indexes in tools, NAMES and both lookups follow one shared order.
 */
package me.garsavio.ehr.tool;

import android.content.ContentValues;
import android.database.Cursor;

import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.tool.baby.BabyWeightRecord;
import me.garsavio.ehr.tool.diets.DietRecord;
import me.garsavio.ehr.tool.glucoses.GlucoseRecord;
import me.garsavio.ehr.tool.hr.HeartRateRecord;
import me.garsavio.ehr.tool.pedometers.PedometerRecord;
import me.garsavio.ehr.tool.pressure.PressureRecord;
import me.garsavio.ehr.tool.sport.SportRecord;
import me.garsavio.ehr.tool.temperature.TemperatureRecord;
import me.garsavio.ehr.tool.weights.WeightRecord;
import me.garsavio.model.database.DefaultSqliteJsonEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康工具。
 */
public class HealthTool extends DefaultSqliteJsonEntity {

    /**
     * Stays -1 until a member id is given through the constructor or read from the database.
     */
    public int member = -1;
    public boolean uploaded;
    /**
     * 默认的工具是计步器，体重，饮食，运动
     */
    public boolean[] tools = {
            true, true, true, true,
            false, false, false, false,
    };

    /**
     * Nine type names; index 8 has no slot in tools, so it is reached only through getClassBy,
     * while writeToJsonArray uses indexes 0 to 7.
     */
    public static final String[] NAMES = {
            "pedometer",
            "weight",
            "diet",
            "sport",
            "body_temperature",
            "blood_pressure",
            "glucose",
            "heart_rate",
            "baby_weight"
    };

    /**
     * 根据类型获取返回类型的Class类型。
     */
    public static Class<? extends EHRRecord> getClassBy(String type) {
        // Any string matching none of the first eight names, NAMES[8] included, falls through to
        // BabyWeightRecord; a null type throws NullPointerException at equals.
        if (type.equals(NAMES[0])) {
            return PedometerRecord.class;
        } else if (type.equals(NAMES[1])) {
            return WeightRecord.class;
        } else if (type.equals(NAMES[2])) {
            return DietRecord.class;
        } else if (type.equals(NAMES[3])) {
            return SportRecord.class;
        } else if (type.equals(NAMES[4])) {
            return TemperatureRecord.class;
        } else if (type.equals(NAMES[5])) {
            return PressureRecord.class;
        } else if (type.equals(NAMES[6])) {
            return GlucoseRecord.class;
        } else if (type.equals(NAMES[7])) {
            return HeartRateRecord.class;
        } else {
            return BabyWeightRecord.class;
        }
    }

    public static Class<? extends EHRRecord> getClassBy(int type) {
        // Same order as NAMES; 8 and any value outside 0 to 7 give BabyWeightRecord.
        switch (type) {
            case 0:
                return PedometerRecord.class;
            case 1:
                return WeightRecord.class;
            case 2:
                return DietRecord.class;
            case 3:
                return SportRecord.class;
            case 4:
                return TemperatureRecord.class;
            case 5:
                return PressureRecord.class;
            case 6:
                return GlucoseRecord.class;
            case 7:
                return HeartRateRecord.class;
            default:
                return BabyWeightRecord.class;
        }
    }

    public HealthTool(){
    }

    public HealthTool(int member) {
        this.member = member;
    }

    @Override
    public void readFromSQLite(Cursor cursor) {
        super.readFromSQLite(cursor);
        // Reads by position: column 0 is member, column 1 is uploaded and columns 2 to 9 are the
        // eight flags, so the query must select them in that order; any stored value other than 1
        // reads as false.
        this.member = cursor.getInt(0);
        this.uploaded = cursor.getInt(1) == 1;

        for (int i = 0; i < 8; ++i) {
            this.tools[i] = cursor.getInt(2 + i) == 1;
        }
    }

    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();
        values.put("member", member);
        values.put("uploaded", uploaded ? 1 : 0);
        // Flags go to columns value0 to value7 as 1 or 0; for the defaults that is
        // 1,1,1,1,0,0,0,0.
        for (int i = 0; i < 8; ++i) {
            values.put("value" + i, tools[i] ? 1 : 0);
        }

        return values;
    }

    @Override
    public JSONArray writeToJsonArray() {
        JSONArray result = super.writeToJsonArray();
        // Appends one object per tool after whatever the superclass wrote, for example
        // {"type":"pedometer","flag":1} for the default first entry; an entry whose put fails is
        // printed and left out.
        for (int i = 0; i < tools.length; ++i) {
            try {
                JSONObject object = new JSONObject();
                object.put("type", NAMES[i]);
                object.put("flag", tools[i] ? 1 : 0);
                result.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
