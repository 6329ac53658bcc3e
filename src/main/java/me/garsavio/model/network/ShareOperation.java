/*
 * GET request to the share endpoint, with the given name placed directly in the query string.
 */
package me.garsavio.model.network;

import me.garsavio.model.network.weboperations.GetOperation;

public class ShareOperation extends GetOperation{
	private String name;
	public ShareOperation(String name,
		OperationCallback callback) {
		super(callback);
		this.name = name;
	}

	@Override
	public String buildUrlQuery() {
		return "/api/sns/share?name="+name;
	}
}
