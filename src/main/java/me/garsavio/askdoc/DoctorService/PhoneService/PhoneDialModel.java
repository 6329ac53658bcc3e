/*
 * Asks the server to dial the phone consultation for one order by sending PhoneDialOperation
 * through the shared RequestManager. The returned CommonResult becomes the model data, and
 * listeners learn of the outcome from the model status.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class PhoneDialModel extends BaseModel<CommonResult> {

	private String mOrderId;

	public PhoneDialModel(String orderId) {
		mOrderId = orderId;
	}

	@Override
	protected void doLoadData(Object[] args) {
		RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new PhoneDialOperation(mOrderId),
				new RequestListener2() {
					@Override
					public void onRequestSucceeded(NetworkResponse resp) {
						// Missing response data is routed to onRequestFailed, so it ends in
						// STATUS_ERROR with the response's exception.
						if (resp.getData() == null) {
							onRequestFailed(resp);
							return;
						}
						OperationResult result = (OperationResult) resp.getData();

						// Only the transport outcome decides the status here; whether the server
						// accepted the dial stays inside the stored CommonResult for listeners to
						// read.
						setData((CommonResult) result.getData());
						setStatus(STATUS_LOADED);
					}

					@Override
					public void onRequestFailed(NetworkResponse resp) {
						setStatus(STATUS_ERROR, resp.getException());
					}
				});
	}
}
