/*
 * Reads and writes the one local profile record held by ProfileRecordManager, and falls back to
 * fixed defaults when no record exists. Each getter returns the record's field or the matching
 * DEFAULT_ constant. Each setter does nothing without a record; with one, it changes the field and
 * persists it through saveAssistantArchives. saveLocalArchives creates or overwrites the record,
 * copies the member id, step target and job into the given SharedPreferences and sets the user's
 * default EHR id. The class also builds the settings Intent from remote details, the local record
 * or the defaults, and sends a delete request that reports its outcome by toast.
 */
package me.garsavio.assistant.local;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import me.garsavio.assistant.R;
import me.garsavio.assistant.activity.SportSettingActivity;
import me.garsavio.assistant.archives.model.ArchivesDetail;
import me.garsavio.assistant.archives.model.DeleteArchivesModel;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.ehr.profile.ProfileRecord;
import me.garsavio.ehr.profile.ProfileRecordManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkUtils;
import me.garsavio.model.user.User;

/**
 * assistant本地档案管理类
 */
public class ArchivesManager {
    // 默认档案信息
    public static final int DEFAULT_AGE = 25;
    public static final int DEFAULT_HEIGHT = 165;
    public static final int DEFAULT_WEIGHT = 60;
    public static final int DEFAULT_GENDER = 1;     // 默认档案为男性
    public static final int DEFAULT_STEP_TARGET = 5000;

    private static class InstanceHolder {
        static final ArchivesManager instance = new ArchivesManager();
    }

    private ArchivesManager() {
    }

