/*
 * Receives the start of sending a post, its success with a result, or an error.
 */
package me.garsavio.base.model;

import me.garsavio.model.data.ProblemPost;

public interface SendMessageCallback {
    void onStart(ProblemPost post);
    void onSuccess(ProblemPost post, Object result);
    void onError(Exception ex);
}
