package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A plan the user has joined (/product_operation/health_program/my/): today's day in it and
 * whether it is completed.
 */
public class Plan extends JSONableObject {

    @JSONDict(key = "health_program_id")
    public String id;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "offset_day")
    public int offsetDay;

    @JSONDict(key = "is_completed")
    public boolean isCompleted;

    /** The user's plans. */
    public static class List extends JSONableObject {
        @JSONDict(key = "health_program_list")
        public ArrayList<Plan> plans;
    }

    /** How far a day of a plan is done. */
    public static class CompletionInfo extends JSONableObject {
        @JSONDict(key = "completion")
        public String completion;
    }
}
