/*
 * Holds one person's health profile (identity, body measures, female history, smoking and other
 * habits) and converts it to SQLite rows, server parameters and display text. readFromSQLite reads
 * columns by position, while writeToSQLite and the save* methods write them by DB_KEY_* name. Each
 * save* method builds its own subset of columns and passes it to ProfileRecordManager, which
 * stores it under member and then clears its cached state. Many integer fields start at -1, and
 * the text lookups return empty text for codes outside their arrays.
 */
package me.garsavio.ehr.profile;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.model.database.DefaultSqliteJsonEntity;

/**
 *Entity→Item: 一个ProfileRecord作为单个Item放在ProfileRecordManager里
 */
public class ProfileRecord extends DefaultSqliteJsonEntity {

    public static final String DATE_STR_FORMAT = "%d-%02d-%02d";

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String DB_KEY_MEMBER = "member";

    // a flag means if this profileRecord is uploaded to server.
    public static final String DB_KEY_UPLOADED = "uploaded";

    /**
     * A new record counts as uploaded until it is set false. readFromSQLite treats only a stored 1
     * as true.
     */
    public boolean uploaded = true;

    public static final String DB_KEY_AVATAR = "avatar";

    // real name
    public static final String DB_KEY_REALNAME = "realname";

    public static final String DB_KEY_ID_NO = "idNo";

    public static final String DB_KEY_CELLPHONE = "cellphone";

    public static final String DB_KEY_NAME = "name";

    public static final String DB_KEY_GENDER = "gender";

    public static final String DB_KEY_BIRTH = "birth";

    // 身高cm
    public static final String DB_KEY_HEIGHT = "height";

    public static final String DB_KEY_WEIGHT = "weight";

    public static final String DB_KEY_JOB = "job";

    // 健身计划目标步数
    public static final String DB_KEY_STEP_TARGET = "stepTarget";

    // 婚姻状况
    public static final String DB_KEY_MARRIED = "married";

    // 过敏与否
    public static final String DB_KEY_IS_ALLERGIC = "isAllergic";

    // 过敏记录
    public static final String DB_KEY_ALLERGIC_HISTORY = "allergicHistory";

    // 有无小孩（女）
    public static final String DB_KEY_HAS_CHILD = "hasChild";

    // 最近分娩时间（女）
    public static final String DB_KEY_PARTURTION_DATE = "parturitionDate";

    // 是否怀孕（女）
    public static final String DB_KEY_PREGNAMT = "pregnant";

    // 预产期（女）
    public static final String DB_KEY_DUE_DATE = "dueDate";

    // 上次月经时间（女）
    public static final String DB_KEY_LAST_MENSES_TIME = "lastMensesTime";

    // 月经周期（女）
    public static final String DB_KEY_MENSES_CYCLE = "mensesCycle";

    // 经期长度（女）
    public static final String DB_KEY_MENSES_DURATION = "mensesDuration";

    public static final String DB_KEY_SMOKE = "smoke";

    public static final String DB_KEY_SMOKE_START_DATE = "smokeStartDate";

    public static final String DB_KEY_SMOKE_STOP_DATE = "smokeStopDate";

    public static final String DB_KEY_SMOKE_PERDAY = "smokePerDay";

    public static final String DB_KEY_DRINK = "drink";

    public static final String DB_KEY_DIET = "diet";

    public static final String DB_KEY_SLEEP = "sleep";

    public static final String DB_KEY_EXCRETE = "excrete";

    public static final String DB_KEY_DRUG = "drug";

    public static final String DB_KEY_DEFAULT = "isDefault";

    public static final String[] MARRIAGE_STATUS = new String[]{"未婚", "已婚"};

    /**
     * Indexed by drink. getDrinkStatus returns "" for any code outside 0..3, including the default
     * -1.
     */
    public static final String[] DRINK_STATUS = new String[]{"从不", "偶尔", "经常", "每天"};

    /**
     * Indexed by smoke. isSmoking tests code 1 and isSmokeStopped tests code 2.
     */
    public static final String[] SMOKE_STATUS_TEXT = new String[]{"否", "是", "已戒烟"};

