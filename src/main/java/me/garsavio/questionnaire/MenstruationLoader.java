/*
 * Posts a menstruation start day and duration once, through a MenstruationRequest, and turns the
 * outcome into a load status. Success gives STATUS_LOADED and failure gives STATUS_ERROR, with no
 * data kept from the response.
 */
package me.garsavio.questionnaire;

import android.content.Context;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class MenstruationLoader extends BaseModel<Object> {

	private Context mContext;
	private String mMentrualday;
	private int mDuration;
	
	public MenstruationLoader(Context context,String mentrualDay,int duration){
		mContext = context;
		mMentrualday = mentrualDay;
		mDuration = duration;
		
	}

	@Override
	protected void doLoadData(Object[] r) {
		// Fetches the RequestManager with the stored context as given, not its application
		// context. The day and duration pass to the request unchanged.
		RequestManager.getInstance(mContext).sendRequest(new MenstruationRequest(new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                setStatus(STATUS_LOADED);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                setStatus(STATUS_ERROR);
            }
        }, mMentrualday, mDuration));
	}

}
