/*
 * Base for operations sent as HTTP POST. Unlike the GET and DELETE bases it does not override
 * getPostData, so each subclass supplies its own form fields.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public abstract class PostOperation extends NetworkOperation {
    public PostOperation() {
        super();
    }


    public PostOperation(NetworkOperation.OperationCallback callback) {
        super(callback);
    }

    @Override
    public HttpMethod getMethod() {
		return HttpMethod.POST;
	}
}
