/*
 * Posts a user's base body data (sex, age, height, weight, type, BMI and BMR) once and records
 * only whether the post worked. The constructor keeps the values as given. doLoadData hands them
 * to a BaseDataRequest and sets the model status from that request's callback.
 */
package me.garsavio.questionnaire;

import android.content.Context;

import me.garsavio.g7network.RequestManager;
import me.garsavio.model.BaseModel;
import me.garsavio.model.network.NetworkOperation;

public class BaseDataLoader extends BaseModel<Object> {

	private Context mContext;
	private String mSex;
	private int mAge;
	private int mHeight;
	private float mWeight;
	private int mType;
	private String mBMIResult;
	private int mBMRResult;
	public BaseDataLoader(Context context,  String sex,
			int age,
			int height,
			float weight,
			int type,
			String bmi,
			int bmr){
		mContext = context;
		mSex = sex;
		mAge = age;
		mHeight = height;
		mWeight = weight;
		mType = type;
		mBMIResult = bmi;
		mBMRResult = bmr;
		
	}

	@Override
	protected void doLoadData(Object[] r) {
		RequestManager.getInstance(mContext).sendRequest(new BaseDataRequest(new NetworkOperation.OperationCallback() {

            @Override
            public void operationExecutedSuccess(NetworkOperation op, NetworkOperation.OperationResult result) {
                // The server's result is not read. Reaching success is enough to mark the data
                // loaded.
                setStatus(STATUS_LOADED);
            }

            @Override
            public void operationExecutedFailed(NetworkOperation op, Exception exception) {
                setStatus(STATUS_ERROR);
            }
        }, mSex, mAge, mHeight,mWeight,mType,mBMIResult,mBMRResult));
	}

	
}
