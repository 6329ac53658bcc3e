/*
 * Sends a GET to the unread count path and parses the reply into a ProblemCount, whose text and
 * phone fields hold the two unread totals.
 */
package me.garsavio.model.network.operations;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

/**
 * How many of the user's text and phone questions have replies the user hasn't read.
 */
public class ProblemCountOperation extends GetOperation {

    public ProblemCountOperation(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public String buildUrlQuery() {
        return "/api/problem/unread_count/";
    }

    /**
     * Each call returns a new, empty ProblemCount, which is handed to the base class as the result
     * object for the reply.
     */
    @Override
    protected JSONableObject prepareResultObject() {
        return new ProblemCount();
    }

    public static class ProblemCount extends JSONableObject {
        @JSONDict(key = {"text"})
        public int text;

        @JSONDict(key = {"phone"})
        public int phone;
    }
}
