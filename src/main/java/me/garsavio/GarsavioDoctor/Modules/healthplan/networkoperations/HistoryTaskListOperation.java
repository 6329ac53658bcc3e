/*
 * Fetches the completion history of one subscribed plan and parses the whole reply text into a
 * HistoryTaskList. The subscription id goes into the URL path.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import android.content.Context;

import me.garsavio.model.data.healthplan.HistoryTaskList;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * 该计划的历史任务完成记录
 */
public class HistoryTaskListOperation extends GetOperation {

    private int subscribeId;

    public HistoryTaskListOperation(int subscribeId, NetworkOperation.OperationCallback callback) {
        super(callback);
        this.subscribeId = subscribeId;
    }

    @Override
    public String buildUrlQuery() {
        // %d needs an integer argument, so id 12 gives
        // /product_operation/health_program/12/completion_history/.
        return String.format("/product_operation/health_program/%d/completion_history/", subscribeId);
    }

    @Override
    protected OperationResult parseResponseString(Context context, String responseString) {
        // 历史任务集合
        HistoryTaskList result = (HistoryTaskList) new HistoryTaskList().fromJSONString(responseString);
        // The parsed object is cast and wrapped as it is; no exception is caught here, unlike in
        // MyPlanListOperation.
        return new OperationResult(result);
    }
}
