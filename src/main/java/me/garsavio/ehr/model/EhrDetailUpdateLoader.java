/*
 * Sends a CreateEhrRecordRequest for the held EhrDetail and stores the resulting
 * SubmitResultDetail. A success with data sets status 3, while null data or a failure sets status
 * 5 with the response's exception.
 */
package me.garsavio.ehr.model;

import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.network.NetworkOperation;

public class EhrDetailUpdateLoader extends me.garsavio.model.BaseModel<SubmitResultDetail> {
	
	private EhrDetail mEhrDetail;
	/**
	 * This replaces the detail that the next doLoadData call posts. A request that is already in
	 * flight keeps the detail it was built with.
	 */
	public void setEhrDetail(EhrDetail history){
		mEhrDetail = history;
	}
	public EhrDetailUpdateLoader(EhrDetail patientInfo){
		mEhrDetail = patientInfo;
	}
	@Override
	protected void doLoadData(Object[] args) {
		RequestManager.getInstance(GarsavioApp.getInstance().getApplicationContext()).
		sendRequest(new CreateEhrRecordRequest(mEhrDetail), new RequestListener2() {

			@Override
			public void onRequestSucceeded(NetworkResponse response) {

				// A response with no data is treated as a failure.
				if (response.getData() == null) {
					onRequestFailed(response);
					return;
				}
				NetworkOperation.OperationResult result = (NetworkOperation.OperationResult) response.getData();
				setData((SubmitResultDetail) result.getData());

				setStatus(3);
			}

			@Override
			public void onRequestFailed(NetworkResponse response) {
				setStatus(5, response.getException());
			}
		});
	}
	

}