    /**
     * This array is parallel to SMOKE_DAYS: each label pairs with the day count at the same index,
     * for example "1年" with 365.
     */
    public static final String[] SMOKE_AGES = new String[]{"3个月以下", "半年以下", "1年", "2年", "3年",
            "4年", "5年", "6年", "7年", "8年", "9年", "10年及以上"};

    /**
     * smokeDaysToYear needs these values to be ascending and the array to have the same length as
     * SMOKE_AGES.
     */
    public static final int[] SMOKE_DAYS = new int[]{45, 135, 365, 730, 1095, 1460, 1825, 2190, 2555,
            2920, 3285, 3650};

    public static final String[] SMOKE_PERDAY_TEXT = new String[]{"1 根", "2 根", "3 根", "4 根", "5 根",
            "10 根", "15 根", "20 根", "30 根", "40 根", "50 根", "60 根", "70 根", "80 根"};

    /**
     * Parallel to SMOKE_PERDAY_TEXT: each count matches the label at the same index.
     */
    public static final int[] SMOKE_PERDAY_VALUE = new int[]{1, 2, 3, 4, 5, 10, 15, 20, 30, 40, 50,
            60, 70, 80};

    /**
     * Returns the BMR. getValueText formats it to two decimals, so 1351.5 becomes "1351.50", and
     * getUnitText pairs it with "kcal".
     */
    public float getValue() {
        return getBMR();
    }

    public String getValueText() {
        return String.format("%.2f", getValue());
    }

    //EHR id
    public int member = -1;

    public boolean isDefault;

    /**
     * Sent to the server as "relation" rather than as the person's name; realname carries the
     * name.
     */
    public String name = "自己";

    public String realname = "";

    public String idNo;

    public String cellphone;

    /**
     * isMale and the "m" parameter accept only 1, but getBMR applies the male constant to any
     * non-zero code.
     */
    public int gender;

    /**
     * Null when the stored text does not parse. getAgeInYear then returns 0.
     */
    public Calendar birth;

    /**
     * Divided by 100 in getBMI to get metres.
     */
    public int height;

    public float weight;

    public int stepTarget;

    // avatar id string
    public String avatar;

    public int job = -1;

    // 婚姻状况
    public String married = "";

    // 过敏与否
    public int isAllergic = -1;

    // 过敏记录
    public String allergicHistory = "";

    // 有无小孩（女）
    public int hasChild = -1;

    // 最近分娩时间（女）
    public String parturitionDate;

    // 是否怀孕（女）
    public int pregnant = -1;

    // 预产期（女）
    public String dueDate;

    // 上次月经时间（女）
    public String lastMensesTime;

    // 月经周期（女）
    public int mensesCycle = -1;

    // 经期长度（女）
    public int mensesDuration = -1;

    /**
     * 0 means no, 1 smoking and 2 stopped, matching SMOKE_STATUS_TEXT.
     */
    public int smoke = -1;

    /**
     * When this is null, getSmokeDays returns 0 and getSmokeAge returns "".
     */
    public Calendar smokeStartDate;

    /**
     * Null while still smoking. getSmokeDays then measures up to the current time.
     */
    public Calendar smokeStopDate;

    public int smokePerDay;

    public int drink = -1;

    public int diet = -1;

    public int sleep = -1;

    public int excrete = -1;

