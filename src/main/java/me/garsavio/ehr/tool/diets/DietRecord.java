/*
 * Holds one day's diet entry and turns it into a daily kcal figure: three meals, each with a type
 * and fullness level, plus counts of eight snack kinds. readFromSQLite fills the fields from fixed
 * cursor columns and then computes mCalorie, which getValue, getValueText and writeToJson report.
 * That figure blends an estimated daily need, from the profile's BMR and the survey score, with
 * the energy eaten. When it comes out zero, the stored calories field is used instead.
 */
package me.garsavio.ehr.tool.diets;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.garsavio.cyutil.garsavio.DoubleUtils;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;

public class DietRecord extends EHRRecord {
    
    /**
     * 含糖饮料
     */
    public static final int EPU_BEVERAGE = 243;     // 卡路里/单位
    /**
     * 腊肉
     */
    public static final int EPU_DRY_MEAT = 189;     // 卡路里/单位
    /**
     * 坚果
     */
    public static final int EPU_NUTS = 182;         // 卡路里/单位
    /**
     * 一例蛋糕
     */
    public static final int EPU_DESSERT = 289;      // 卡路里/单位
    /**
     * 饼干
     */
    public static final int EPU_COOKIES = 269;      // 卡路里/单位
    /**
     * 油炸
     */
    public static final int EPU_FRIED = 512;        // 卡路里/单位
    /**
     * 糖果糕点
     */
    public static final int EPU_CANDY = 142;        // 卡路里/单位
    /**
     * 水果
     */
    public static final int EPU_FRUIT = 121;        // 卡路里/单位
    
    // 按性别分行，按餐食类型取能量
    public static final float ENERGY_OF_DIET_TYPE[][] = {
            {0, 300, 400, 400, 474, 400, 581, 688, 900},
            {0, 400, 500, 500, 665, 600, 756, 879, 1100}
    };
    
    /**
     * Indexed by saturation level minus one, so levels 1, 2 and 3 scale a meal's energy by 0.7, 1
     * and 1.3.
     */
    public static final float[] SATURATION_MULTIPLIERS = {0.7f, 1f, 1.3f};     // 吃饭饱腹程度对应的系数
    
    public int gender;
    public float calories;
    
    /**
     * -1 means the meal was not recorded; otherwise it is a column index 0–8 into
     * ENERGY_OF_DIET_TYPE, where 0 yields no energy.
     */
    public int breakfast = -1;
    public int bSaturation = 2;
    
    public int lunch = -1;
    public int lSaturation = 2;
    
    public int supper = -1;
    public int sSaturation = 2;
    
    public int fruit;
    public int fried;
    public int beverage;
    public int dryMeat;
    public int dessert;
    public int cookies;
    public int nuts;
    public int candy;
    
    /**
     * Set only in readFromSQLite, so getValue returns -1 until a row has been read.
     */
    private float mCalorie = -1f; // 记录计算后的值
    
    //----------------------------------------------------------------------
    // 抽象重载
    //----------------------------------------------------------------------
    @Override
    public String getName() {
        return "diet";
    }
    
    @Override
    public String getTime() {
        // Formats the inherited time as month and day only, using the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("MM月dd日");
        return df.format(new Date(time));
    }
    
    @Override
    public float getValue() {
        return mCalorie;
    }
    
    @Override
    public String getValueText() {
        return String.valueOf((int) getValue());
    }
    
    @Override
    public String getUnitText() {
        return "kcal";
    }
    
    //----------------------------------------------------------------------
    // 接口重写
    //----------------------------------------------------------------------
    
    @Override
    public void readFromSQLite(Cursor cursor) {
        super.readFromSQLite(cursor);
        
        // Positions 4 to 19 must follow the table's column order and match the keys written in
        // writeToSQLite.
        gender = cursor.getInt(4);
        calories = cursor.getFloat(5);
        breakfast = cursor.getInt(6);
        bSaturation = cursor.getInt(7);
        lunch = cursor.getInt(8);
        lSaturation = cursor.getInt(9);
        supper = cursor.getInt(10);
        sSaturation = cursor.getInt(11);
        
        fruit = cursor.getInt(12);
        fried = cursor.getInt(13);
        beverage = cursor.getInt(14);
        dryMeat = cursor.getInt(15);
        dessert = cursor.getInt(16);
        cookies = cursor.getInt(17);
        nuts = cursor.getInt(18);
        candy = cursor.getInt(19);
        
        mCalorie = updateCalorie();
        
        // A zero result, as when no user is logged in and nothing was eaten, falls back to the
        // stored calories column.
        if (DoubleUtils.isEqual(mCalorie, 0)) {
            mCalorie = calories;
        }
    }
    
