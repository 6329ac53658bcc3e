/*
 * Models the doctor home page reply, with each annotated field tied to the JSON key named in its
 * @JSONDict. fromJSONObject runs the superclass parse first and then copies every entry of the
 * h5_urls object into the string map mH5Urls. The two URL getters read that map, and
 * getDoctorHomeUrl first prefers the home URL held by the nested doctor detail. The static nested
 * classes describe the objects and list items found inside the reply.
 */
package me.garsavio.docservice.model.doctor.home;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.clinic.ClinicDoctorDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicDoctorHomeDetail extends JSONableObject {

	@JSONDict(key = { "success" })
	public boolean success;

	@JSONDict(key = { "error_msg" })
	public String errorMsg;
	// 医生信息
	@JSONDict(key = { "doctor_detail" })
	public ClinicDoctorDetail mDoctorDetail;

	@JSONDict(key = { "is_new_user" })
	public boolean isNewUser;

	// h5url
	@JSONDict(key = { "h5_urls" })
	public H5Urls mH5Url;

	@JSONDict(key = { "doctor_lesson" })
	public ArrayList<ClinicDoctorLessonItem> lessonList;

	@JSONDict(key = { "doctor_style" })
	public ArrayList<DoctorStyle> doctorStyleList;

	@JSONDict(key = { "assess_thank_list" })
	public ArrayList<ClinicDoctorAssessThankItem> assess_thank_list;

	@JSONDict(key = { "share_info" })
	public ShareInfo2 shareInfo;

	@JSONDict(key = { "special_service" })
	public SpecialServiceItem serviceDetail;

	@JSONDict(key = { "famous_home_url" })
	public String mFamousDocPage;

	@JSONDict(key = { "good_at_str" })
	public String goodAtStr;

	@JSONDict(key = { "hot_consults" })
	public ArrayList<HotConsult> hotConsultList;

	// all entries of "h5_urls", filled in fromJSONObject
	public HashMap<String, String> mH5Urls = new HashMap<String, String>();

	/**
	 * Keys looked up in mH5Urls. assess_list_url and rewards_list_url have no field in H5Urls, so
	 * they can be reached only through the map.
	 */
	public static final String URL_ASSESS_LIST = "assess_list_url";
	public static final String URL_ASSESS_REWARD_LIST = "assess_reward_url";
	public static final String URL_REWARDS_LIST = "rewards_list_url";
	public static final String URL_TOPIC_LIST = "topic_list_url";
	public static final String URL_IDENTIFY = "identify_info_url";
	public static final String URL_SHARE = "share_url";

	@Override
	public Object fromJSONObject(JSONObject jsonObject) {
		// The annotation-driven parse runs first, so mH5Url and the mH5Urls map are both filled
		// from the same h5_urls object.
		super.fromJSONObject(jsonObject);

		// optJSONObject returns null when h5_urls is missing or is not an object, and in that case
		// the map stays empty.
		JSONObject h5Urls = jsonObject.optJSONObject("h5_urls");
		if (h5Urls != null) {
			Iterator<String> iterator = h5Urls.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				try {
					// When getString cannot return a value as text it throws JSONException, so
					// that one entry is logged and skipped while the loop continues with the rest.
					String value = h5Urls.getString(key);
					// The map is not cleared beforehand, so parsing a second object into the same
					// instance merges its entries in, and later values replace earlier ones under
					// equal keys.
					mH5Urls.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return this;
	}

	/**
	 * Returns mDocHomeUrl when the doctor detail exists and that URL is neither null nor empty.
	 * Otherwise it falls back to identify_info_url from mH5Urls, which is null if the reply had no
	 * such key.
	 */
	public String getDoctorHomeUrl() {

		if (mDoctorDetail != null && !TextUtils.isEmpty(mDoctorDetail.mDocHomeUrl)) {
			return mDoctorDetail.mDocHomeUrl;
		} else {
			return mH5Urls.get(URL_IDENTIFY);
		}
	}

	/**
	 * Returns null when h5_urls carried no share_url entry.
	 */
	public String getDoctorShareUrl() {
		return mH5Urls.get(URL_SHARE);
	}

	public static class SpecialServiceItem extends JSONableObject {

		@JSONDict(key = { "home_url" })
		public String homeUrl;

		@JSONDict(key = { "banner_url" })
		public String bannerUrl;

		@JSONDict(key = { "page_url" })
		public String pageUr;

	}

	/**
	 * Maps keywords onto name and order_num onto count. Like ShareInfo2, DoctorStyle and H5Urls,
	 * it does not extend JSONableObject.
	 */
	public static class HotConsult {
		@JSONDict(key = { "url" })
		public String url;

		@JSONDict(key = { "keywords" })
		public String name;

		@JSONDict(key = { "order_num" })
		public int count;
	}

	public static class ShareInfo2 {
		@JSONDict(key = { "title" })
		public String title;

		@JSONDict(key = { "url" })
		public String url;

		@JSONDict(key = { "app_id" })
		public String app_id;

		@JSONDict(key = { "old_url" })
		public String oldUrl;

		@JSONDict(key = { "image" })
		public String image;

	}

	/**
	 * One assessment entry. Its nested AssessInfo reads the same three keys as the AssessInfo
	 * inside ClinicDoctorAssessThankItem, but the two are separate types.
	 */
	public static class ClinicDoctorAssessItem extends JSONableObject {
		@JSONDict(key = { "id" })
		public int problemId;

		@JSONDict(key = { "image" })
		public int avatar;

		@JSONDict(key = { "username" })
		public String userName;

		@JSONDict(key = { "reward_price" })
		public int reward_price;

		@JSONDict(key = { "time" })
		public String time;

		@JSONDict(key = { "ask" })
		public String ask;

		@JSONDict(key = { "assess_info" })
		public AssessInfo assessInfo;

		@JSONDict(key = { "assess_remark" })
		public String assessRemark;

		public static class AssessInfo extends JSONableObject {
			@JSONDict(key = { "level" })
			public String level;

			@JSONDict(key = { "tags" })
			public ArrayList<String> assessTags;

			/**
			 * tags and tag_list fill two independent lists, so either one may be empty while the
			 * other has items.
			 */
			@JSONDict(key = { "tag_list" })
			public ArrayList<String> assessTagList;

		}

	}

	/**
	 * A label with its count, where both values are kept as strings.
	 */
	public static class AssessInfoBean extends JSONableObject {
		@JSONDict(key = { "label" })
		public String label;

		@JSONDict(key = { "count" })
		public String count;

	}

	public static class ClinicDoctorAssessThankItem extends JSONableObject {
		@JSONDict(key = { "id" })
		public int id;

		@JSONDict(key = { "image" })
		public int image;

		@JSONDict(key = { "price" })
		public int price;

		@JSONDict(key = { "user_image" })
		public String user_image;

		@JSONDict(key = { "username" })
		public String username;

		@JSONDict(key = { "time" })
		public String time;

		@JSONDict(key = { "reward_price" })
		public int reward_price;

		/**
		 * Takes the text from either content or reward_words, so replies using either key fill the
		 * same field.
		 */
		@JSONDict(key = { "content", "reward_words" })
		public String reward_words;

		@JSONDict(key = { "ask" })
		public String ask;

		@JSONDict(key = { "problem_id" })
		public String problem_id;

		@JSONDict(key = { "assess_remark" })
		public String assess_remark;

		@JSONDict(key = { "show_type" })
		public String show_type;

		@JSONDict(key = { "created_time" })
		public String created_time;

		@JSONDict(key = { "assess_info" })
		public AssessInfo assess_info;

		public static class AssessInfo extends JSONableObject {
			@JSONDict(key = { "level" })
			public String level;

			@JSONDict(key = { "tags" })
			public ArrayList<String> assessTags;

			@JSONDict(key = { "tag_list" })
			public ArrayList<String> assessTagList;

		}
	}

	public static class ClinicDoctorThankItem extends JSONableObject {
		/**
		 * The avatar is read from either image or user_image.
		 */
		@JSONDict(key = { "image", "user_image" })
		public String userImage;

		@JSONDict(key = { "username" })
		public String userName;

		@JSONDict(key = { "price" })
		public int price;

		@JSONDict(key = { "content", "reward_words" })
		public String rewardWords;

		@JSONDict(key = { "problem_id" })
		public String mProblemID;

	}

	/**
	 * The counters are ints, while created_time stays a raw string with no date parsing.
	 */
	public static class ClinicDoctorLessonItem extends JSONableObject {

		@JSONDict(key = { "news_id" })
		public int newsId;

		@JSONDict(key = { "title" })
		public String title;

		@JSONDict(key = { "read_num" })
		public int readNum;

		@JSONDict(key = { "favour_num" })
		public int favourNum;

		@JSONDict(key = { "share_num" })
		public int shareNum;

		@JSONDict(key = { "support_num" })
		public int supportNum;

		@JSONDict(key = { "created_time" })
		public String creatTime;

	}

	public static class DoctorStyle {

		@JSONDict(key = { "desc" })
		public String desc;

		@JSONDict(key = { "image" })
		public String imageUrl;

	}

	/**
	 * Typed view of four h5_urls keys. Any other key in that object reaches only the mH5Urls map.
	 */
	public static class H5Urls {
		@JSONDict(key = { "assess_reward_url" })
		public String assessRewardUrl;

		@JSONDict(key = { "topic_list_url" })
		public String topicListUrl;

		@JSONDict(key = { "identify_info_url" })
		public String identifyInfoUrl;

		@JSONDict(key = { "share_url" })
		public String shareUrl;

	}

}
