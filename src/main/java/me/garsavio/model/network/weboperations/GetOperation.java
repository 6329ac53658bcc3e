/*
 * Base for operations sent as HTTP GET with no form body. Subclasses supply the URL and the reply
 * parsing, and may be built with or without a callback.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public abstract class GetOperation extends NetworkOperation {

	public GetOperation() {
		super();
	}

	public GetOperation(NetworkOperation.OperationCallback callback) {
		super(callback);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	@Override
	protected String[] getPostData() {
		return null;
	}
}
