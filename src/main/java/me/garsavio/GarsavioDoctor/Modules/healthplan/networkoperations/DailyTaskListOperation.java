/*
 * Fetches the task list for one day of a subscribed plan and decodes the reply into a
 * DailyPlanTask. Both the subscription record id and the day offset go into the URL path.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.GarsavioDoctor.Modules.healthplan.models.DailyPlanTask;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 该计划，指定天的任务列表
 */
public class DailyTaskListOperation extends GetOperation {

    private int offsetDay;
    private int subscribeRecordId;

    public DailyTaskListOperation(int offsetDay, int subscribeId, NetworkOperation.OperationCallback requestCallback) {
        super(requestCallback);
        this.offsetDay = offsetDay;
        this.subscribeRecordId = subscribeId;
    }

    @Override
    public String buildUrlQuery() {
        // The record id comes before the day offset, and %s prints an int in decimal, so record 7
        // with offset 3 gives /product_operation/health_program/7/3/task_list/.
        return String.format("/product_operation/health_program/%s/%s/task_list/", subscribeRecordId, offsetDay);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new DailyPlanTask();
    }
}
