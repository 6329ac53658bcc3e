/*
 * Ends a phone consultation for one order by sending PhoneFinishOperation through the shared
 * RequestManager. The returned CommonResult becomes the model data, and the model status tells
 * listeners whether the request got through.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.data.CommonResult;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class PhoneFinishModel extends BaseModel<CommonResult> {

	private String mOrderId;

	public PhoneFinishModel(String orderId) {
		mOrderId = orderId;
	}

	@Override
	protected void doLoadData(Object[] args) {
		RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new PhoneFinishOperation(mOrderId),
				new RequestListener2() {
			@Override
			public void onRequestSucceeded(NetworkResponse resp) {
				// A response with no data is passed to onRequestFailed, so it surfaces as
				// STATUS_ERROR carrying the response's exception.
				if (resp.getData() == null) {
					onRequestFailed(resp);
					return;
				}
				OperationResult result = (OperationResult) resp.getData();

				// The data is stored before STATUS_LOADED is set, so a listener reacting to that
				// status can read the result at once.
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
