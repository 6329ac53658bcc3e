/*
 * Submits a user's rating of a past appointment for both the clinic and the doctor. The
 * constructor wraps each list of chosen tags in a small JSON object. getPostData flattens the
 * rating parameters into ordered key/value pairs, with each tag object sent as its string form.
 * The reply is parsed as a CommonPostResult.
 */
package me.garsavio.family.offlineclinic;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.family.appoint.CommonPostResult;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.PostOperation;

public class AssessClinicOperation extends PostOperation {
	private ClinicAssessActivity.ClinicAssessParam mParam;
	private AssessTagObject mDocTag;
	private AssessTagObject mClinicTag;

	public AssessClinicOperation(ClinicAssessActivity.ClinicAssessParam param, NetworkOperation.OperationCallback callback) {
		super(callback);
		mParam = param;
		// Each tag list is held in its own AssessTagObject, whose annotation maps the list to the
		// "tag_keys" key.
		mDocTag = new AssessTagObject();
		mDocTag.tagKeys = param.docTag;
		
		mClinicTag = new AssessTagObject();
		mClinicTag.tagKeys = param.clinicTag;
	}
	
	@Override
	protected JSONableObject prepareResultObject() {
		return new CommonPostResult();
	}
	
	@Override
	protected String[] getPostData() {
		// Keys and values are added in pairs, so each add of a key must be followed by its value
		// or every later pair shifts.
		List<String> postData = new ArrayList<String>();
		postData.add("appointment_id");
		postData.add(mParam.appointmentId);

		postData.add("clinic_level");
		postData.add(mParam.clinicLevel);
		postData.add("clinic_remark");
		postData.add(mParam.clinicRemark);

		// The clinic tags are sent as the tag object's string form, built from the field annotated
		// "tag_keys".
		String clinicTagString = mClinicTag.toString();
		postData.add("clinic_static_remarks");
		postData.add(clinicTagString);

		postData.add("doctor_level");
		postData.add(mParam.doctorLevel);
		postData.add("doctor_remark");
		postData.add(mParam.doctorRemark);

		String docTagString = mDocTag.toString();
		postData.add("doctor_static_remarks");
		postData.add(docTagString);

		return postData.toArray(new String[0]);
	}

	@Override
	public String buildUrlQuery() {
		return "/personal_doctor/appointment_history/submit_assess/";
	}
	
	private class AssessTagObject extends JSONableObject {
		@JSONDict(key = "tag_keys")
		public ArrayList<String> tagKeys;	
	}
}
