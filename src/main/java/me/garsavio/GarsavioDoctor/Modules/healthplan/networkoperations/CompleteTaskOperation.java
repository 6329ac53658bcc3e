/*
 * Posts a subscription record id to the task set_status endpoint and decodes the reply into a
 * Result. The Result carries a success flag, an error message, whether the day's first task and
 * the last task are complete, and a community id and name. The class supplies three overrides for
 * its PostOperation base: the form fields, the request path and an empty Result object to fill.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.networkoperations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class CompleteTaskOperation extends PostOperation {

    /**
     * Each field is filled from the reply key named in its JSONDict annotation, so isFirstTaskDone
     * reads is_day_first_task_complete and isAllTaskDone reads is_last_task_done.
     */
    public static class Result extends JSONableObject {
        @JSONDict(key = "success")
        public boolean success;
        @JSONDict(key = "error_msg")
        public String errorMsg;
        @JSONDict(key = "is_day_first_task_complete")
        public boolean isFirstTaskDone;
        @JSONDict(key = "is_last_task_done")
        public boolean isAllTaskDone;
        @JSONDict(key = "community_id")
        public int communityId;
        @JSONDict(key = "community_name")
        public String communityName;
    }

    private int subscribeRecordId;

    public CompleteTaskOperation(int subscribeRecordId, NetworkOperation.OperationCallback requestCallback) {
        super(requestCallback);
        this.subscribeRecordId = subscribeRecordId;
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new Result();
    }

    @Override
    protected String[] getPostData() {
        // The array holds key and value in turn, giving one field, subscribe_record_id; string
        // concatenation turns the int into text, so 42 becomes "42".
        return new String[] {
                "subscribe_record_id", "" + subscribeRecordId
        };
    }

    @Override
    public String buildUrlQuery() {
        return "/product_operation/health_program/task/user/set_status/";
    }
}
