/*
 * Maps one reply-board entry from JSON into typed fields, using the keys given in each JSONDict
 * annotation. Each reply carries the item it answers as a ReplyOrigin, an optional quoted earlier
 * reply as a ReplyQuote, and author details. The reply's type string decides where getIntent
 * navigates. A news reply opens the news detail screen, a topic reply opens the topic replies
 * screen, and any other type gives no intent.
 */
package me.garsavio.GarsavioDoctor.Modules.ReplyBoard.Data;

import android.content.Context;
import android.content.Intent;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.askdoc.DoctorService.Topic.TopicRepliesActivity;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.media.news.NewsDetailActivity;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

public class Reply extends JSONableObject {

	// 类型：健康程序、新闻、话题
	public static final String TYPE_TOPIC = "topic";
	public static final String TYPE_HEALTH_PROGRAM = "hp";
	public static final String TYPE_NEWS = "news";

	@JSONDict(key = "image")
	private String mImageUrl;

	@JSONDict(key = "nickname")
	private String mNickname;

	@JSONDict(key = "created_time")
	private String mCreatedTime;

	@JSONDict(key = "content")
	private String mContent;

	/**
	 * The origin may arrive under any one of the three keys, so one field covers program, news and
	 * topic replies alike.
	 */
	@JSONDict(key = { "program", "news", "topic" })
	private ReplyOrigin mReplyOrigin;

	/**
	 * A second origin read from the "tip" key and kept apart from mReplyOrigin. getIntent never
	 * reads it.
	 */
	@JSONDict(key = "tip")
	private ReplyOrigin mReplyOrigin2;

	@JSONDict(key = "id")
	private int mReplyId;

	@JSONDict(key = "type")
	private String mReplyType;

	@JSONDict(key = "quote")
	private ReplyQuote mQuote;

	@JSONDict(key = "doctor")
	private ClinicDoctorDetail doctor;

	/**
	 * 
	 * @return ReplyOrigin Object
	 */
	public ReplyOrigin getReplyOrigin() {
		return mReplyOrigin;
	}

	/**
	 * 
	 * @return ReplyOrigin Object
	 */
	public ReplyOrigin getReplyOrigin2() {
		return mReplyOrigin2;
	}

	public ReplyQuote getQuote() {
		return mQuote;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public String getNickname() {
		return mNickname;
	}

	public String getContent() {
		return mContent;
	}

	public String getCreatedTime() {
		return mCreatedTime;
	}

	public int getReplyId() {
		return mReplyId;
	}

	public String getReplyType() {
		return mReplyType;
	}

	public ClinicDoctorDetail getDoctor() {
		return doctor;
	}

	/**
	 * The item a reply was posted under. Its id, text and image are what getIntent forwards to the
	 * destination screen.
	 */
	public static class ReplyOrigin extends JSONableObject {

		@JSONDict(key = "id")
		private int mOriginId;

		/**
		 * Filled from either "content" or "title", so callers read a single text field whatever
		 * the origin kind.
		 */
		@JSONDict(key = { "content", "title" })
		private String mContent;

		@JSONDict(key = "image")
		private String mImageUrl;

		@JSONDict(key = "type")
		private String mType;

		public int getOriginId() {
			return mOriginId;
		}

		public String getContent() {
			return mContent;
		}

		public String getImageUrl() {
			return mImageUrl;
		}

		public String getType() {
			return mType;
		}

	}

	/**
	 * An earlier reply quoted by this one, with the same author and content fields as the outer
	 * reply.
	 */
	public static class ReplyQuote extends JSONableObject {
		@JSONDict(key = "id")
		private int mReplyId;

		@JSONDict(key = "created_time")
		private String mCreatedTime;

		@JSONDict(key = "content")
		private String mContent;

		@JSONDict(key = "nickname")
		private String mNickname;

		@JSONDict(key = "image")
		private String mImageUrl;

		@JSONDict(key = "doctor")
		private ClinicDoctorDetail mClinicDoctor;

		public int getReplyId() {
			return mReplyId;
		}

		public String getCreatedTime() {
			return mCreatedTime;
		}

		public String getContent() {
			return mContent;
		}

		public String getNickname() {
			return mNickname;
		}

		public String getImageUrl() {
			return mImageUrl;
		}

		public ClinicDoctorDetail getClinicDoctor() {
			return mClinicDoctor;
		}

	}

	/**
	 * For news and topic replies this reads mReplyOrigin, so that field must have been parsed for
	 * those types.
	 */
	public Intent getIntent(Context context) {
		if (Reply.TYPE_NEWS.equals(mReplyType)) {
			return NV.buildIntent(context, NewsDetailActivity.class, "z0", mReplyOrigin.getOriginId(),
					"d5", mReplyOrigin.getContent());
		} else if (Reply.TYPE_TOPIC.equals(mReplyType)) {
			// The topic screen receives its id as a String, while the news screen above receives
			// the raw int, so the receiving keys expect different value types.
			return NV.buildIntent(context, TopicRepliesActivity.class, "topic_id",
					Integer.toString(mReplyOrigin.getOriginId()), "topic_content", mReplyOrigin.getContent(),
					"topic_image", mReplyOrigin.getImageUrl());
		}
		// Any other type, a null type included, reaches this line, so callers must handle a null
		// intent.
		return null;
	}

}
