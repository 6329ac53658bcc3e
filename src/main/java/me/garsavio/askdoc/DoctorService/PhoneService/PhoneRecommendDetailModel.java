/*
 * Loads the doctors recommended for one order into a PhoneRecommendDetail by sending
 * PhoneRecommendDetailOperation through the shared RequestManager. Listeners learn the outcome
 * from the model status, which is either STATUS_LOADED or STATUS_ERROR.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation.OperationResult;

public class PhoneRecommendDetailModel extends BaseModel<PhoneRecommendDetail> {

	private String mOrderId;

	public PhoneRecommendDetailModel(String orderId) {
		mOrderId = orderId;
	}

	@Override
	protected void doLoadData(Object[] args) {
		RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).sendRequest(new PhoneRecommendDetailOperation(mOrderId),
				new RequestListener2() {
					@Override
					public void onRequestSucceeded(NetworkResponse resp) {
						// A successful request with no data is handed to onRequestFailed, so it
						// surfaces as STATUS_ERROR carrying the response's exception.
						if (resp.getData() == null) {
							onRequestFailed(resp);
							return;
						}
						OperationResult result = (OperationResult) resp.getData();

						// setData comes before setStatus(STATUS_LOADED), so status listeners find the data
						// already in place.
						setData((PhoneRecommendDetail) result.getData());
						setStatus(STATUS_LOADED);
					}

					@Override
					public void onRequestFailed(NetworkResponse resp) {
						// Failures from the network and empty successes both end here, so a single
						// error status covers both cases.
						setStatus(STATUS_ERROR, resp.getException());
					}
				});
	}
}
