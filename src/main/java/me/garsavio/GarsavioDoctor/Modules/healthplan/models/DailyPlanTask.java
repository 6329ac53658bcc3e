package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The task of one day of a subscribed plan (/product_operation/health_program/ID/DAY/task_list/).
 */
public class DailyPlanTask extends JSONableObject {

    @JSONDict(key = "is_completed")
    public boolean isCompleted;
}
