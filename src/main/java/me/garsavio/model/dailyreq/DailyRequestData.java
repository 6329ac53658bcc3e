/*
 * Daily configuration snapshot that DailyRequestManager fetches and caches as JSON text. It covers
 * app version and update messages, contact numbers, clinic lists, a survey, domain and emoji
 * lists, channels, personal services, payment platform order and the agreement. Two bookkeeping
 * fields, the refreshed date and the refresh count, are written by the manager rather than read
 * from the reply. They are tagged like the rest, so they are stored with the cached data and limit
 * how often it is refetched. Most getters return the stored references. getClinicList returns a
 * filtered copy, and getGarsavioEmoji parses a JSON string each time it is called.
 */
package me.garsavio.model.dailyreq;

import android.support.annotation.Nullable;
import android.util.Pair;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.ClinicInfo;
import me.garsavio.model.data.DocGoodAt;
import me.garsavio.model.data.SearchDoctorConfig;
import me.garsavio.model.data.SecondClassClinicItem;
import me.garsavio.model.data.Survey;

import org.json.JSONArray;
import org.json.JSONObject;

public class DailyRequestData extends JSONableObject{
    /**
     * DailyRequestManager fetches, and retries after a failure, only while getRefreshTimes() is
     * below this value.
     */
    public static final int MAX_REFRESH_TIME = 5;

    private static final String NEW_VERSION = "new_version";
    private static final String NEW_UPDATES = "new_updates";
    private static final String APK_UPDATE_URL = "new_url";
    private static final String MIN_VERSION = "min_version";
    private static final String VERSION_UPDATE_MSG = "version_update_msg";
    private static final String CONTACT_NUMBER = "contact_number";
    private static final String FEEDBACK_PHONE = "feedback_phone";
    private static final String REFRESHED_TIMES = "refreshed_times";
    private static final String REFRESHED_DATE = "refreshed_data";
    private static final String CLINIC_LIST = "clinic_list";
    private static final String SURVEY = "survey";
    private static final String DOCTOR_GOOD_AT_LIST = "doctor_good_at_list";

    @JSONDict(key = NEW_VERSION)
    private String mNewVersion = "";

    @JSONDict(key = NEW_UPDATES)
    private String mNewUpdates = ""; 

    @JSONDict(key = APK_UPDATE_URL)
    private String mApkUpdateUrl;

    @JSONDict(key = MIN_VERSION)
    private String mMinVersion = "";

    @JSONDict(key = VERSION_UPDATE_MSG)
    private String mVersionUpdateMsg = "";

    @JSONDict(key = CONTACT_NUMBER)
    private String mContactNumber = "";

    @JSONDict(key = FEEDBACK_PHONE)
    private String mFeedbackPhone = "400-000-0000";

    /**
     * Failed fetch count, incremented by the manager; because it is stored with the data, the
     * count carries over in the cache file.
     */
    @JSONDict(key = REFRESHED_TIMES)
    private int mRefreshTimes;

    /**
     * Day of the last successful fetch as given by DateTimeUtils.getTodayInt. The manager compares
     * it with today's value using <.
     */
    @JSONDict(key = REFRESHED_DATE)
    private int mRefreshedDate;
    
    @JSONDict(key = CLINIC_LIST)
    private ArrayList<ClinicInfo> mClinicList;
    
    @JSONDict(key = SURVEY)
    private Survey mSurvey;
    
    @JSONDict(key = "garsavio_domain_list")
    public ArrayList<String> domainList;

    @JSONDict(key = "show_raindrop_store")
    public boolean mShowRainDropStore = false;

    @JSONDict(key = "my_gold_url")
    public String mRainDropStoreURL;

    @JSONDict(key = "raindrop_store_title")
    public String mRainDropStoreTitle;
    
    @JSONDict(key = "feedback_call_info")
    public String mFeedBackCallInfo;
    
    @JSONDict(key = "message_type_configuration")
    public ArrayList<MessageCategory> mMessageTypeInfos;

    @JSONDict(key = "garsavio_emoji")
    public String mGarsavioEmoji;

    @JSONDict(key = "channel_list")
    @Nullable
    public ArrayList<ChannelInfo> mChannelList;

