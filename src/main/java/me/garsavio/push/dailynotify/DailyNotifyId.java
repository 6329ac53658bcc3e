/*
 * Manager ids used as alarm request codes and as the intent extra; NONE marks a missing id.
 */
package me.garsavio.push.dailynotify;

public class DailyNotifyId {
    public static final int NONE = -1;
    public static final int HEALTH_PLAN = 970711;
}
