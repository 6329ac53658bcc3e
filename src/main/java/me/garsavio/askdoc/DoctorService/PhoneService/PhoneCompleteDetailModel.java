/*
 * Loads a phone order's status into a PhoneCompleteDetail by sending a PhoneStatusOperation
 * through the app-wide RequestManager. The outcome is reported only through the BaseModel data and
 * status, so callers register a status listener and then call loadData.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class PhoneCompleteDetailModel extends BaseModel<PhoneCompleteDetail> {

	private String mOrderId;

	public PhoneCompleteDetailModel(String orderId) {
		mOrderId = orderId;
	}

	@Override
	protected void doLoadData(Object[] args) {
		RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new PhoneStatusOperation(mOrderId),
				new RequestListener2() {
			@Override
			public void onRequestSucceeded(NetworkResponse resp) {
				// A success without data is treated as a failure, so listeners see STATUS_ERROR
				// instead of a loaded model holding nothing.
				if (resp.getData() == null) {
					onRequestFailed(resp);
					return;
				}
				OperationResult result = (OperationResult) resp.getData();

				// setData precedes setStatus, so the loaded status is announced only once the
				// detail is stored.
				setData((PhoneCompleteDetail) result.getData());
				setStatus(STATUS_LOADED);
			}

			@Override
			public void onRequestFailed(NetworkResponse resp) {
				setStatus(STATUS_ERROR, resp.getException());
			}
		});
	}
}
