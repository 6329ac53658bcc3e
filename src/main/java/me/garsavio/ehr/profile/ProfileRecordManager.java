/*
 * Shared object in front of EHRDbHelper for the current user's profile and survey records.
 * getDefaultId picks the current EHR id: -1 when the user is logged out, otherwise the user's
 * default EHR id, fetched and kept until clear. Profile lookups query the database on every call,
 * while the survey record is cached after the first load that finds one. Saving with a column
 * subset calls clear, so the next calls re-read the id and reload the survey.
 */
package me.garsavio.ehr.profile;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.tool.diets.SurveyRecord;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.user.User;

/**
 * 模型，作为单例存在，保存当前Ehr档案记录与当前问卷记录。
 */
public class ProfileRecordManager {
    private static ProfileRecordManager sInstance;

    private ProfileRecordManager() {
    }

    /**
     * Creates the instance on first use and returns the same one afterwards.
     */
    public static ProfileRecordManager getInstance() {
        if (sInstance == null) {
            sInstance = new ProfileRecordManager();
        }
        return sInstance;
    }

    public void clear() {
        mSurveyRecord = null;
        mDefaultId = -1;
    }

    private int mDefaultId = -1;

    /**
     * A stored id of -1 is fetched again from User on each call while logged in.
     */
    public int getDefaultId() {
        final Context context = GarsavioApp.getAppContext();
        final User user = User.getUser(context);
        if (!user.isLoggedIn()) {//未登录，默认id=-1
            mDefaultId = -1;
        } else if (-1 == mDefaultId) {
            mDefaultId = user.getDefaultEHRID();
        }
        return mDefaultId;
    }

    /**
     * Unlike the overload that takes values, this one does not call clear, so the cached id and
     * survey stay as they are.
     */
    public void saveProfileRecord(ProfileRecord record) {
        EHRDbHelper.updateOrInsert(record, record.member);
    }

    public void saveProfileRecord(ProfileRecord record, ContentValues values) {
        EHRDbHelper.updateOrInsert(record, values, record.member);
        clear();
    }

    public ProfileRecord getProfileRecord() {
        final ArrayList<ProfileRecord> records = EHRDbHelper.queryRecord(ProfileRecord.class, getDefaultId());
        return !records.isEmpty() ? records.get(0) : null;
    }

    /**
     * Falls back to the first of all stored records when the default id has none.
     */
    public ProfileRecord getFirstProfileRecord() {
        ProfileRecord record = getProfileRecord();
        if (record == null) {
            final ArrayList<ProfileRecord> records = EHRDbHelper.queryAllRecord(ProfileRecord.class);
            return !records.isEmpty() ? records.get(0) : null;
        }
        return record;
    }

    public ProfileRecord getProfileRecordById(int id) {
        final ArrayList<ProfileRecord> records = EHRDbHelper.queryRecord(ProfileRecord.class, id);
        return !records.isEmpty() ? records.get(0) : null;
    }

    private SurveyRecord mSurveyRecord;

    public void setSurveyRecord(SurveyRecord record) {
        mSurveyRecord = record;
    }

    /**
     * A null result is not kept, so every call queries again until a record exists.
     */
    public SurveyRecord getSurveyRecord() {
        if (mSurveyRecord == null) {
            final ArrayList<SurveyRecord> records = EHRDbHelper.queryRecord(SurveyRecord.class, getDefaultId());
            mSurveyRecord = !records.isEmpty() ? records.get(0) : null;
        }
        return mSurveyRecord;
    }
}
