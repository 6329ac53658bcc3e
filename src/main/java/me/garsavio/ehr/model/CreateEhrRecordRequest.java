/*
 * Posts a new personal record built from an EhrDetail and turns the JSON reply into a
 * SubmitResultDetail. getPostData flattens the detail's seven fields into alternating key and
 * value strings, dropping empty ones. parseResponseString wraps the converted object, or null if
 * the reply is not a JSON object.
 */
package me.garsavio.ehr.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateEhrRecordRequest extends PostOperation {
	
	private EhrDetail mEhrDetail;
	public CreateEhrRecordRequest(EhrDetail pDetail){
		mEhrDetail = pDetail;
	}
	@Override
	protected String[] getPostData() {
		// The list alternates key then value. If only doctorId "12" and gender "1" were set, the
		// result would be {"doctor_id","12","sex","1"}.
		ArrayList<String> parameters = new ArrayList<String>();
		this.addPostData(parameters, "doctor_id", mEhrDetail.doctorId);
		this.addPostData(parameters, "vertical_type", mEhrDetail.verticalType);
		this.addPostData(parameters, "relation", mEhrDetail.relation);
		this.addPostData(parameters, "name",  mEhrDetail.realname);
		this.addPostData(parameters, "sex",  mEhrDetail.gender);
		this.addPostData(parameters, "born_time", mEhrDetail.birth);
		this.addPostData(parameters, "cellphone",  mEhrDetail.cellphone);
		return (String[]) parameters.toArray(new String[0]);
	}
	
	/**
	 * Values that are null or empty are skipped together with their key, so the pairs stay
	 * aligned.
	 */
	private void addPostData(ArrayList<String> outParams,String key,String value){
		if(! TextUtils.isEmpty(value)){
			outParams.add(key);
			outParams.add(value);
		}
	}

	@Override
	protected NetworkOperation.OperationResult parseResponseString(Context context,
			String response) {
		NetworkOperation.OperationResult result = null;
		try {
			JSONObject jsonObj = new JSONObject(response);
			result = new NetworkOperation.OperationResult(JsonValueConverter.j2o(jsonObj, SubmitResultDetail.class));
		} catch (JSONException e) {
			e.printStackTrace();
			result = new NetworkOperation.OperationResult(null);
		}
		return result;
	}
	@Override
	public String buildUrlQuery() {
		return "/ehr/personal_record/create/";
	}

}
