/*
 * Holds one showcased question-and-answer pair parsed from JSON by @JSONDict keys, with the
 * asker's name, time, favour count and an optional nested assessment. The assessment getters
 * unwrap the nested AssessDetail so callers need not check it, but they fall back differently when
 * it is absent.
 */
package me.garsavio.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class DoctorClassicProblem extends JSONableObject {
	private static final long serialVersionUID = 485976091343491866L;

	// 问题ID
	@JSONDict(key = "id")
	private String mProblemId;
	// 用户提出的问题
	@JSONDict(key = "ask")
	private String mQuestion;
	// 医生回答
	@JSONDict(key = "answer")
	private String mAnswer;
	// 提问时间
	@JSONDict(key = "time")
	private String mProblemTime;
	// 用户名字
	@JSONDict(key = "username")
	private String mUsername;
	// 点赞人数
	@JSONDict(key = "favor_num")
	private int mFavorNum = 0;

	// 问题的评估细节
	@JSONDict(key = "assess_info")
	private AssessDetail mAssessDetail;

	/**
	 * Returns an empty string when there is no assessment, while getAssessTags returns null in the
	 * same case.
	 */
	public String getAssessLevel() {
		if (mAssessDetail != null) {
			return mAssessDetail.mLevel;
		}
		return "";
	}

	public ArrayList<String> getAssessTags() {
		if (mAssessDetail != null) {
			return mAssessDetail.mTags;
		}
		return null;
	}

	// 问题的评价信息
	@JSONDict(key = "assess_remark")
	private String mAssessRemark;

	public String getProblemId() {
		return mProblemId;
	}

	public String getQuestion() {
		return mQuestion;
	}

	public String getAnswer() {
		return mAnswer;
	}

	public int getFavorNum() {
		return mFavorNum;
	}

	public String getProblemTime() {
		return mProblemTime;
	}

	public String getUsername() {
		return mUsername;
	}
	
	public String getAssessRemark() {
		return mAssessRemark;
	}

	/**
	 * Nested assessment parsed from the assess_info entry: a level string and a list of tag
	 * strings.
	 */
	public static class AssessDetail extends JSONableObject {
		@JSONDict(key = "level")
		public String mLevel;
		@JSONDict(key = "tags")
		public ArrayList<String> mTags;
	}
}
