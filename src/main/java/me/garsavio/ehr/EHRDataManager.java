/*
 * Keeps one process-wide manager that syncs electronic health record data between the local
 * database and the server. A sync starts at syncEHRData. If no default profile is known, it first
 * fetches profiles; otherwise it posts mSyncTask, which adds today's diet record, sends the
 * default profile and unsent tools, and starts the deletion upload. uploadDeleteRecord chains into
 * fetchEHRRecords, which on success chains into uploadEHRRecords, so each of these steps starts
 * only after the previous request returns. The shared mRunning flag stops a second sync from
 * starting, and whichever step ends the chain clears it, whether by success, failure or early
 * return. A receiver registered at construction turns login changes into database login or logout
 * broadcasts.
 */
package me.garsavio.ehr;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import me.garsavio.G7Annotation.Utils.PreferenceUtils;
import me.garsavio.base.activity.CYSupportNetworkActivity;
import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.ehr.db.EHRDbHelper;
import me.garsavio.ehr.db.EHRDelete;
import me.garsavio.ehr.db.EHRRecord;
import me.garsavio.ehr.profile.ProfileJsonParser;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.ehr.tool.HealthTool;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;
import me.garsavio.model.network.weboperations.ObjectRequestOperation;
import me.garsavio.model.user.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EHRDataManager {
    /**
     * Preference key for the wall-clock millis of the last successful record fetch. A missing
     * value reads as 0, and fetchEHRRecords turns that into a 90-day window.
     */
    private static final String LAST_FETCH_TIME = "ehrLastFetchTime";

    private static final String tag = "EHRDataManager";
    /**
     * Created once by createInstance and reused afterwards. Later calls ignore the scheduler they
     * pass and only get the existing instance back.
     */
    private static EHRDataManager sInstance;

    private OperationScheduler mAppScheduler;
    private Handler mHandler;
    /**
     * Run through mHandler rather than inline, so it runs on the looper of the thread that built
     * the manager, after the current callback has returned.
     */
    private Runnable mSyncTask;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Set from the start of syncEHRData until the chain ends. While it is set, further syncEHRData
     * calls only refresh the activity reference and return.
     */
    private boolean mRunning;

    /**
     * Held weakly because the singleton outlives activities. fetchEHRProfiles and saveProfile skip
     * their activity work when the reference has been cleared.
     */
    private WeakReference<FragmentActivity> mActivityReference;
    private SharedPreferences mPref;

    /**
     * Returns null until createInstance or getInstance(activity) has run at least once.
     */
    public static EHRDataManager getInstance() {
        return sInstance;
    }

    /**
     * The activity's scheduler is used only when no instance exists yet. In every case the
     * activity becomes the current one.
     */
    public static EHRDataManager getInstance(CYSupportNetworkActivity activity) {
        sInstance = EHRDataManager.createInstance(activity.getScheduler());
        sInstance.setActivity(activity);
        return sInstance;
    }

    public static EHRDataManager createInstance(OperationScheduler scheduler) {
        if (sInstance == null) {
            sInstance = new EHRDataManager(scheduler);
        }
        return sInstance;
    }

    public void setActivity(FragmentActivity activity) {
        mActivityReference = new WeakReference<FragmentActivity>(activity);
    }

    /**
     * The login receiver is registered on the app context's local broadcast manager and is not
     * unregistered anywhere in this class, so it lives as long as the singleton.
     */
    private EHRDataManager(OperationScheduler scheduler) {
        mAppScheduler = scheduler;
        mHandler = new Handler();
        mSyncTask = new Runnable() {
            @Override
            public void run() {
                EHRDbHelper.addTodayDietRecord();
                uploadEHRProfiles(getDefaultId());
                uploadEHRTools();
                uploadDeleteRecord();
            }
        };
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Recreates the database helper before relaying the action, so the helper is
                // already in place when listeners of the login or logout action react.
                EHRDbHelper.createInstance();
                String action;
                // Only the current login state picks the relayed action; the content of the
                // login_changed intent is not read.
                if (User.getUser(context.getApplicationContext()).isLoggedIn()) {
                    action = "me.garsavio.ehr_database_login";
                } else {
                    action = "me.garsavio.ehr_database_logout";
                }
                LocalBroadcastManager.getInstance(GarsavioApp.getAppContext())
                        .sendBroadcast(new Intent(action));
            }
        };
        IntentFilter intentFilter = new IntentFilter("login_changed");
        LocalBroadcastManager.getInstance(GarsavioApp.getAppContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The activity is stored before the running check, so even a call made during an active sync
     * updates the activity that later requests use.
     */
    public void syncEHRData(FragmentActivity activity, final NetworkOperation.OperationCallback operationCallback) {
        mActivityReference = new WeakReference<>(activity);
        if (mRunning) return;
        mRunning = true;
        // A default id of -1 or a missing profile means profiles are not loaded yet. They are
        // fetched first, and the fetch callback posts mSyncTask once a default id exists.
        if (ProfileRecordManager.getInstance().getDefaultId() == -1 || ProfileRecordManager.getInstance().getProfileRecord() == null) {
            fetchEHRProfiles(operationCallback);
        } else {
            mHandler.post(mSyncTask);
        }
    }

    /**
     * Downloads every profile, saves each one, and continues the sync if a default id is known
     * afterwards. displayLoading chooses whether the blocking request shows the loading string.
     */
    public void fetchEHRProfiles(final NetworkOperation.OperationCallback callback, boolean displayLoading) {
        NetworkOperation.OperationCallback operationCallback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                boolean posted = false;
                try {
                    JSONTokener tokener = new JSONTokener((String) result.getData());
                    Object val = tokener.nextValue();
                    // The body is either an array of profiles or a single object. A single object
                    // is marked default before saving, so it becomes the user's default profile.
                    if (val instanceof JSONArray) {
                        JSONArray profiles = (JSONArray) val;
                        int count = profiles.length();
                        for (int i = 0; i < count; ++i) {
                            JSONObject profile = profiles.getJSONObject(i);
                            saveProfile(profile);
                        }
                    } else if (val instanceof JSONObject) {
                        JSONObject profile = (JSONObject) val;
                        profile.put("default", true);
                        saveProfile(profile);
                    }
                    // Clears the profile manager's cached state before the ehrprofiles broadcast
                    // and before the getDefaultId check below.
                    ProfileRecordManager.getInstance().clear();
                    LocalBroadcastManager.getInstance(GarsavioApp.getAppContext())
                            .sendBroadcast(new Intent("ehrprofiles"));
                    LogUtil.e(tag, "getDefaultId()" + getDefaultId());
                    // The sync continues only when a default id is known. posted tells the finally
                    // block to leave mRunning set for mSyncTask's chain.
                    if (getDefaultId() != -1) {
                        posted = true;
                        mHandler.post(mSyncTask);
                    }
                    // The caller's callback is skipped when the response fails to parse as JSON,
                    // but mRunning is still reset in finally unless the sync task was posted.
                    if (callback != null) {
                        callback.operationExecutedSuccess(operation, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finally {
                    if (!posted) mRunning = false;
                }
            }

            // parseFromJson fills the static ProfileJsonParser.profile and this parser's member
            // and tools. All of them are written out here, before the next profile's parse
            // overwrites the static field.
            private void saveProfile(JSONObject profile) {
                ProfileJsonParser parser = new ProfileJsonParser();
                parser.parseFromJson(profile);

                FragmentActivity activity = mActivityReference.get();
                if (activity != null) {
                    mPref = activity.getSharedPreferences("assistant", Context.MODE_PRIVATE);
                    // Locally kept step target and job replace the server values only for the
                    // profile whose member matches the stored EHR_ID. When these preferences are
                    // absent, the values fall back to 8000 steps and job -1.
                    if (mPref.getString("EHR_ID", "").equals(String.valueOf(ProfileJsonParser.profile.member))) {
                        ProfileJsonParser.profile.stepTarget = Integer.parseInt(mPref.getString("STEPS_TARGET", "8000"));
                        ProfileJsonParser.profile.job = Integer.parseInt(mPref.getString("JOB", "-1"));
                    }
                }
                EHRDbHelper.updateOrInsert(ProfileJsonParser.profile, parser.member);
                EHRDbHelper.updateOrInsert(parser.tools, parser.member);
                // For the default profile, the user's default id is updated, and rows saved under
                // db_default are moved to this member.
                if (ProfileJsonParser.profile.isDefault) {
                    User.getUser(GarsavioApp.getAppContext()).setDefaultEHRID(parser.member);
                    transformLocalData(parser.member);
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception result) {
                mRunning = false;
                if (callback != null) {
                    callback.operationExecutedFailed(operation, result);
                }
            }
        };
        // With no live activity, no request is sent and mRunning is cleared so a later sync can
        // start. The caller's callback is not called in that case.
        FragmentActivity activity = mActivityReference.get();
        if (activity != null) {
            String hint = displayLoading ? activity.getString(AppResources.StringRes2.loading) : null;
            // hint is null when no loading text is wanted. The blocking send is tied to the
            // activity.
            mAppScheduler.sendBlockOperation(activity, new EhrWebOperation("/ehr/v2/ehr_basic_data/detail/", null, operationCallback), hint);
        } else {
            mRunning = false;
        }
    }

    public void fetchEHRProfiles(final NetworkOperation.OperationCallback callback) {
        this.fetchEHRProfiles(callback, true);
    }

    /**
     * For each tool class, every row in db_default is inserted again through EHRDbHelper.insertOne
     * with member set to newMember. The db_default table is emptied only after all its rows are
     * inserted, so a second run finds nothing left to move.
     */
    private void transformLocalData(int newMember) {
        EHRDbHelper helper = new EHRDbHelper(GarsavioApp.getAppContext(), "db_default");
        for (int i = 0; i <= HealthTool.NAMES.length; i++) {
            Class clz = HealthTool.getClassBy(i);
            ArrayList datas = helper.query(clz);
            if (!datas.isEmpty()) {
                for (EHRRecord data:(ArrayList<EHRRecord>)datas) {
                    data.member = newMember;
                    EHRDbHelper.insertOne(data);
                }
                helper.delete(clz, null, null);
            }
        }
        helper.close();
    }

    /**
     * Only the first unsent profile of memberId is sent. A failed send is ignored and nothing
     * marks the profile here, so the next sync tries again.
     */
    public void uploadEHRProfiles(final int memberId) {
        NetworkOperation.OperationCallback operationCallback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                EHRDbHelper.updateNotUploadRecord(ProfileRecord.class, memberId);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception result) {
            }
        };
        ArrayList<ProfileRecord> profiles = EHRDbHelper.queryNotUploadRecord(ProfileRecord.class, memberId);
        if (profiles != null && profiles.size() > 0) {
            sendEHRProfile(profiles.get(0), operationCallback);
        }
    }

    public void sendEHRProfile(ProfileRecord profile, NetworkOperation.OperationCallback callback) {
        // For example, member 12 gives /ehr/v2/ehr_basic_data/12/update/.
        String requestUrl = String.format("/ehr/v2/ehr_basic_data/%d/update/", profile.member);
        mAppScheduler.sendOperation(new ObjectRequestOperation(
                        requestUrl, null, profile.getHttpParams(), HttpMethod.POST, callback)
        );
    }

    /**
     * Sends one request per unsent tool of the default profile. Every success calls
     * updateNotUploadRecord for HealthTool rows of the default id, no matter which tool's request
     * succeeded.
     */
    public void uploadEHRTools() {
        ArrayList<HealthTool> tools = EHRDbHelper.queryNotUploadRecord(HealthTool.class, getDefaultId());
        if (tools.isEmpty()) return;
        for (HealthTool tool:tools) {
            NetworkOperation.OperationCallback operationCallback = new NetworkOperation.OperationCallback() {
                @Override
                public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                    EHRDbHelper.updateNotUploadRecord(HealthTool.class, getDefaultId());
                }

                @Override
                public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                }
            };

            // Request parameters are flat name/value pairs: even slots hold names and odd slots
            // hold their values.
            String params[] = new String[4];
            params[0] = "ehr_id";
            params[1] = Integer.toString(getDefaultId());
            params[2] = "health_tools";
            params[3] = tool.writeToJsonArray().toString();

            mAppScheduler.sendOperation(
                    new ObjectRequestOperation("/ehr/select_tools/", null, params, HttpMethod.POST, operationCallback)
            );
        }
    }

    /**
     * With no pending deletions, it goes straight to fetchEHRRecords. Otherwise the deletions are
     * posted first, and the fetch runs only after the server has accepted them.
     */
    public void uploadDeleteRecord() {
        ArrayList<EHRDelete> ehrDeletes = EHRDbHelper.queryNotUploadDelete(getDefaultId());
        if (ehrDeletes.isEmpty()) {
            fetchEHRRecords();
            return;
        }

        NetworkOperation.OperationCallback operationCallback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                // Clears the default profile's EHRDelete rows once the server has accepted them,
                // then moves on to the fetch.
                EHRDbHelper.deleteMemberRecord(EHRDelete.class, getDefaultId());
                fetchEHRRecords();
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                // A failed delete ends the chain without fetching. The local deletion rows remain
                // for the next sync.
                mRunning = false;
            }
        };
        String params[] = new String[4];
        params[0] = "ehr_id";
        params[1] = Integer.toString(getDefaultId());
        params[2] = "remove_data";
        params[3] = parseDeleteRecords(ehrDeletes).toString();

        mAppScheduler.sendOperation(
                new ObjectRequestOperation("/ehr/delete_ehr_record/", null, params, HttpMethod.POST, operationCallback)
        );
    }

    /**
     * Groups consecutive deletions by tool into [{"tool": t, "time": [...]}], starting a new group
     * whenever the tool changes. For example, tools A, A, B, A give three groups: A with 2 times,
     * B with 1, A with 1. The caller must pass a non-empty list. The first group is built from the
     * first entry, so it appears even if that entry's time is skipped.
     */
    private JSONArray parseDeleteRecords(ArrayList<EHRDelete> ehrDeletes) {
        JSONArray array = new JSONArray();
        try {
            String tag = ehrDeletes.get(0).tool;

            JSONObject object = new JSONObject();
            object.put("tool", tag);
            JSONArray inner = new JSONArray();
            object.put("time", inner);
            array.put(object);
            for (EHRDelete ehrDelete : ehrDeletes) {
                // A skipped entry never starts a new group, even when its tool differs from the
                // current tag.
                if (ehrDelete.time.contains("月")) continue;
                if (ehrDelete.tool.equals(tag)) {
                    inner.put(ehrDelete.time);
                } else {
                    tag = ehrDelete.tool;
                    object = new JSONObject();
                    object.put("tool", tag);
                    inner = new JSONArray();
                    object.put("time", inner);
                    array.put(object);
                    inner.put(ehrDelete.time);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Requests records of the default profile between a start time and now. The fetched records
     * are stored by time, and then the chain moves on to uploading.
     */
    public void fetchEHRRecords() {
        Calendar calendar = Calendar.getInstance();
        String currTimeStr = formatDate(calendar);
        long lastFetchTime = PreferenceUtils.get(GarsavioApp.getAppContext(), LAST_FETCH_TIME, 0L);
        // Outside debug builds, a call within five minutes of the last fetch (for example, 3
        // minutes later) ends the chain here and clears mRunning.
        if (!GarsavioApp.DEBUG && calendar.getTimeInMillis() - lastFetchTime < 5 * 60 * 1000) {
            mRunning = false;
            return;
        }
        // The first fetch covers the last 90 days. Later fetches start one day before the last
        // fetch time, so the windows overlap and updateOrInsertByTime receives records it may
        // already hold.
        if (lastFetchTime == 0) {
            calendar.add(Calendar.DAY_OF_MONTH, -90);
        } else {
            calendar.setTimeInMillis(lastFetchTime);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        String lastFetchTimeStr = formatDate(calendar);
        NetworkOperation.OperationCallback operationCallback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                try {
                    // Each entry names a tool and lists its records. The tool name picks the
                    // record class, and member is set to the default id before parseFromJson fills
                    // in the rest.
                    JSONArray records = new JSONArray((String) result.getData());
                    for (int i = 0; i < records.length(); ++i) {
                        JSONObject toolData = records.getJSONObject(i);
                        Class clz = HealthTool.getClassBy(toolData.optString("tool"));
                        JSONArray toolRecords = toolData.optJSONArray("records");
                        // If an entry has no records array, or its tool name maps to no class, a
                        // null is dereferenced. The catch below then ends the chain with mRunning
                        // cleared and the fetch time left unchanged.
                        for (int j = 0; j < toolRecords.length(); ++j) {
                            EHRRecord record = (EHRRecord) clz.newInstance();
                            record.member = getDefaultId();
                            record.parseFromJson(toolRecords.getJSONObject(j));
                            EHRDbHelper.updateOrInsertByTime(record);
                        }
                    }
                    LocalBroadcastManager.getInstance(GarsavioApp.getAppContext()).sendBroadcast(new Intent("ehrrecords"));
                    // The fetch time is saved only after every record is stored, and only then
                    // does the chain continue with the upload.
                    PreferenceUtils.set(GarsavioApp.getAppContext(), LAST_FETCH_TIME, System.currentTimeMillis());

                    uploadEHRRecords();
                } catch (Exception e) {
                    e.printStackTrace();
                    mRunning = false;
                }
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                mRunning = false;
            }
        };

        String params[] = new String[6];
        params[0] = "ehr_id";
        params[1] = Integer.toString(getDefaultId());
        params[2] = "from_time";
        params[3] = lastFetchTimeStr;
        params[4] = "end_time";
        params[5] = currTimeStr;

        mAppScheduler.sendOperation(
                new EhrWebOperation("/ehr/v2/get_ehr_record/", null, params, HttpMethod.POST, operationCallback)
        );
    }

    /**
     * Read fresh on each call, so callbacks use the default id as it is when they run, not when
     * their request was sent.
     */
    private int getDefaultId() {
        return ProfileRecordManager.getInstance().getDefaultId();
    }

    /**
     * Calendar months start at 0, hence the +1. For example, month index 2, day 5 at 14:07:09
     * gives ...-03-05 14:07:09.
     */
    private String formatDate(Calendar calendar) {
        return String.format("%d-%02d-%02d %02d:%02d:%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    /**
     * Final step of the chain. Every unsent record of the default profile goes out in one request,
     * and mRunning is cleared when there is nothing to send or once the request returns.
     */
    public void uploadEHRRecords() {
        final ArrayList<EHRRecord> sent = new ArrayList<>();
        // sent is filled with exactly the records serialized into params; it is final so the
        // success callback can read it.
        JSONArray params = parseNotUploadRecords(sent);
        if (params.length() == 0) {
            mRunning = false;
            return;
        }

        NetworkOperation.OperationCallback Callback = new NetworkOperation.OperationCallback() {
            @Override
            public void operationExecutedSuccess(NetworkOperation operation, NetworkOperation.OperationResult result) {
                LogUtil.e(tag, "上传tools数据成功");
                // Only the rows sent are marked, so a record added while the request was out
                // stays unsent for the next upload.
                ContentValues values = new ContentValues();
                values.put("uploaded", 1);
                for (EHRRecord record : sent) {
                    EHRDbHelper.getInstance().update(record.getClass(), values, "_id=?",
                            new String[]{String.valueOf(record.uid)});
                }
                mRunning = false;
            }

            @Override
            public void operationExecutedFailed(NetworkOperation operation, Exception e) {
                mRunning = false;
            }
        };

        String[] request = new String[4];
        request[0] = "ehr_id";
        request[1] = Integer.toString(getDefaultId());
        request[2] = "data";
        request[3] = params.toString();

        mAppScheduler.sendOperation(
                new ObjectRequestOperation("/ehr/v2/set_ehr_record/", null, request, HttpMethod.POST, Callback)
        );
    }

    /**
     * Builds [{"tool": name, "records": [...]}] for each tool class that has unsent records for
     * the default profile, and adds those records to sent. Tools without unsent records are left
     * out.
     */
    private JSONArray parseNotUploadRecords(ArrayList<EHRRecord> sent) {
        // The default id is read once, so every tool class is queried for the same profile even if
        // the default changes mid-loop.
        int mId = ProfileRecordManager.getInstance().getDefaultId();
        JSONArray params = new JSONArray();
        for (int i = 0; i < HealthTool.NAMES.length; i++) {
            Class clz = HealthTool.getClassBy(i);
            ArrayList<EHRRecord> temps = EHRDbHelper.queryNotUploadRecord(clz, mId);
            if (!temps.isEmpty()) {
                sent.addAll(temps);
                try {
                    JSONObject object = new JSONObject();
                    object.put("tool", HealthTool.NAMES[i]);
                    JSONArray inner = new JSONArray();
                    for (EHRRecord temp : temps) {
                        inner.put(temp.writeToJson());
                    }
                    object.put("records", inner);
                    params.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    /**
     * Keeps the raw response body as a String result, which is why the callbacks above cast
     * getData() to String and parse the JSON themselves.
     */
    private class EhrWebOperation extends ObjectRequestOperation {
        public EhrWebOperation(String url, Class resultClass, OperationCallback callback) {
            super(url, resultClass, callback);
        }

        public EhrWebOperation(String url, Class resultClass, String[] requestParams,
                HttpMethod method, OperationCallback callback) {
            super(url, resultClass, requestParams, method, callback);
        }

        @Override
        protected OperationResult parseResponseString(Context context, String responseStr) {
            return new OperationResult<String>(responseStr);
        }
    }
}
