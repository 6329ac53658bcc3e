/*
 * Sends one step of a clinic change for a problem: the constructor stores the problem id, action
 * and target clinic, buildUrlQuery puts the id into the request path, and getPostData builds the
 * form pairs. The target clinic is only sent for the confirm action. The response is parsed into
 * ResetClinicResult, which adds a list of clinic numbers to the base simple result.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.cynetwork.bean.SimpleNetResult;
import me.garsavio.model.network.weboperations.PostOperation;

public class ProblemChangeClinicOperation extends PostOperation {

	public static final String CHANGE_START = "change_start";
	public static final String CHANGE_ABORT = "change_abort";
	public static final String CHANGE_CONFIRM = "change_confirm";
	
	private String mProblemId;
	private String mAction;
	private String mToClinicNO;
	
	/**
	 * 问题转科相关
	 * @param problem_id 问题ID
	 * @param action 操作类型，开始转科，取消转科，或者确定转科可用取值："change_start", "change_abort", "change_confirm"
	 * @param toClinicNO 目标转科科室ID，仅在确定转科时提交
	 * @param callback 回调接口
	 */
	public ProblemChangeClinicOperation(String problem_id, String action,
			String toClinicNO,
			NetworkOperation.OperationCallback callback) {
		super(callback);
		mProblemId = problem_id;
		mAction = action;		
		mToClinicNO = toClinicNO;
	}
	
	@Override
	public String buildUrlQuery() {
		return String.format("/api/problem/%s/user_change_clinic", mProblemId);
	}
    
	@Override
	protected String[] getPostData() {
		ArrayList<String> postData = new ArrayList<String>();
		postData.add("action");
		postData.add(mAction);
		// For "change_start" or "change_abort" the array is {"action", value}, and toClinicNO is
		// ignored. For "change_confirm" it becomes {"action", "change_confirm", "to_clinic_no",
		// toClinicNO}.
		if (CHANGE_CONFIRM.equals(mAction)) {
			postData.add("to_clinic_no");
			postData.add(mToClinicNO);
		}
		return postData.toArray(new String[0]);
	}

	@Override
	protected JSONableObject prepareResultObject() {
		return new ResetClinicResult();
	}
	
	public static class ResetClinicResult extends SimpleNetResult {

		/**
		 * Fills clinic_no_list from the response key named here.
		 */
		@JSONDict(key = {"no_second_clinic_clinic_no_list"})
		public ArrayList<String> clinic_no_list;
	}
}
