package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The totals of a finished plan: completion (a whole percentage as text), the days attended,
 * with a completed task and missed, a closing text and what sharing it shows.
 */
public class PlanReview extends JSONableObject {

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "completion")
    public String completion;

    @JSONDict(key = "attendance_day")
    public int attendanceDay;

    @JSONDict(key = "complete_task_days")
    public int completeTaskDays;

    @JSONDict(key = "absence_day")
    public int absenceDay;

    @JSONDict(key = "text")
    public String text;

    @JSONDict(key = "share_info")
    public Share shareInfo;

    public static class Share extends JSONableObject {
        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "content")
        public String content;

        @JSONDict(key = "image")
        public String imageUrl;

        @JSONDict(key = "url")
        public String url;
    }
}
