/*
 * Cancels an unpaid appointment by sending a CancelUnpaidRequest through the shared RequestManager
 * and reporting the outcome through the BaseModel setters. On success the parsed CommonPostResult
 * is stored before status 3 is set. On failure status 5 is set along with the response's
 * exception.
 */
package me.garsavio.family.appoint;

import android.content.Context;

import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.g7network.NetworkResponse;
import me.garsavio.g7network.RequestListener2;
import me.garsavio.g7network.RequestManager;

public class AppointCancelUnpaidLoader extends BaseModel<CommonPostResult> {
	private Context mContext;
	private String mAppointId;

	public AppointCancelUnpaidLoader(Context context, String appointId) {
		mContext = context;
		mAppointId = appointId;
	}

	@Override
	protected void doLoadData(Object[] objects) {
		RequestManager.getInstance(mContext).sendRequest(new CancelUnpaidRequest(mAppointId),
				new RequestListener2() {
					@Override
					public void onRequestSucceeded(NetworkResponse response) {
						// CancelUnpaidRequest.parseResponseString wraps the parsed
						// CommonPostResult in this result. When the body is not valid JSON that
						// payload is null, and setData then receives null.
						NetworkOperation.OperationResult retObj = (NetworkOperation.OperationResult) response.getData();
						setData((CommonPostResult)retObj.getData());
						setStatus(3);
					}

					@Override
					public void onRequestFailed(NetworkResponse response) {
						setStatus(5, response.getException());
					}
				}
		);
	}
}