    @JSONDict(key = "cdn_type")
    public String cdnType; 
    
    @JSONDict(key = "personal_services")
    public ArrayList<PersonalService> pesonalServices;

    @JSONDict(key = "register_apply_intro")
    public String mAddRegIntro = "您可选择就诊时间，预约专家面诊";
    
    @JSONDict(key = "search_doctor_conf")
    public SearchDoctorConfig mSearchDoctorConfig;
    
    @JSONDict(key = "second_class_clinic_list")
    public ArrayList<SecondClassClinicItem> mSecondClassClinicItems;
    
    /**
     * Starts as an empty list rather than null.
     */
    @JSONDict(key = DOCTOR_GOOD_AT_LIST)
    private ArrayList<DocGoodAt> mDocGoodAtList = new ArrayList<DocGoodAt>();

    @JSONDict(key = "pay_platform")
    private ArrayList<String> mPayPlatFormOrder;

    @JSONDict(key = "agreement")
    public AgreementBean agreement;

    public void setRefreshedDate(int date) {
        mRefreshedDate = date;
    }

    public int getRefreshedDate() {
        return mRefreshedDate;
    }
    
    public int getRefreshTimes() {
        return mRefreshTimes;
    }

    /**
     * Called by the manager after each failed fetch, before the data is stored again.
     */
    public void addRefreshTimes() {
        mRefreshTimes++;
    }
    
    /**
     * Clinic list without the emergency clinic (id 23).
     */
    public ArrayList<ClinicInfo> getClinicList() { 
    	if (mClinicList != null) {
    		// Works on a copy so the removal leaves mClinicList untouched.
    		ArrayList<ClinicInfo> clinicInfos = new ArrayList<ClinicInfo>();
    		clinicInfos.addAll(mClinicList);
    		for(ClinicInfo info : clinicInfos) {
      			if (info.getClinicId() == 23) {
      				// Removing during the for-each is only allowed because the loop breaks right
      				// after. Only the first entry with id 23 goes. Example: ids [1, 23, 5] give
      				// [1, 5].
      				clinicInfos.remove(info);
      				break;
      			}
      		}
        	return clinicInfos;
    	}
    	// With no list cached this is null; DailyRequestManager.getClinicList then falls back to
    	// default clinics.
    	return null;
    }

    @Nullable
    private static ArrayList<Pair<String, String>> getPairListForJson(String json) {
        ArrayList<Pair<String, String>> pairList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String url = jsonObject.keys().next();
                String name = (String)(jsonObject.get(url));
                // DailyRequestManager.saveEmoji preloads each pair's second value as an image URL.
                pairList.add(Pair.create(url, name));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return pairList;
    }
    
    /**
     * Clinic list including the emergency clinic.
     */
    public ArrayList<ClinicInfo> getClinicListWithEmergency() {
        // Returns the stored list itself, so a caller's changes alter the cached data.
        return mClinicList;
    }
    
    public String getApkUpdateUrl() {
        return mApkUpdateUrl;
    }

    /**
     * Parses anew on every call. Returns null when garsavio_emoji is missing or malformed.
     */
    @Nullable
    public ArrayList<Pair<String, String>> getGarsavioEmoji() {
        return getPairListForJson(mGarsavioEmoji);
    }
    
    public Survey getSurvey() { 
    	return mSurvey;
    }
    
    public String getNewVersion() {
        return mNewVersion;
    }
    
    public String getNewUpdates() {
        return mNewUpdates;
    }
    
    public String getMinVersion() {
    	return mMinVersion;
    }
    
    public String getVersionUpdateMsg() {
    	return mVersionUpdateMsg;
    }
    
    public SearchDoctorConfig getSearchDoctorConfig(){
    	return mSearchDoctorConfig;
    }
    
    public String getContactNumber() {
        return mContactNumber;
    }

    public String getFeedbackPhone() {
        return mFeedbackPhone;
    }
    
    public ArrayList<DocGoodAt> getDocGoodAtList(){
    	return mDocGoodAtList;
    }

    public ArrayList<String> getPayPlatFormOrder() {
        return mPayPlatFormOrder;
    }
}
