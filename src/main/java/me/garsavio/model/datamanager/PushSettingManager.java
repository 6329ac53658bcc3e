/*
 * Holds five on/off push switches in memory and in the SharedPreferences file "autologin": doctor,
 * attention-doctor, news, health-plan and local-pedometer. The constructor reads each switch with
 * a default of true, so every switch is on until it is set otherwise. Each setter updates its
 * field and commits its key right away, and each getter returns its field. setPushInfo copies four
 * switches from a server PushInfo; the pedometer switch changes only through its own setter. One
 * shared instance is built from the application context.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import me.garsavio.model.network.weboperations.GetPushInfoOperation;

/**
 * 接受 push消息的设置，使用sharedPreferenced来持久化此配置
 *
 */
public class PushSettingManager {
    /**
     * Public name of the preferences file; the switch keys below are stored in it.
     */
    public static final String PREF_NAME = "autologin";
    private static final String IS_REV_DOCTOR_PUSH = "_isRevDocPush";
    private static final String IS_REV_ATTENTION_DOCTOR_PUSH = "_isRevAttentionDoctorPush";
    private static final String IS_REV_NEWS_PUSH = "_isRevNewsPush";
    private static final String IS_HEALTH_PLAN_PUSH = "_healthPush";
    private static final String IS_LOCAL_PEDOMETER_PUSH = "_isLocalPedometerPush";
    private static PushSettingManager manager;
    /**
     * 是否接受推送消息
     */
    private boolean isRevDoctorPush = true;
    /**
     * 是否接受关注医生的回复
     */
    private boolean isRevAttentionDoctorPush = true;
    /**
     * 是否接受新闻推送
     */
    private boolean isRevNewsPush = true;

    private boolean isRevHealthPush = true;

    private boolean isLocalPedometerPush = true;

    /*
     * sharedPreference
     */
    private SharedPreferences pref;

    public static final String DOCTOR_PUSH = "d";
    public static final String ATTENTION_DOCTOR_PUSH = "i";
    public static final String HEALTH_PUSH = "h";
    public static final String LOCAL_PUSH = "l";
    public static final String NEWS_PUSH = "n";

    private PushSettingManager(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Any missing key reads as true.
        isRevDoctorPush = this.pref.getBoolean(IS_REV_DOCTOR_PUSH, true);
        isRevAttentionDoctorPush = this.pref.getBoolean(IS_REV_ATTENTION_DOCTOR_PUSH, true);
        isRevNewsPush = this.pref.getBoolean(IS_REV_NEWS_PUSH, true);
        isRevHealthPush = this.pref.getBoolean(IS_HEALTH_PLAN_PUSH, true);
        isLocalPedometerPush = this.pref.getBoolean(IS_LOCAL_PEDOMETER_PUSH, true);
    }

    /**
     * Created on the first call from the application context; later calls return the same instance
     * whatever context is passed.
     */
    public static PushSettingManager getDeviceSetting(Context context) {
        if (manager == null) {
            manager = new PushSettingManager(context.getApplicationContext());
        }
        return manager;
    }

    public void setPushInfo(GetPushInfoOperation.PushInfo info) {
        // A null info leaves every switch unchanged.
        if (info == null) {
            return;
        }
        setIsRevDocPush(info.isRevDocPush);
        setIsRevAttentionRevDocPush(info.isRevAttentionDocPush);
        setIsRevNewsPush(info.isRevNewsPush);
        // Only four switches are copied, so the local pedometer switch keeps its current value.
        setIsHealthPlanPush(info.isRevHealthPush);
    }

    /**
     * Each setter assigns the field before committing, so the getter returns the new value even if
     * the commit fails.
     */
    public void setIsRevDocPush(boolean isRevDocPush) {
        this.isRevDoctorPush = isRevDocPush;
        this.pref.edit().putBoolean(IS_REV_DOCTOR_PUSH, isRevDocPush).commit();
    }

    public void setIsRevAttentionRevDocPush(boolean isRevAttentionRevDocPush) {
        this.isRevAttentionDoctorPush = isRevAttentionRevDocPush;
        this.pref.edit().putBoolean(IS_REV_ATTENTION_DOCTOR_PUSH, isRevAttentionRevDocPush).commit();
    }

    public void setIsRevNewsPush(boolean isRevNewsPush) {
        this.isRevNewsPush = isRevNewsPush;
        this.pref.edit().putBoolean(IS_REV_NEWS_PUSH, isRevNewsPush).commit();
    }

    public void setIsHealthPlanPush(boolean revHealthPush) {
        this.isRevHealthPush = revHealthPush;
        this.pref.edit().putBoolean(IS_HEALTH_PLAN_PUSH, revHealthPush).commit();
    }

    public void setLocalPedometerPush(boolean localPedometerPush) {
        this.isLocalPedometerPush = localPedometerPush;
        this.pref.edit().putBoolean(IS_LOCAL_PEDOMETER_PUSH, localPedometerPush).commit();
    }

    /**
     * Getters read only the fields, which hold the values read in the constructor plus any changes
     * made through this instance.
     */
    public boolean getIsRevDocPush() {
        return isRevDoctorPush;
    }

    public boolean getIsRevAttentionDocPush() {
        return isRevAttentionDoctorPush;
    }

    public boolean getIsRevNewsPush() {
        return isRevNewsPush;
    }

    public boolean getIsRevHealthPush() {
        return isRevHealthPush;
    }

    public boolean isLocalPedometerPush() {
        return isLocalPedometerPush;
    }
}
