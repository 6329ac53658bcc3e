/*
 * Loads one problem's full detail as a single page. Each load sends a ProblemDetailOperation
 * carrying the self-create flag, and the reply replaces the model's data.
 */
package me.garsavio.base.model;

import java.util.List;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.HintedPagedModel;
import me.garsavio.model.app.GarsavioApp;

public class ProblemDetailLoader extends HintedPagedModel<ProblemDetail> {

    private String mProblemId;
    private boolean isCreateSelf = true;

    public ProblemDetailLoader(String problemId) {
        super();

        mProblemId = problemId;
    }

    /**
     * Takes effect only if called before loading, because the flag is copied into each new
     * operation.
     */
    public void setSelfCreate(boolean create) {
        isCreateSelf = create;
    }

    @Override
    protected void getDataByRange(int start, int count) {

        ProblemDetailOperation operation = new ProblemDetailOperation(mProblemId);
        operation.setSelfCreate(isCreateSelf);
        RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(operation, defaultHttpCallback(start));
    }

    @Override
    protected void onRequestDataReturn(int start, ProblemDetail problemDetail) {
        setData(problemDetail);
        if (isListEmpty()) {
            setStatus(4);
        } else {
            mHasMore = true;
            setStatus(3);
        }
    }

    @Override
    protected List extractList(ProblemDetail data) {
        // Null data, an empty problem or an empty message list all yield a null list.
        if (data == null || data.isEmptyProblem() || data.isEmptyMessage()) {
            return null;
        } else {
            return data.mMessageList;
        }
    }
}
