/*
 * Base for operations sent as HTTP POST, otherwise behaving like BaseNetOperation.
 */
package me.garsavio.cynetwork;

import me.garsavio.g7network.HttpMethod;

public abstract class PostNetOperation extends BaseNetOperation {
    public PostNetOperation() {
    }

    public PostNetOperation(BaseNetOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }
}
