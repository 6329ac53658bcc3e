/*
 * Posts user feedback. The posts are serialised into content in the constructor. getPostData
 * always sends content and version, and adds device id, score and phone number only when they are
 * non-empty. Nothing is read from the reply, since parseResponseString returns null.
 */
package me.garsavio.model.network.weboperations;

import me.garsavio.model.network.NetworkOperation;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import me.garsavio.model.data.ProblemPost;
import me.garsavio.model.utils.PostContentUtils;

public class FeedbackOperation extends PostOperation {

	private String content;
	private String version;
	private String score;
	private String cellphone;
	private String deviceId;

	/**
	 * score, cellphone and deviceId are strings; a null or empty value leaves that field out.
	 */
	public FeedbackOperation(ArrayList<ProblemPost> posts, String cellphone,
			String version, String score, String deviceId,
			NetworkOperation.OperationCallback callback) {
		super(callback);
		this.content = PostContentUtils.generatePostContent(posts, null);
		this.version = version;
		this.score = score;
		this.cellphone = cellphone;
		this.deviceId = deviceId;

		String[] postdata = this.getPostData();
		String allPostData = "";
		for (int i = 0; i < postdata.length; i++) {
			allPostData += postdata[i] + ",";
		}
	}

	@Override
	protected String[] getPostData() {
		// Example: score "5" with empty deviceId and cellphone gives
		// {"content",c,"version",v,"score","5"}.
		ArrayList<String> postData = new ArrayList<String>();
		postData.add("content");
		postData.add(this.content);
		postData.add("version");
		postData.add(this.version);
		if (!TextUtils.isEmpty(this.deviceId)) {
			postData.add("device_id");
			postData.add(this.deviceId);
		}
		if (!TextUtils.isEmpty(this.score)) {
			postData.add("score");
			postData.add(this.score);
		}
		if (!TextUtils.isEmpty(this.cellphone)) {
			postData.add("cell_phone");
			postData.add(this.cellphone);
		}

		return postData.toArray(new String[0]);
	}

	@Override
	public String buildUrlQuery() {
		return "/api/v4/feedback/content/user_create/";
	}

	@Override
	protected OperationResult parseResponseString(Context context,
			String responseString) {
		return null;
	}

}
