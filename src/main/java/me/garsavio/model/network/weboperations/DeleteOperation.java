/*
 * Base for operations sent as HTTP DELETE with no form body; subclasses supply only the URL and
 * the reply parsing.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.network.NetworkOperation;

public abstract class DeleteOperation extends NetworkOperation {

	public DeleteOperation(NetworkOperation.OperationCallback callback) {
		super(callback);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.DELETE;
	}

	@Override
	protected String[] getPostData() {
		return null;
	}

}
