/*
 * Models a doctor's profile and the paid services offered with it, built from JSON. Most fields
 * are bound to keys by @JSONDict and filled by the inherited fromJSONObject; the override then
 * copies the h5_urls object into a map and applies a title fallback. Nested service types form a
 * chain: PurchaseInfo supplies text and a purchase count, ClinicService adds prices and volunteer
 * info, and the video, phone, hospital guide and personal doctor services extend it. The
 * constructor pre-creates several objects and collections, so these are non-null before any
 * parsing.
 */
package me.garsavio.model.data.clinic;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.askdoctor.AddRegTimeslot;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicDoctorDetail extends JSONableObject {

    /**
     * Values for doctorType; the constructor starts it at DOCTOR_TYPE_NORMAL.
     */
    public static final String DOCTOR_TYPE_NORMAL = "normal";
    public static final String DOCTOR_TYPE_YANDA = "yanda";
    public static final String DOCTOR_TYPE_FAMOUS = "famous";
	
	/**
	 * A ClinicService with an extra preformatted price string, used for the personal_doctor entry.
	 */
	public static class PersonalDocService extends ClinicService {
		@JSONDict(key={"price_str"})
		public String priceStr;
    }
	
	public static class UnClosedProblem extends JSONableObject {
		@JSONDict(key = { "id" })
		public String mUnclosedProblemId;
		@JSONDict(key = { "famous_doctor_graph" })
		public boolean mIsFamousGraph;
		@JSONDict(key = { "problem_status" })
		public String mProblemStatus;
		
		public UnClosedProblem() {
			super();			
		}
	}

	/**
	 * Adds a double price and volunteer info to PurchaseInfo's text and purchase count. Both
	 * prices start at -1, so an unfilled value stays below any real price.
	 */
	public static class ClinicService extends PurchaseInfo {
		@JSONDict(key = { "price" })
		public double mPrice;
		@JSONDict(key = { "volunteer_info" })
		public VolunteerInfo mVolunteerInfo;
		@JSONDict(key = { "spceial_price" })
		public int spceial_price;
		
		public ClinicService() {
			super();
			this.mPrice = -1;
			this.spceial_price = -1;
		}
    }
	//付费视频
	public static class VideoService extends ClinicService {
		@JSONDict(key = { "purchase_num" })
		public String mPurchaseNum;
		
		public VideoService() {
			super();
			mPurchaseNum = "0";
		}
	}
	//电话
	public static class PhoneService extends ClinicService {
		@JSONDict(key = { "is_available" })
		public boolean mIsAvailable;
		@JSONDict(key = { "tel_price_4_minute" })
		public int mPricePerMin;
	}

	public static class HospGuideService extends ClinicService {
//      still clinic service attributes
	}
	//义诊信息
	public static class VolunteerInfo extends JSONableObject {
		@JSONDict(key = { "left_num" })
		public int mLeftNum;
		@JSONDict(key = { "old_price" })
		public double oldPrice;
		@JSONDict(key = { "old_vip_price" })
		public double oldVipPrice;
		@JSONDict(key = { "volunteer_price" })
		public double volunteerPrice;
    }

	/**
	 * Root of the service chain. mIntroInfo starts as "", so it is non-null before parsing, while
	 * mPurchaseNum starts null.
	 */
	public static class PurchaseInfo extends JSONableObject {
		@JSONDict(key = { "text" })
		public String mIntroInfo;
		@JSONDict(key = { "purchase_num" })
		public String mPurchaseNum;
		
		public PurchaseInfo() {
			super();
			mIntroInfo = "";
		}
	}

	/**
	 * Family doctor service. It sits outside the PurchaseInfo chain, so it declares its own
	 * purchase_num field and uses a nested price object rather than a single price.
	 */
	public static class HomeDocService extends JSONableObject {
		@JSONDict(key={"is_in"})
		public boolean mIsPurchased;
		@JSONDict(key={"price"})
		public HomeDocServicePrice mPrice;
		@JSONDict(key={"purchase_num"})
		public String mPurchaseNum;
		@JSONDict(key={"is_volunteer"})
		public boolean mIsVolunteer;
		@JSONDict(key={"rate"})
		public String mRate;
		@JSONDict(key={"start_date"})
		public String mStartDate;
		@JSONDict(key={"end_date"})
		public String mEndDate;

		/**
		 * Week and month prices, each in a normal and a VIP form, held as ints that start at 0.
		 */
		public static class HomeDocServicePrice extends JSONableObject {
			@JSONDict(key={"fweek_vip_price"})
			public int weekVipPrice;
			@JSONDict(key={"fmonth_vip_price"})
			public int monthVipPrice;
			@JSONDict(key={"fweek_price"})
			public int weekPrice;
			@JSONDict(key={"fmonth_price"})
			public int monthPrice;

			public HomeDocServicePrice() {
			}
		}
	}

    /**
     * recommendRate is an int here, while the top-level mRecommendRate is a String.
     */
    public static class ServiceRating extends JSONableObject {

        @JSONDict(key = "hint")
        public String ratingHint;
        @JSONDict(key = "name")
        public String ratingName;
        @JSONDict(key = "rate")
        public int recommendRate;
        @JSONDict(key = "trend")
        public boolean trend;
    }

    /**
     * The fields are private and exposed only through the getters. Before any data is set, getStar
     * returns 4 and getNumber returns 0.
     */
    public static class StarRating extends JSONableObject {
        @JSONDict(key = "star")
        private int mStar = 4;
        @JSONDict(key = "number")
        private int mNumber = 0;

        public int getStar() {
            return mStar;
        }

        public int getNumber() {
            return mNumber;
        }
    }

    /**
     * Each list starts null. mTags itself is created in the constructor, but callers must still
     * check a list before iterating it.
     */
    public static class Tags extends JSONableObject {
        @JSONDict(key = "good_at_list")
        public ArrayList<String> mGoodAtList;
        @JSONDict(key = "top_list")
        public ArrayList<String> mTopList;
        @JSONDict(key = "impression_list")
        public ArrayList<String> mImpressionList;
        @JSONDict(key = "doctor_tags")
        public ArrayList<String> doctor_tags;
    }

    /**
     * True only when id equals "bl". Because the second argument is a literal, a null id gives
     * false.
     */
    public static boolean isBlankProblem(String id) {
        return TextUtils.equals(id, "bl");
    }

    @JSONDict(key = {"user_id"})
	public int mDoctorUserId;
	
	@JSONDict(key = {"name", "doc_name"})
	public String mDoctorName;
	
	/**
	 * The title key is bound to both mTitle and mDoctorTitle. fromJSONObject also sets mTitle
	 * directly from it and uses it as a fallback for mDoctorTitle.
	 */
	@JSONDict(key = { "title" })
	public String mTitle;
	
	@JSONDict(key = { "doc_title", "title" })
	public String mDoctorTitle;
	
	@JSONDict(key = { "hospital", "doc_hospital", "hospital_name" })
	public String mHospital;
	
	@JSONDict(key = { "resume_desc" })
	public String mPromise;
	
	@JSONDict(key = { "clinic", "clinic_name" })
	public String mClinicName;
	
	@JSONDict(key = { "clinic_no" })
	public int mClinicNo;
	
	@JSONDict(key = { "second_class_clinic_no" })
	public String mSecondClinicNo;
	
	@JSONDict(key = { "doctor_url" })
	public String mDocHomeUrl;
	
	@JSONDict(key = { "doctor_type" })
	public String doctorType;
	
	@JSONDict(key = { "image", "doc_image" })
	public String mAvatar;
	
	@JSONDict(key = { "register_service_text" })
	public String appointDesc;
	
	@JSONDict(key = { "welcome" })
	public String mWelcomeText;
	
	@JSONDict(key = { "description" })
	public String mDescription;
	
	@JSONDict(key = { "telephone" })
	public PhoneService mTelephoneService;
	
	@JSONDict(key = { "promotion" })
	public String mPromotion;
	
	@JSONDict(key = { "id", "doctor_id", "doc_id" })
	public String mDoctorId;
	
	@JSONDict(key = { "special_service_url" })
	public String mSpecialServiceUrl;
	
	@JSONDict(key = { "video" })
	public VideoService mVideoService;
	
	@JSONDict(key = { "hospital_guide" })
	public HospGuideService mHospitalService;
	
	@JSONDict(key = { "add_hsp_reg" })
	public ClinicService mAddRegService;
	
	@JSONDict(key = { "personal_doctor" })
	public PersonalDocService personalDoctor;
	
	@JSONDict(key = { "register_time" })
	public ArrayList<AddRegTimeslot> mAddRegTimeslots;
	
	@JSONDict(key = { "graph" })
	public ClinicService mGraphService;
	
	@JSONDict(key = { "unclosed_problem" })
	public UnClosedProblem mUnClosedProblem;
	
	@JSONDict(key = { "tags" })
	public Tags mTags;
	
	@JSONDict(key = {"has_followed"})
	public boolean mHasFollowed;
	
	@JSONDict(key = {"fans_count"})
	public int mFansCount;
	
	/**
	 * A boxed Boolean, unlike mRecommendTrend, so it stays null when unset. Unboxing it without a
	 * check throws NullPointerException.
	 */
	@JSONDict(key = {"fans_count_trend"})
	public Boolean mFansCountTrend;
	
	@JSONDict(key = {"thank_num"})
	public int mThankDocNum;
	
	/**
	 * mReplyNum is a String, not a number, as is mRecommendRate below.
	 */
	@JSONDict(key = {"reply_num"})
	public String mReplyNum;
	
	/**
	 * Also a boxed Boolean that can be null.
	 */
	@JSONDict(key = {"reply_num_trend"})
	public Boolean mReplyNumTrend;
	
	@JSONDict(key = {"recommend_rate"})
	public String mRecommendRate;
	
	@JSONDict(key = {"recommend_hint"})
	public String mRecommendHint;
	
	@JSONDict(key = {"recommend_trend"})
	public boolean mRecommendTrend;
	
	@JSONDict(key = {"family_doc"})
	public HomeDocService mHomeDocService;
	
	@JSONDict(key = {"good_rate"})
	public double good_rate;
	
	@JSONDict(key = {"is_arbiter"})
	public String mIsArbiter;
	
	@JSONDict(key = {"good_at"})
	public String mGoodAt;
	
	public HashMap<String, String> mH5Urls;
	
	@JSONDict(key = {"volunteer_tags"})
	public ArrayList<String> mVolunteerTags;
	
	/**
	 * Defaults to -1 both through defValue and in the constructor.
	 */
	@JSONDict(defValue="-1", key = {"price"})
	public int price;
	
	@JSONDict(key = { "is_famous_doctor" })
	public boolean isFamousDoc;
	
	@JSONDict(key = {"service_list"})
	public ArrayList<DoctorHomeServiceListItem> serviceList;
	
	@JSONDict(key={"famous_recommend_reason"})
	public ArrayList<String> famousRecommendReason;
	
	@JSONDict(key={"clinic_info_id"})
	public String mClinicInfoId;
	
	@JSONDict(key={"clinic_doctor_id"})
	public String mClinicDoctorId;

	@JSONDict(key = "solution_score_str")
	public String solution_score_str;
	
	/**
	 * Text fields start as "", and mVideoService, mAddRegTimeslots, mTags and mH5Urls are created
	 * here, so they are non-null before parsing. Other nested services such as mTelephoneService
	 * and mHomeDocService start null, and mPromotion is set to null explicitly.
	 */
	public ClinicDoctorDetail() {
		super();
		
		this.mHospital = "";
		this.mDoctorName = "";
		this.mTitle = "";
		this.mDoctorTitle = "";
		this.mClinicName = "";
		this.mPromotion = null;
		this.price = -1;
		this.mH5Urls = new HashMap<String, String>();
		this.mVideoService = new VideoService();
		this.mAddRegTimeslots = new ArrayList<AddRegTimeslot>();
		this.mTags = new Tags();
		this.doctorType = DOCTOR_TYPE_NORMAL;
	}

	@Override
	public Object fromJSONObject(JSONObject jsonObj) {
		// The base call runs first, so the annotated fields are set before the code below reads
		// mDoctorTitle.
		super.fromJSONObject(jsonObj);
		
		// Copies every key of h5_urls into mH5Urls as strings. A key whose getString throws is
		// logged and skipped, and the rest are still copied. The map is never cleared, so a second
		// call adds to or overwrites entries from the first.
		JSONObject jH5Urls = jsonObj.optJSONObject("h5_urls");
		if (jH5Urls != null) {
			Iterator<String> keys = jH5Urls.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				try {
					String value = jH5Urls.getString(key);
					this.mH5Urls.put(key, value);
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		}
		
		// If the payload has "title", mTitle takes it, and an empty or null mDoctorTitle takes
		// that same value. For example, title "Chief" with no doc_title leaves both fields as
		// "Chief".
		if (jsonObj.has("title")) {
			this.mTitle = jsonObj.optString("title");
			if (TextUtils.isEmpty(this.mDoctorTitle)) {
				this.mDoctorTitle = this.mTitle;
			}
		}
		
		// Returns this, so callers get the filled object back.
		return this;
	}
	
}