    /**
     * Stored under DB_KEY_DRUG ("drug") and sent as "use_drugs".
     */
    public int useDrugs = -1;
    @Override
    public void readFromSQLite(Cursor cursor) {
        super.readFromSQLite(cursor);
        int index = 0;

        member = cursor.getInt(index++);
        // isDefault accepts any non-zero value, but uploaded is true only for exactly 1, mirroring
        // the 1/0 written back.
        isDefault = cursor.getInt(index++) != 0;
        uploaded = cursor.getInt(index++) == 1;
        name = cursor.getString(index++);
        realname = cursor.getString(index++);
        idNo = cursor.getString(index++);
        cellphone = cursor.getString(index++);
        gender = cursor.getInt(index++);
        setBirth(cursor.getString(index++));
        height = cursor.getInt(index++);
        weight = cursor.getFloat(index++);
        stepTarget = cursor.getInt(index++);
        job = cursor.getInt(index++);
        avatar = cursor.getString(index++);
        married = cursor.getString(index++);
        isAllergic = cursor.getInt(index++);
        allergicHistory = cursor.getString(index++);
        hasChild = cursor.getInt(index++);
        parturitionDate = cursor.getString(index++);
        pregnant = cursor.getInt(index++);
        dueDate = cursor.getString(index++);
        lastMensesTime = cursor.getString(index++);
        mensesCycle = cursor.getInt(index++);
        mensesDuration = cursor.getInt(index++);
        smoke = cursor.getInt(index++);
        // A date that does not parse leaves the field null, which the smoking helpers treat as not
        // set.
        smokeStartDate = DateTimeUtils.getCalendarFromYMD(cursor.getString(index++));
        smokeStopDate = DateTimeUtils.getCalendarFromYMD(cursor.getString(index++));
        smokePerDay = cursor.getInt(index++);
        drink = cursor.getInt(index++);
        diet = cursor.getInt(index++);
        sleep = cursor.getInt(index++);
        excrete = cursor.getInt(index++);
        useDrugs = cursor.getInt(index++);
    }

    @Override
    public ContentValues writeToSQLite() {
        // Writes every field on top of whatever super supplies. Calendar fields are stored as
        // year-month-day text so that readFromSQLite can parse them back.
        ContentValues values = super.writeToSQLite();
        values.put(DB_KEY_MEMBER, member);
        values.put(DB_KEY_DEFAULT, this.isDefault ? 1 : 0);
        values.put(DB_KEY_UPLOADED, this.uploaded ? 1 : 0);
        values.put(DB_KEY_AVATAR, this.avatar);
        values.put(DB_KEY_NAME, this.name);
        values.put(DB_KEY_REALNAME, this.realname);
        values.put(DB_KEY_ID_NO, this.idNo);
        values.put(DB_KEY_CELLPHONE, this.cellphone);
        values.put(DB_KEY_GENDER, this.gender);
        values.put(DB_KEY_BIRTH, DateTimeUtils.getCalendarStrYMD(birth));
        values.put(DB_KEY_HEIGHT, this.height);
        values.put(DB_KEY_WEIGHT, this.weight);
        values.put(DB_KEY_STEP_TARGET, this.stepTarget);

        values.put(DB_KEY_JOB, this.job);
        values.put(DB_KEY_MARRIED, this.married);
        values.put(DB_KEY_IS_ALLERGIC, this.isAllergic);
        values.put(DB_KEY_ALLERGIC_HISTORY, this.allergicHistory);
        values.put(DB_KEY_LAST_MENSES_TIME, this.lastMensesTime);
        values.put(DB_KEY_MENSES_CYCLE, this.mensesCycle);
        values.put(DB_KEY_MENSES_DURATION, this.mensesDuration);
        values.put(DB_KEY_HAS_CHILD, this.hasChild);
        values.put(DB_KEY_PARTURTION_DATE, this.parturitionDate);
        values.put(DB_KEY_PREGNAMT, this.pregnant);
        values.put(DB_KEY_DUE_DATE, this.dueDate);

        values.put(DB_KEY_SMOKE, this.smoke);

        values.put(DB_KEY_SMOKE_START_DATE,
                DateTimeUtils.getCalendarStrYMD(smokeStartDate));

        values.put(DB_KEY_SMOKE_STOP_DATE,
                DateTimeUtils.getCalendarStrYMD(smokeStopDate));

        values.put(DB_KEY_SMOKE_PERDAY, this.smokePerDay);
        values.put(DB_KEY_DRINK, this.drink);
        values.put(DB_KEY_DIET, this.diet);
        values.put(DB_KEY_SLEEP, this.sleep);
        values.put(DB_KEY_EXCRETE, this.excrete);
        values.put(DB_KEY_DRUG, this.useDrugs);
        return values;
    }

    /**
     * Compares calendar years only. Someone born in the last month of the previous year already
     * counts as 1.
     */
    public int getAgeInYear() {
        if (birth == null) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    }