    public static ArchivesManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 判断档案是否完善
     *
     * @return true表示已完善，false表示未完善
     */
    public static boolean isArchivesCompleted(String gender, String age) {
        // The age text is parsed as a double and truncated, so "0.5" gives 0 and counts as
        // incomplete, while "25" passes. Text that is not numeric makes Double.parseDouble throw a
        // NumberFormatException.
        if (TextUtils.isEmpty(gender) ||
                TextUtils.isEmpty(age) || (int) Double.parseDouble(age) < 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断云医的本地档案是存在完善
     * @return true，完整，否则不完整
     */
    public boolean isLocalArchivesCompleted() {
        // Complete means a record exists, gender and age are present, age is at least 1, and the
        // step target is not 0.
        if (isHasLocalArchives()){
            if(!TextUtils.isEmpty(String.valueOf(getArchivesGender()))){
                if (TextUtils.isEmpty(String.valueOf(getArchivesAge())) ||
                        (int) Double.parseDouble(String.valueOf(getArchivesAge())) < 1) {
                    return false;
                } else {
                    if(getArchivesStepTarget() == 0){
                        return false;
                    }
                    return true;
                }
            }else{
                return false;
            }
        }
        return false;
    }

    public Object getLocalArchives() {
       return getLocalProfileRecord();
    }

    /**
     * 检查本地是否存在档案
     */
    public boolean isHasLocalArchives() {
        if (getLocalProfileRecord() != null) {
            return true;
        }
        return false;
    }

    /**
     * @功能说明 检查档案是否被上传
     * @return true，已经被上传；false，没有被上传
     */
    public boolean isArchivesUpload(){
        // With no record at all this returns true, so an absent record is treated as already
        // uploaded.
        return getLocalProfileRecord() == null || getLocalProfileRecord().uploaded;
    }

    /**
     * @功能说明 设置档案上传状态
     * @param isUploaded 是否上传
     */
    public void setArchivesUpload(boolean isUploaded){
        if(getLocalProfileRecord() != null){
            // Only the in-memory record changes; nothing is saved here, so the flag persists only
            // when a later save runs.
            getLocalProfileRecord().uploaded = isUploaded;
        }
    }

    /**
     * @功能说明 获取assistant创建的档案
     * @return 本地assistant的档案，如果不存在，默认为空
     */
    public ProfileRecord getLocalProfileRecord() {
        return ProfileRecordManager.getInstance().getProfileRecord();
    }

    public Integer getArchivesGender() {
        if (isHasLocalArchives()) {
            return getLocalProfileRecord().gender;
        }
        // 默认为男
        return DEFAULT_GENDER;
    }

    public void setArchivesGender(int gender) {
        if (isHasLocalArchives()) {
            ProfileRecord profileRecord = getLocalProfileRecord();
            profileRecord.gender = gender;
            profileRecord.saveAssistantArchives();
        }
    }

    public Integer getArchivesAge() {
        if (isHasLocalArchives()) {
            // Age is held on the record and converted through getAgeInYear; setArchivesAge stores
            // it back through parseAgeFromYear.
            return getLocalProfileRecord().getAgeInYear();
        }
        return DEFAULT_AGE;
    }

    public void setArchivesAge(int age) {
        if (isHasLocalArchives()) {
            ProfileRecord profileRecord = getLocalProfileRecord();
            profileRecord.parseAgeFromYear(age);
            profileRecord.saveAssistantArchives();
        }
    }

    public Integer getArchivesWeight() {
        if (isHasLocalArchives()) {
            // The float weight is truncated, e.g. 62.8 becomes 62.
            return (int) getLocalProfileRecord().weight;
        }
        return DEFAULT_WEIGHT;
    }

    public void setArchivesWeight(int weight) {
        if (isHasLocalArchives()) {
            ProfileRecord profileRecord = getLocalProfileRecord();
            profileRecord.weight = weight;
            profileRecord.saveAssistantArchives();
        }
    }

    public Integer getArchivesHeight() {
        if (isHasLocalArchives()) {
            return getLocalProfileRecord().height;
        }
        return DEFAULT_HEIGHT;
    }

    public void setArchivesHeight(int height) {
        if (isHasLocalArchives()) {
            ProfileRecord profileRecord = getLocalProfileRecord();
            profileRecord.height = height;
            profileRecord.saveAssistantArchives();
        }
    }

    public Integer getArchivesStepTarget() {
        if (isHasLocalArchives()) {
            return getLocalProfileRecord().stepTarget;
        }
        return DEFAULT_STEP_TARGET;
    }

    public void setArchivesStepTarget(int stepTarget) {
        if (isHasLocalArchives()) {
            ProfileRecord profileRecord = getLocalProfileRecord();
            profileRecord.stepTarget = stepTarget;
            profileRecord.saveAssistantArchives();
        }
    }



    /**
     * 存储本地档案信息
     *
     * @param sp   SharedPreferences
     * @param member    档案ID
     * @param name      姓名
     * @param gender    性别（0/1）
     * @param age       年龄（岁）
     */
    synchronized public void saveLocalArchives(SharedPreferences sp, boolean isUploaded,
                                               int member, String name, int gender,
                                               int age, int height, float weight,int stepTarget,int job) {
        // An existing record is reused, so any of its fields not assigned below keep their values.
        ProfileRecord profileRecord = null;
        if (isHasLocalArchives()) {
            profileRecord = getLocalProfileRecord();
        } else {
            profileRecord = new ProfileRecord();
        }
        profileRecord.member = member;
        profileRecord.uploaded = isUploaded;
        profileRecord.name = name;
        profileRecord.gender = gender;
        profileRecord.parseAgeFromYear(age);
        profileRecord.height = height;
        profileRecord.weight = weight;
        profileRecord.stepTarget = stepTarget;
        profileRecord.job = job;
        // The record is persisted before the preference values are written below.
        profileRecord.saveAssistantArchives();
        // 保存EHR档案ID
        sp.edit().putString("EHR_ID", String.valueOf(member))
                .putString("STEPS_TARGET",String.valueOf(stepTarget))
                .putString("JOB",String.valueOf(job))
                .apply();
        // The saved member id also becomes the user's default EHR id.
        User user = User.getUser(GarsavioApp.getInstance().getApplicationContext());
        user.setDefaultEHRID(member);
    }

    synchronized public void saveChangedLocalArchives(SharedPreferences sp) {
        // Requires an existing record; with none, getLocalProfileRecord returns null and this line
        // throws a NullPointerException.
        getLocalProfileRecord().saveAssistantArchives();
        // 保存EHR档案ID
        sp.edit().putString("EHR_ID", String.valueOf(getLocalProfileRecord().member))
                .putString("STEPS_TARGET",String.valueOf(getArchivesStepTarget()))
                .putString("JOB",String.valueOf(getLocalProfileRecord().job))
                .apply();
        User user = User.getUser(GarsavioApp.getInstance().getApplicationContext());
        user.setDefaultEHRID(getLocalProfileRecord().member);
    }

    /**
     * 跳转档案编辑页面Intent
     * @param archivesDetail，EHR档案信息
     * @return Intent
     */
    public Intent getArchivesSettingIntent(Context context, ArchivesDetail archivesDetail){
        Intent archivesIntent = new Intent();
        archivesIntent.setClass(context, SportSettingActivity.class);
        // Every Intent carries the "k1" extra set to "UPDATE_ARCHIVES", whichever branch fills the
        // other values.
        archivesIntent.putExtra("k1", "UPDATE_ARCHIVES");
        // 更新EHR数据
        if(archivesDetail != null){
            // A sex of "m" maps to 1 and any other value, null included, maps to 0. The numeric
            // strings below are truncated, e.g. a height of "170.6" becomes 170. This branch adds
            // no step_target extra.
            archivesIntent.putExtra("gender", (int) Double.parseDouble("m".equals(archivesDetail.sex) ? "1" : "0"));
            archivesIntent.putExtra("age", (int) Double.parseDouble(archivesDetail.age));
            archivesIntent.putExtra("height", (int) Double.parseDouble(archivesDetail.height));
            archivesIntent.putExtra("weight", (int) Double.parseDouble(archivesDetail.weight));
        } else if (ArchivesManager.getInstance().isHasLocalArchives()) {
            // 已保存的本地EHR档案
            archivesIntent.putExtra("gender", ArchivesManager.getInstance().getArchivesGender());
            archivesIntent.putExtra("age", ArchivesManager.getInstance().getArchivesAge());
            archivesIntent.putExtra("height", ArchivesManager.getInstance().getArchivesHeight());
            archivesIntent.putExtra("weight", ArchivesManager.getInstance().getArchivesWeight());
            archivesIntent.putExtra("step_target", ArchivesManager.getInstance().getArchivesStepTarget());
        } else {
            // 默认档案
            archivesIntent.putExtra("gender", ArchivesManager.DEFAULT_GENDER);
            archivesIntent.putExtra("age", ArchivesManager.DEFAULT_AGE);
            archivesIntent.putExtra("height", ArchivesManager.DEFAULT_HEIGHT);
            archivesIntent.putExtra("weight", ArchivesManager.DEFAULT_WEIGHT);
            archivesIntent.putExtra("step_target", ArchivesManager.DEFAULT_STEP_TARGET);
        }
        return  archivesIntent;
    }

    public static void deleteEhr(final Context context) {
        DeleteArchivesModel model = new DeleteArchivesModel(context.getApplicationContext());
        model.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(final BaseModel model, int modelStatus, Exception exception) {
                // Status 3 reads the ArchivesDetail result and status 5 reports failure; any other
                // status is ignored.
                if (modelStatus == 3) {
                    ArchivesDetail result = (ArchivesDetail) model.getData();
                    if (result.success) {
                        ToastManager.getInstance(context).showToast(R.string.delete_ehr_success);
                    } else {
                        // The failure toast adds the server's errMsg after the localized text.
                        ToastManager.getInstance(context).showToast(context.getString(R.string.delete_ehr_fail) + "原因：" + result.errMsg);
                    }
                } else if (modelStatus == 5) {
                    ToastManager.getInstance(context).showToast(R.string.delete_ehr_fail);
                }
            }
        });

        // The listener is already attached, but no request is made while the network is down; only
        // a toast is shown.
        if (!NetworkUtils.getNetworkState(context)) {
            ToastManager.getInstance(context).showToast(R.string.network_not_available);
        } else {
            model.loadData();
        }
    }
}
