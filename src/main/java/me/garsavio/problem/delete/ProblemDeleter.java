/*
 * Deletes one problem on the server and reports the outcome to up to two listeners. deleteProblem
 * sends a DeleteProblemRequest for the id passed to the constructor. When the request manager
 * answers, it calls the callback stored with setDeleteProblemCallback first, then the listener
 * passed to that call. Success is reported with a null exception and failure with the response's
 * exception, so listeners tell the two apart by that argument.
 */
package me.garsavio.problem.delete;

import android.content.Context;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;

/**
 * 删除问题model
 * 
 * 
 */
public class ProblemDeleter {

    public interface OnDeleteProblemListener {
        void onDeleteProblemReturn(ProblemDeleter deleter, Exception exception);
    }

    private String mProblemId;
    private Context mContext;
    /**
     * This is the long-lived listener. It is read when the response arrives, so one set after
     * deleteProblem is called still hears that result.
     */
    private OnDeleteProblemListener mDeleteProblemCallback;

    public OnDeleteProblemListener getDeleteProblemCallback() {
        return mDeleteProblemCallback;
    }

    public void setDeleteProblemCallback(OnDeleteProblemListener callback) {
        this.mDeleteProblemCallback = callback;
    }

    public ProblemDeleter(Context context, String problemId) {
        mContext = context;
        mProblemId = problemId;
    }

    public String getProblemId() {
        return mProblemId;
    }

    /**
     * 删除问题
     * 
     * @param listener
     *            监听回调函数
     */
	public void deleteProblem(final OnDeleteProblemListener listener) {
        RequestManager.getInstance(mContext.getApplicationContext())
                .sendRequest(new DeleteProblemRequest(mProblemId), new RequestListener2() {

                    @Override
                    public void onRequestSucceeded(NetworkResponse response) {
                        // The stored callback runs before the per-call listener. Either may be
                        // null and is then skipped, the same on both success and failure.
                        if (getDeleteProblemCallback() != null) {
                            getDeleteProblemCallback().onDeleteProblemReturn(ProblemDeleter.this, null);
                        }
                        if (listener != null) {
                            listener.onDeleteProblemReturn(ProblemDeleter.this, null);
                        }

                    }

                    @Override
                    public void onRequestFailed(NetworkResponse response) {
                        if (getDeleteProblemCallback() != null) {
                            getDeleteProblemCallback().onDeleteProblemReturn(ProblemDeleter.this,
                                    response.getException());
                        }
                        if (listener != null) {
                            listener.onDeleteProblemReturn(ProblemDeleter.this, response.getException());
                        }
                    }
                });
    }
}
