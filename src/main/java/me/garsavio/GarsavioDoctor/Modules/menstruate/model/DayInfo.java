/*
 * Holds the answer for a single day: type is copied from the covering record and compared against
 * the three TYPE constants.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.model;

public class DayInfo {
    public static final String TYPE_OVULATION = "ovulation";
    public static final String TYPE_MENSTRUATE_PREDICT = "menstruate_predict";
    public static final String TYPE_MENSTRUATE_RECORD = "menstruate_record";

    public String type; // 表示这一天的类别
    public String id; // 记录ID
    public boolean isOvulationDay = false; // 如果type == TYPE_OVULATION 那么这个值有意义
}
