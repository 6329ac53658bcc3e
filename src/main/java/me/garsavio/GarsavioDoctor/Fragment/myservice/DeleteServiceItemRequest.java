/*
 * Posts a service id and a type to a fixed API path to delete one item from the current service
 * list.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

@Deprecated
public class DeleteServiceItemRequest extends PostOperation {

	public DeleteServiceItemRequest(NetworkOperation.OperationCallback callback, String serviceId, String type) {
		super(callback);
		this.serviceId = serviceId;
		this.type = type;
	}

	/**
	 * These empty-string initializers run before the constructor body, so the constructor's values
	 * replace them.
	 */
	private String serviceId = "";
	private String type = "";

	@Override
	protected String[] getPostData() {
		return new String[]{
				"service_id", serviceId,
				"type", type
		};
	}
	
	@Override
	public String buildUrlQuery() {
		return "/api/v7/my_service/current/delete_item/";
	}
}
