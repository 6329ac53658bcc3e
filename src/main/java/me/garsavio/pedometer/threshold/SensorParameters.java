/*
 * Picks the step-detection threshold set: a JSON set stored in the default shared preferences
 * takes priority, otherwise the device's manufacturer plus model is looked up in a small table of
 * id-prefixed entries. Each call rereads the preference and builds a new object, so a newly stored
 * JSON takes effect on the next call.
 */
package me.garsavio.pedometer.threshold;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import me.garsavio.model.app.GarsavioApp;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorParameters {

    /**
     * Each entry is a one-character set id, '@', then manufacturer and model run together with no
     * space; the first matching entry wins.
     */
    private static final String[] PHONE_MODELS =
            {
                    "0@TBD",
                    "1@TBD",
                    "2@MeizuM353",
                    "3@TBD",
                    "4@HUAWEIH30-U10",
                    "2@Meizum2",
            };

    public static ParameterCollection getSensorParameter() {
        ParameterCollection netParam = getNetParameter();
        if (netParam != null) {
            return netParam;
        }

        String model = Build.MANUFACTURER + Build.MODEL;
        char thresholdId = '0';
        // The entry must end with the manufacturer-plus-model string; e.g. an entry '3@AB' and a
        // device reporting 'A' and 'B' give '3' and so LowThresholdSet. No match keeps '0', the
        // default set.
        for (String phoneModel : PHONE_MODELS) {
            if (phoneModel.endsWith(model)) {
                thresholdId = phoneModel.charAt(0);
                break;
            }
        }
        switch (thresholdId) {
            case '0':
                return new DefaultThresholdSet();
            case '1':
                return new ModerateThresholdSet();
            case '2':
                return new MeizuThresholdSet();
            case '3':
                return new LowThresholdSet();
            case  '4':
            default:
                return new HuaweiThresholdSet();
        }
    }

    private static ParameterCollection getNetParameter() {
        Context context = GarsavioApp.getAppContext();
        SharedPreferences sp= PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null, so the caller falls back to the model table, when the key is absent or
        // empty, holds invalid JSON, or lacks any of motion, peak, walking or nonwalking.
        if(sp.contains("KEY_PEDOMETER_PARAMETER")){
            String parameterJson = sp.getString("KEY_PEDOMETER_PARAMETER", "");
            if(TextUtils.isEmpty(parameterJson)){
                return null;
            }else{
                try {
                    JSONObject jsonPara = new JSONObject(parameterJson);
                    return new NetThresholdSet(jsonPara.getDouble("motion"),
                            (float)jsonPara.getDouble("peak"),
                            (float)jsonPara.getDouble("walking"),
                            (float)jsonPara.getDouble("nonwalking"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
