/*
 * Posts a follow-up content item to an existing question; problemId goes into the URL path. The
 * posts are serialised once in the constructor. The reply is parsed into a CreateContentResult
 * holding the content id, the user balance, a limit message and two flags.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.PostContentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateProblemContentOperation extends NetworkOperation {
	/**
	 * The -1 defaults hold only for an instance not filled by parseResponseString, because optInt
	 * yields 0 for a missing key.
	 */
	public static class CreateContentResult {
		public int contentId = -1;
		public String exceed_limit_string="";
		public int userBalance = -1;
		public boolean mTriggerAskMore = false;
		public boolean is_duplicated = false;
	};

	private String problemId;
	private String postContent;

	public CreateProblemContentOperation(String problemId,
			ArrayList<ProblemPost> posts, NetworkOperation.OperationCallback callback) {
		// Delegates with a null profile.
		this(problemId, posts, null, callback);
	}

	public CreateProblemContentOperation(String problemId,
			ArrayList<ProblemPost> posts, PatientProfileInfo profile,
			NetworkOperation.OperationCallback callback) {
		super(callback);
		this.problemId = problemId;
		this.postContent = PostContentUtils.generatePostContent(posts, profile);
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	@Override
	public String buildUrlQuery() {
		return String.format("/api/v4/problem/%s/content/patient_create/",
				this.problemId);
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		CreateContentResult retInfo = null;
		OperationResult result = null;
		try {
			retInfo = new CreateContentResult();
			JSONObject root = new JSONObject(responseString);
			// optInt returns 0 when the key is missing or not numeric, so a reply without
			// content_id reads as 0, not -1.
			retInfo.contentId = root.optInt("content_id");
			retInfo.userBalance = root.optInt("user_balance");
			if (root.has("exceed_limit_string")) {
				retInfo.exceed_limit_string = root.getString("exceed_limit_string");
			}	
			// The trigger_recommend key feeds mTriggerAskMore and is false when absent.
			retInfo.mTriggerAskMore = root.optBoolean("trigger_recommend", false);
			if (root.has("is_duplicated"))
				retInfo.is_duplicated = root.optBoolean("is_duplicated");
			
			result = new OperationResult(retInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null when the JSON failed to parse, so callers get null rather than a result
		// object.
		return result;
	}

	@Override
	protected String[] getPostData() {
		// The whole serialised content goes in a single pair.
		return new String[] { "content", postContent };
	}

}
