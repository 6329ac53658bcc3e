/*
 * Creates or updates a patient profile by posting its fields, then reads the server's reply into a
 * PatientProfileInfo. With id -1, both the id key and its value are null.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

import android.content.Context;

import me.garsavio.model.data.PatientProfileInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientProfileOperation extends PostOperation {

	private int mId;
	private String mRelation;
	private String mName;
	private PatientProfileInfo.NewAge mAge;
	private String mBirthday;
	private String mSex;
	private int mType;

	public PatientProfileOperation(int id, String relation, String name,
			PatientProfileInfo.NewAge age, String birthday, String sex,
			int type, NetworkOperation.OperationCallback callback) {
		super(callback);
		mId = id;
		mRelation = relation;
		mName = name;
		mAge = age;
		mBirthday = birthday;
		mType = type;
		mSex = sex;
	}

	@Override
	protected String[] getPostData() {
		// A null age is sent as an empty string.
		String ageStr = (mAge == null)?"":mAge.toString();
		// Example: id 7 gives the pair "id","7". Type 3 gives tag "yuer_child", and any other type
		// gives "yuer_parent".
		return new String[] {
			mId == -1 ? null : "id", mId == -1 ? null : String.valueOf(mId),
			"relation", mRelation,
			"patient_name", mName,
			"age", ageStr,
			"birthday", mBirthday,
			"sex", mSex,
			"tag", mType == 3?"yuer_child":"yuer_parent"};
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		PatientProfileInfo profile = new PatientProfileInfo();
		try {
			profile.fromJSONObject(new JSONObject(responseString));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new OperationResult(profile);
	}

	@Override
	public String buildUrlQuery() {
		return "/api/patient_profile/";
	}

}