    /**
     * Sets birth to the current time minus age years, so getAgeInYear returns the same age
     * straight afterwards.
     */
    public void parseAgeFromYear(int age) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -age);
        setBirth(date.getTimeInMillis());
    }

    /**
     * Height is in cm. Without a birth date the age term is 0, which raises the result by 5 per
     * missing year.
     */
    public float getBMR() {
        int age = getAgeInYear();
        // Worked example: weight 60, height 170, age 30, gender 0 gives 600 + 1062.5 - 150 - 161 =
        // 1351.5. Any non-zero gender adds 5 instead of -161.
        return 10 * weight + 6.25f * height - 5 * age + (gender != 0 ? 5 : -161);
    }

    /**
     * Example: weight 60 and height 170 give 60 / 2.89 ≈ 20.76. The division is floating point, so
     * a height of 0 gives Infinity instead of throwing.
     */
    public float getBMI() {
        return (float) (weight / Math.pow(height / 100.0f, 2));
    }

    public String getUnitText() {
        return "kcal";
    }

    public boolean isMale() {
        return gender == 1;
    }

    public String getGenderText() {
        return isMale() ? "男" : "女";
    }

    /**
     * Always creates a new Calendar, so birth is never shared with another object.
     */
    public void setBirth(long timestamp_in_ms) {
        this.birth = Calendar.getInstance();
        this.birth.setTimeInMillis(timestamp_in_ms);
    }

    /**
     * Leaves birth null and logs an error when the text does not parse.
     */
    public void setBirth(String birthStr) {
        birth = DateTimeUtils.getCalendarFromYMD(birthStr);
        if (birth == null) {
            Log.e("ProfileRecord.java: ", "Cannot parse birthStr in setBirth method");
        }
    }

    /**
     * Keeps the characters from index 14 onward after 14 asterisks. An 18-character number shows
     * only its last 4 characters; null or shorter values give "".
     */
    public String getHidedIdNo() {
        if (idNo != null && idNo.length() >= 18) {
            return "**************" + idNo.substring(14);
        } else {
            return "";
        }
    }

    public String getDrinkStatus() {
        if (drink >= 0 && drink < DRINK_STATUS.length) {
            return DRINK_STATUS[drink];
        } else {
            return "";
        }
    }

    public static String getSmokeStatusText(int smoke) {
        if (smoke >= 0 && smoke < SMOKE_STATUS_TEXT.length) {
            return SMOKE_STATUS_TEXT[smoke];
        } else {
            return "";
        }
    }

    /**
     * Counts whole days from start to stop, or to now when there is no stop date. Division
     * truncates, so 36 hours count as 1.
     */
    private int getSmokeDays() {
        if (smokeStartDate == null) {
            return 0;
        }
        Calendar lastDate = smokeStopDate;
        if (smokeStopDate == null) {
            // smoking
            lastDate = Calendar.getInstance();
        }
        long ms = lastDate.getTimeInMillis() - smokeStartDate.getTimeInMillis();
        return (int) (ms / 24 / 3600 / 1000);
    }

    /**
     * Counts whole days since the stop date, and 0 when there is none.
     */
    private int getSmokeStopDays() {
        if (smokeStopDate == null) {
            return 0;
        }
        long ms = Calendar.getInstance().getTimeInMillis()
                - smokeStopDate.getTimeInMillis();
        return (int) (ms / 24 / 3600 / 1000);
    }

    /**
     * Picks the nearer label of the two bracketing day counts. For 500 days, 500-365=135 is less
     * than 730-500=230, which gives "1年"; for 550 days, 185 is not less than 180, which gives
     * "2年". A tie goes to the higher label. Zero or negative days give "", and fewer than 45 days
     * gives the first label.
     */
    private String smokeDaysToYear(int days) {
        if (days <= 0) {
            return "";
        }
        if (days < SMOKE_DAYS[0]) {
            return SMOKE_AGES[0];
        }
        int limit = SMOKE_DAYS.length - 1;
        for (int i = 0; i < limit; i++) {
            int a = SMOKE_DAYS[i];
            int b = SMOKE_DAYS[i + 1];
            if (days >= a && days <= b) {
                return (days - a) < (b - days) ? SMOKE_AGES[i] : SMOKE_AGES[i + 1];
            }
        }
        // Reached only when days exceeds the last entry of 3650.
        return SMOKE_AGES[limit];
    }

    public String getSmokeAge() {
        int days = getSmokeDays();
        return smokeDaysToYear(days);
    }

    public String getSmokeStopYears() {
        int days = getSmokeStopDays();
        return smokeDaysToYear(days);
    }

    // 设置吸烟时间(currentDate-days)
    public void setSmokeAge(int days) {
        Calendar date;
        // Counting back from the stop date when one exists makes the span from start to stop equal
        // days; otherwise the start is days before now.
        if (smokeStopDate != null) {
            date = (Calendar) smokeStopDate.clone();
        } else {
            date = Calendar.getInstance();
        }
        date.add(Calendar.DAY_OF_YEAR, -days);
        smokeStartDate = date;
    }

    // 设置戒烟时间(currentDate-days)，保持原有吸烟天数
    public void setSmokeStopYears(int years) {
        // Without a start date the smoking span is unknown, so nothing changes.
        if (smokeStartDate == null) {
            Log.e(getClass().getSimpleName(), "smokeStartDate cannot be null when setSmokeStopYears");
            return;
        }

        // The span must be measured before smokeStopDate is replaced. Example: a 730-day span with
        // years=100 puts the stop 100 days before now and the start 830 days before now, because
        // the argument is subtracted as days.
        int smokingDays = getSmokeDays();
        smokeStopDate = Calendar.getInstance();
        smokeStopDate.add(Calendar.DAY_OF_YEAR, -years);
        smokeStartDate = Calendar.getInstance();
        smokeStartDate.add(Calendar.DAY_OF_YEAR, -years - smokingDays);
    }

    public boolean isSmoking() {
        return smoke == 1;
    }

    public boolean isSmokeStopped() {
        return smoke == 2;
    }

    /**
     * Returns alternating keys and values. The menstrual cycle and duration are sent under
     * *_invalid keys when they are 0 or less. String concatenation turns null date texts into
     * "null", and age is derived through getAgeInYear.
     */
    public String[] getHttpParams() {
        String[] params = new String[]{
                "relation", name,
                "name", realname,
                "identity_card", idNo,
                "cellphone", cellphone,
                "sex", gender == 1 ? "m" : "f",
                "born_time", DateTimeUtils.getCalendarStrYMD(this.birth),
                "age", Integer.toString(getAgeInYear()),
                "image", avatar,
                "height", "" + height,
                "weight", "" + weight,
                "married", married,
                "is_allergic", "" + isAllergic,
                "allergic_history", allergicHistory,
                "has_child", "" + hasChild,
                "last_delivery_date", "" + parturitionDate,
                "pregnant", "" + pregnant,
                "due_date", "" + dueDate,
                "last_menstruation_time", "" + lastMensesTime,
                (mensesCycle > 0 ? "menstrual_cycle" : "menstrual_cycle_invalid"), "" + mensesCycle,
                (mensesDuration > 0 ? "menstrual_duration" : "menstrual_duration_invalid"), "" + mensesDuration,
                "smoke", "" + smoke,
                "smoke_start_date", DateTimeUtils.getCalendarStrYMD(smokeStartDate),
                "smoke_stop_date", DateTimeUtils.getCalendarStrYMD(smokeStopDate),
                "smoke_per_day", "" + smokePerDay,
                "drink", "" + drink,
                "diet_regularity", "" + diet,
                "sleep_regularity", "" + sleep,
                "excrete_regularity", "" + excrete,
                "use_drugs", "" + useDrugs,
        };
        return params;
    }

    /**
     * Collects only the identity, body and step-target columns. ProfileRecordManager passes them
     * to EHRDbHelper.updateOrInsert keyed by member and then clears its cache.
     */
    public void saveAssistantArchives() {
        ContentValues values = new ContentValues();

        values.put(DB_KEY_MEMBER, member);
        values.put(DB_KEY_UPLOADED, this.uploaded ? 1 : 0);
        values.put(DB_KEY_NAME, this.name);
        values.put(DB_KEY_GENDER, this.gender);
        values.put(DB_KEY_BIRTH, DateTimeUtils.getCalendarStrYMD(birth));
        values.put(DB_KEY_HEIGHT, this.height);
        values.put(DB_KEY_WEIGHT, this.weight);
        values.put(DB_KEY_JOB, this.job);
        values.put(DB_KEY_STEP_TARGET, this.stepTarget);

        ProfileRecordManager.getInstance().saveProfileRecord(this, values);
    }

    /**
     * Covers member, upload flag, relation name, real name, ID number, phone, gender and birth,
     * leaving body and habit columns out of the values.
     */
    public void saveBasic() {
        ContentValues values = new ContentValues();

        values.put(DB_KEY_MEMBER, member);
        values.put(DB_KEY_UPLOADED, this.uploaded ? 1 : 0);
        values.put(DB_KEY_NAME, this.name);
        values.put(DB_KEY_REALNAME, this.realname);
        values.put(DB_KEY_ID_NO, this.idNo);
        values.put(DB_KEY_CELLPHONE, this.cellphone);
        values.put(DB_KEY_GENDER, this.gender);
        values.put(DB_KEY_BIRTH, DateTimeUtils.getCalendarStrYMD(birth));

        ProfileRecordManager.getInstance().saveProfileRecord(this, values);
    }

    /**
     * No member column is added here; the record's member is still passed as the key. The
     * menstrual fields are left out when unset (empty text or 0 and below), so their defaults are
     * never put into the values.
     */
    public void saveProfile() {
        ContentValues values = new ContentValues();

        values.put(DB_KEY_UPLOADED, this.uploaded ? 1 : 0);
        values.put(DB_KEY_HEIGHT, this.height);
        values.put(DB_KEY_WEIGHT, this.weight);

        values.put(DB_KEY_MARRIED, this.married);
        values.put(DB_KEY_IS_ALLERGIC, this.isAllergic);
        values.put(DB_KEY_ALLERGIC_HISTORY, this.allergicHistory);

        if (!TextUtils.isEmpty(lastMensesTime)) {
            values.put(DB_KEY_LAST_MENSES_TIME, this.lastMensesTime);
        }
        if (mensesCycle > 0) {
            values.put(DB_KEY_MENSES_CYCLE, this.mensesCycle);
        }
        if (mensesDuration > 0) {
            values.put(DB_KEY_MENSES_DURATION, this.mensesDuration);
        }

        values.put(DB_KEY_HAS_CHILD, this.hasChild);
        values.put(DB_KEY_PARTURTION_DATE, this.parturitionDate);
        values.put(DB_KEY_PREGNAMT, this.pregnant);
        values.put(DB_KEY_DUE_DATE, this.dueDate);

        ProfileRecordManager.getInstance().saveProfileRecord(this, values);
    }

    /**
     * Collects the upload flag and the habit columns only. The smoking dates are stored as
     * year-month-day text.
     */
    public void saveHabit() {
        ContentValues values = new ContentValues();

        values.put(DB_KEY_UPLOADED, this.uploaded ? 1 : 0);

        values.put(DB_KEY_SMOKE, this.smoke);
        values.put(DB_KEY_SMOKE_START_DATE, DateTimeUtils.getCalendarStrYMD(smokeStartDate));
        values.put(DB_KEY_SMOKE_STOP_DATE, DateTimeUtils.getCalendarStrYMD(smokeStopDate));
        values.put(DB_KEY_SMOKE_PERDAY, this.smokePerDay);

        values.put(DB_KEY_DRINK, this.drink);
        values.put(DB_KEY_DIET, this.diet);
        values.put(DB_KEY_SLEEP, this.sleep);
        values.put(DB_KEY_EXCRETE, this.excrete);
        values.put(DB_KEY_DRUG, this.useDrugs);
        ProfileRecordManager.getInstance().saveProfileRecord(this, values);
    }

}