    @Override
    public ContentValues writeToSQLite() {
        ContentValues values = super.writeToSQLite();
        values.put("gender", gender);
        values.put("calories", calories);
        
        values.put("breakfast", breakfast);
        values.put("bSaturation", bSaturation);
        
        values.put("lunch", lunch);
        values.put("lSaturation", lSaturation);
        
        values.put("supper", supper);
        values.put("sSaturation", sSaturation);
        
        values.put("fruit", fruit);
        values.put("fried", fried);
        values.put("beverage", beverage);
        values.put("dryMeat", dryMeat);
        values.put("dessert", dessert);
        values.put("cookies", cookies);
        values.put("nuts", nuts);
        values.put("candy", candy);
        
        return values;
    }
    
    @Override
    public void parseFromJson(JSONObject o) {
        super.parseFromJson(o);
        // Only the calories field is read here; mCalorie keeps whatever value it had.
        calories = (float) o.optDouble("calorie");
    }
    
    @Override
    public JSONObject writeToJson() {
        JSONObject o = super.writeToJson();
        try {
            // Exports the computed figure from getValue, not the stored calories field.
            o.put("value1", getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }
    
    // update just in time.
    private float updateCalorie() {
        float esCal = getEstimatedCalories();
        
        // With any meal recorded, the result is the mean of need and intake: 2000 estimated and
        // 1600 eaten give 1800. With no meals, staple energy is 0, so half the snack energy is
        // added: 2000 plus two fruits (242) gives 2121.
        if (isDinnerRecordValid()) {
            return (esCal + getTodayDietEnergy()) / 2;
        } else {
            return esCal + getTodayDietEnergy() / 2;
        }
    }
    
    /**
     * Returns 0 unless a user is logged in and both a profile record and a survey record exist;
     * otherwise BMR × 1.2 plus the survey score, e.g. BMR 1500 and survey 55 give 1855.
     */
    private float getEstimatedCalories() {
        ProfileRecordManager manager = ProfileRecordManager.getInstance();
        ProfileRecord pr = manager.getProfileRecord();
        if (User.getUser(GarsavioApp.getAppContext()).isLoggedIn()) {
            if (manager.getSurveyRecord() == null || pr == null) {
                return 0f;
            }
        } else {
            return 0f;
        }
        
        return pr.getBMR() * 1.2f + manager.getSurveyRecord().getValue();
    }
    
    public float getTodayStapleEnergy() {
        float ret = 0;
        
        if (isDinnerRecordValid()) {
            // Each meal adds its table energy times its fullness multiplier: gender 1, lunch 4 at
            // level 2 gives 665 × 1.0 = 665. A level of 0 or less skips the meal; gender must be 0
            // or 1 and a level at most 3, or the lookup throws.
            if (bSaturation > 0 && breakfast >= 0) {
                ret += ENERGY_OF_DIET_TYPE[gender][breakfast] * SATURATION_MULTIPLIERS[bSaturation - 1];
            }
            
            if (lSaturation > 0 && lunch >= 0) {
                ret += ENERGY_OF_DIET_TYPE[gender][lunch] * SATURATION_MULTIPLIERS[lSaturation - 1];
            }
            
            if (sSaturation > 0 && supper >= 0) {
                ret += ENERGY_OF_DIET_TYPE[gender][supper] * SATURATION_MULTIPLIERS[sSaturation - 1];
            }
        }
        
        return ret;
    }
    
    public float getTodaySnackEnergy() {
        // Counts times kcal per unit, summed as ints before widening: 2 fruits and 1 fried portion
        // give 242 + 512 = 754.
        return fruit * EPU_FRUIT + fried * EPU_FRIED + beverage * EPU_BEVERAGE + dryMeat * EPU_DRY_MEAT + dessert
                * EPU_DESSERT + cookies * EPU_COOKIES + nuts * EPU_NUTS + candy * EPU_CANDY;
    }
    
    public float getTodayDietEnergy() {
        return getTodayStapleEnergy() + getTodaySnackEnergy();
    }
    
    public boolean isDinnerRecordValid() {
        // True when at least one of the three meals is not -1.
        return !(-1 == breakfast && -1 == lunch && -1 == supper);
    }
    
}
