/*
 * Keeps one process-wide flag per RefreshType: setRefresh raises a flag, and isRefresh reports
 * whether it was raised while clearing it.
 */
package me.garsavio.model.utils;

import java.util.EnumSet;

/**
 * 数据变化后标记需要刷新的页面；页面用 isRefresh 取一次标记（取后清除）。
 */
public class RefreshUtils {

    public enum RefreshType {
        PATIENT_PROFILE_LIST,
        COMMENT_NICKNAME,
        USER_CENTER,
        HEALTH_PROGRAM_LIST
    }

    private static final EnumSet<RefreshType> sPending = EnumSet.noneOf(RefreshType.class);

    public static synchronized void setRefresh(RefreshType type) {
        sPending.add(type);
    }

    /**
     * A second call without a new setRefresh returns false.
     */
    public static synchronized boolean isRefresh(RefreshType type) {
        return sPending.remove(type);
    }
}
