/*
 * Holds a plan's task history: a list of Task entries, each with a completion flag and a day
 * offset, plus today_offset.
 */
package me.garsavio.model.data.healthplan;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class HistoryTaskList extends JSONableObject {
    @JSONDict(key = "completion_list")
    public ArrayList<Task> taskList;
    @JSONDict(key = "today_offset")
    public int todayOffset;

    public static class Task extends JSONableObject {
        @JSONDict(key = "is_completed")
        public boolean isCompleted;
        /**
         * programType, today, isSelected and first have no JSON key, so they keep their initial
         * values until code sets them.
         */
        public String programType = "";

        @JSONDict(key = "offset_day")
        public int offsetDay;
        public int today;
        public boolean isSelected = false;
        public boolean first;
    }
}
