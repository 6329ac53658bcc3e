/*
 * Builds a new free question and POSTs it as form pairs. Each of the four constructors turns its
 * inputs into a list of ProblemPost items and serialises that list once, through PostContentUtils,
 * into postContent. The pre id and volunteer partner setters only affect the request if called
 * before getPostData runs. getPostData lays out alternating keys and values and adds the optional
 * keys only when they are non-empty. The URL is passed through LocationSyncUtils.appendToUrl with
 * the operation's context, and the reply is read into a CreateFreeProblemResult.
 */
package me.garsavio.model.network.weboperations;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import me.garsavio.cyutil.garsavio.LocationSyncUtils;
import me.garsavio.g7network.HttpMethod;
import me.garsavio.model.data.PatientProfileInfo;
import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.data.askdoctor.CreateFreeProblemResult;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.utils.PostContentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFreeProblemOperation extends NetworkOperation {

	private String title = "";
	/**
	 * -1 means no clinic was given; getPostData uses it to choose the key for the clinic slot.
	 */
	private int clinicId = -1;
	private String clinicNo;
	private String postContent;
	/**
	 * The two clinic-id constructors take no doc type, so they keep this default.
	 */
	private String problemDocType = "n";
	private String preProblemId;
	private String volunteerPartner;

	public CreateFreeProblemOperation(String title, int clinicId,
			PatientProfileInfo profile, String docType,
			ArrayList<ProblemPost> posts, NetworkOperation.OperationCallback callback) {
		super(callback);
		this.title = title;
		this.clinicId = clinicId;
		this.problemDocType = docType;
		// With null posts, postContent stays null.
		if (posts != null) {
			this.postContent = PostContentUtils.generatePostContent(posts,
					profile);
		}
	}

	public CreateFreeProblemOperation(String title, String docType,
			ArrayList<ProblemPost> posts, NetworkOperation.OperationCallback callback) {
		super(callback);
		this.title = title;
		this.problemDocType = docType;
		if (posts != null) {
			// No profile is passed, so the generated content carries no patient profile.
			this.postContent = PostContentUtils.generatePostContent(posts, null);
		}
	}

	/**
	 * Builds at most one image post, placed before the text post; a null or empty imgUrl skips the
	 * image, while the text post is always added.
	 */
	public CreateFreeProblemOperation(int clinicId, String imgUrl, String text,
			PatientProfileInfo profile, NetworkOperation.OperationCallback callback) {
		super(callback);
		this.clinicId = clinicId;
		ArrayList<ProblemPost> posts = new ArrayList<ProblemPost>();
		if (!TextUtils.isEmpty(imgUrl)) {
			// The image post is created with empty values, so only the remote URI set next
			// identifies the image.
			ProblemPost imgPost = ProblemPost.createImagePost("", "");
			imgPost.setRemoteURI(imgUrl);
			posts.add(imgPost);
		}
		posts.add(ProblemPost.createTextPost(text));
		this.postContent = PostContentUtils.generatePostContent(posts, profile);
	}

	public CreateFreeProblemOperation(int clinicId, String clinicNo,
			String[] imgUrlList, String jsonStr, PatientProfileInfo profile,
			NetworkOperation.OperationCallback callback) {
		super(callback);
		this.clinicId = clinicId;
		this.clinicNo = clinicNo;
		ArrayList<ProblemPost> posts = new ArrayList<ProblemPost>();
		// A null array gives a text-only question; empty entries are skipped and the order of the
		// rest is kept.
		if (imgUrlList != null) {
			for (String imgUrl : imgUrlList) {
				if (!TextUtils.isEmpty(imgUrl)) {
					ProblemPost imgPost = ProblemPost.createImagePost("", "");
					imgPost.setRemoteURI(imgUrl);
					posts.add(imgPost);
				}
			}
		}
		// jsonStr is read as an object with content and pre_tag. Example:
		// {"content":"cough","pre_tag":"x"} gives text "cough" with pre tag "x". Plain "cough"
		// does not parse, so it is posted as the text unchanged.
		try {
			JSONObject data = new JSONObject(jsonStr);
			ProblemPost textPost = ProblemPost.createTextPost(data
					.optString("content"));
			textPost.setPreTag(data.optString("pre_tag"));
			posts.add(textPost);
		} catch (JSONException e) {
			posts.add(ProblemPost.createTextPost(jsonStr));
		}
		this.postContent = PostContentUtils.generatePostContent(posts, profile);
	}

	/**
	 * Sent as pre_id only when non-empty.
	 */
	public void setPreProblemId(String preProblemId) {
		this.preProblemId = preProblemId;
	}

	/**
	 * Sent as volunteer_partner only when non-empty.
	 */
	public void setVolunteerPartner(String partnerId) {
		this.volunteerPartner = partnerId;
	}

	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	@Override
	public String buildUrlQuery() {
		String url = "/api/v4/free_problem/create/";
		return LocationSyncUtils.appendToUrl(this.getContext(), url);
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		Log.e("creationResult", responseString);
        CreateFreeProblemResult result = new CreateFreeProblemResult();
        result.fromJSONString(responseString);

        return new OperationResult(result);
	}

	@Override
	protected String[] getPostData() {
		ArrayList<String> params = new ArrayList<String>();
		params.add("title");
		params.add(this.title);
		params.add("content");
		params.add(this.postContent);
		// The clinic slot always takes two entries, which keeps keys and values aligned. When
		// clinicId is -1 the key is the literal "null" and the value is "-1".
		params.add(this.clinicId != -1 ? "clinic_no" : "null");
		params.add(String.valueOf(this.clinicId));
		params.add("emergency_graph_clinic_no");
		// A null clinicNo is sent as an empty string, so this key is always present.
		params.add(this.clinicNo == null ? "" : this.clinicNo);
		params.add("doc_type");
		params.add(this.problemDocType);
		if (!TextUtils.isEmpty(this.preProblemId)) {
			params.add("pre_id");
			params.add(this.preProblemId);
		}
		if (!TextUtils.isEmpty(this.volunteerPartner)) {
			params.add("volunteer_partner");
			params.add(this.volunteerPartner);
		}
		return params.toArray(new String[0]);
	}
}
