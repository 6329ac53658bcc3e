/*
 * Picks a StepProfile for the running device by matching manufacturer plus model against the
 * MODELS entries and mapping the chosen code character to a profile class.
 */
package me.garsavio.pedometerservice.profile;

import android.os.Build;
import android.util.Log;

public class ProfileFactory {

    private static final String TAG = "" + ProfileFactory.class.getSimpleName();

    public static final String[] MODELS = new String[]{
            "",
            "",
            "",
            "",
            "",
            "",
            ""};

    /**
     * 生成一个检测配置
     */
    public static StepProfile getProfile() {
        // Manufacturer and model are joined with no separator; an entry matches when it ends with
        // this string, and its first character becomes the profile code. The first matching entry
        // wins, and with no match the code stays '0', giving SensorProfileB.
        String model = Build.MANUFACTURER + Build.MODEL;
        char config = '0';
        for (String model_cfg : MODELS) {
            if (model_cfg.endsWith(model)) {
                config = model_cfg.charAt(0);
                break;
            }
        }

        // Codes without their own case, such as '4', fall through to SensorProfileDefault.
        switch (config) {
            case '1':
                return new SensorProfileA();
            case '2':
                return new SensorProfileE();
            case '3':
                return new SensorProfileH();
            case '5':
                Log.d(TAG, "");
                return new SensorProfileC();
            case '6':
                Log.d(TAG, "");
                return new SensorProfileD();
            case '0':
                return new SensorProfileB();
            default:
                return new SensorProfileDefault();
        }
    }
}
