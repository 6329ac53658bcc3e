/*
 * Describes the POST that deletes one problem on the server. Only the URL is built from state,
 * here from the id given at construction.
 */
package me.garsavio.problem.delete;

import android.content.Context;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

/**
 * 删除问题的URL操作
 * 
 * 
 */
class DeleteProblemRequest extends PostOperation {

    private String problemId;

    public DeleteProblemRequest(String problemId) {
        super();
        this.problemId = problemId;
    }

    @Override
    protected String[] getPostData() {
        return null;
    }

    @Override
    protected NetworkOperation.OperationResult parseResponseString(Context context, String response) {
        return null;
    }

    @Override
    public String buildUrlQuery() {
        // A problemId of 42 gives /api/problem/42/deletion/.
        return String.format("/api/problem/%s/deletion/", problemId);
    }
}
