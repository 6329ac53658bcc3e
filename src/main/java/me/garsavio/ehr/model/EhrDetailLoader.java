/*
 * Loads one record's basic detail through EhrDetailRequest and stores it in the model. On success
 * the parsed EhrDetail is stored and status 3 is set. A response with null data is routed to the
 * failure path, which sets status 5 with the response's exception.
 */
package me.garsavio.ehr.model;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class EhrDetailLoader extends BaseModel<EhrDetail> {

	private String mEhrId;

	public EhrDetailLoader(String ehrId) {
		super();
		this.mEhrId = ehrId;
	}

	@Override
	protected void doLoadData(Object[] args) {

		EhrDetailRequest ehrListApi = new EhrDetailRequest(mEhrId);
		RequestManager.getInstance(
				GarsavioApp.getInstance().getApplicationContext())
				.sendRequest(ehrListApi, new RequestListener2() {

					@Override
					public void onRequestSucceeded(NetworkResponse response) {

						// This delegates to onRequestFailed so that both failure kinds end in the
						// same status.
						if (response.getData() == null) {
							onRequestFailed(response);
							return;
						}
						NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response
								.getData();
						// A reply that could not be parsed still arrives here as a result wrapping
						// null, so the stored data can be null.
						setData((EhrDetail) result.getData());

						setStatus(3);
					}

					@Override
					public void onRequestFailed(NetworkResponse response) {
						setStatus(5, response.getException());
					}
				});

	}

}
