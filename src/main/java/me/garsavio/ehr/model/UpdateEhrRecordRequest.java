/*
 * Posts changes to an existing personal record, with the record id in the URL path and the
 * detail's non-empty fields as alternating key and value form data. The JSON reply becomes a
 * SubmitResultDetail, or a result wrapping null if the reply cannot be parsed as a JSON object.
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

public class UpdateEhrRecordRequest extends PostOperation {
	private EhrDetail mEhrDetail;
	private String mEhrId;
	public UpdateEhrRecordRequest(String ehrId,EhrDetail pDetail){
		mEhrDetail = pDetail;
		mEhrId = ehrId;
	}
	@Override
	public String buildUrlQuery() {
		// For id "15" the path is "/ehr/15/personal_record/update/". A null id is formatted by %s
		// as the text "null".
		return String.format("/ehr/%s/personal_record/update/", mEhrId);
	}

	@Override
	protected String[] getPostData() {
		// The seven keys are the same as in the create request. For example, realname "Wang" alone
		// gives {"name","Wang"}.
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
	 * An empty or null value is dropped along with its key, so the server receives only the fields
	 * that are set.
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

}
