/*
 * Describes one clinic department: number, name, prompt texts, icon name, rank, sub-clinics, tag
 * keywords and recommended doctors. It is filled either from JSON by @JSONDict keys or through
 * constructors for entries built locally. The clinic number also picks a drawable from icon tables
 * indexed by number minus one. Id 111, the general clinic, and id -1, the all-clinics entry, share
 * one fallback icon. Fields start as -1, empty strings and empty lists until JSON or a constructor
 * overwrites them.
 */
package me.garsavio.model.data;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.AppConstants;

/**
 * 科室信息数据类。
 */
public class ClinicInfo extends JSONableObject {

	private static final long serialVersionUID = 1L;

	private static final String TAG_KEYWORDS = "tag_keywords";
	@JSONDict(key = TAG_KEYWORDS)
	private ArrayList<TagKeywords> mTagKeywordsList = new ArrayList<TagKeywords>();

	private static final String DOCTOR_RECOMMENDS = "doctor_recommends";
	@JSONDict(key = DOCTOR_RECOMMENDS)
	private ArrayList<String> mDocRecommendsList = new ArrayList<String>();

	private static final String CLINIC_NO = "clinic_no";
	@JSONDict(key = CLINIC_NO)
	private int mClinicId = -1;
	private static final String CLINIC_NAME = "clinic_name";
	@JSONDict(key = CLINIC_NAME)
	private String mClinicName = "";
	private static final String CLINIC_FREE_QUOTA_INFO = "clinic_free_quota_info";
	@JSONDict(key = CLINIC_FREE_QUOTA_INFO)
	private String mClinicFreeQuotaInfo = ""; // 免费问答
    private static final String ASK_WELCOME_INFO = "ask_welcome_info";
	@JSONDict(key = ASK_WELCOME_INFO)
	private String mAskWelcomeInfo = ""; // 科室配置的文本问题引导语
    private static final String SYMPTOM_DESC_INFO = "symptom_desc_info";
	@JSONDict(key = SYMPTOM_DESC_INFO)
	private String mSymptonDescInfo = ""; // 症状描述输入框引导语

	@JSONDict(key = "rank")
	public int rank;    // ranking

    @JSONDict(key = "second_clinic")
    public ArrayList<SecondClassClinicItem> secondClassClinicItems;
    private static final String CLINIC_ICON = "clinic_icon";
    @JSONDict(key = CLINIC_ICON)
    private String mClinicIcon = ""; // 科室对应的Icon

    /**
     * getSpecialClinicName gives this id a display name, and the icon getters give it the fallback
     * icon.
     */
    public static final int GENERAL_CLINIC_ID = 111;

	public ClinicInfo() {

	}

	public ClinicInfo(int clinicId, String clinicName) {
			mClinicId = clinicId;
			mClinicName = clinicName;
	}

	/**
	 * Strings are stored as given, including null, which getAllClinicInfo passes. A null tag list
	 * instead keeps the default empty list, so entries built here never return null from
	 * getTagKeywordsList.
	 */
	public ClinicInfo(int clinicId, String clinicName, String freeQuota,
			String askWelcomeMsg, String symptomDescMsg, String clinicIcon,
			ArrayList<TagKeywords> tagList) {
			mClinicId = clinicId;
			mClinicName = clinicName;
			mClinicFreeQuotaInfo = freeQuota;
			mAskWelcomeInfo = askWelcomeMsg;
			mSymptonDescInfo = symptomDescMsg;
			if (tagList != null) {
				mTagKeywordsList = tagList;
			}
            mClinicIcon = clinicIcon;
	}

    public ClinicInfo(int clinicId, String clinicName, String freeQuota,
                      String askWelcomeMsg, String symptomDescMsg, String clinicIcon,
                      ArrayList<TagKeywords> tagList, int rank) {
        this(clinicId, clinicName, freeQuota, askWelcomeMsg, symptomDescMsg, clinicIcon, tagList);
        this.rank = rank;
    }

	public int getClinicId() {
		return mClinicId;
	}

	public String getClinicName() {
		return mClinicName;
	}

	public String getClinicFreeQuotaInfo() {
		return mClinicFreeQuotaInfo;
	}

	public String getAskWelcomeInfo() {
		return mAskWelcomeInfo;
	}

	public String getSymptonDescInfo() {
		return mSymptonDescInfo;
	}

	public String getClinicIcon() {
		return mClinicIcon;
	}
	
	/**
	 * Returns a name only for GENERAL_CLINIC_ID and an empty string for every other id.
	 */
	public static String getSpecialClinicName (int global_id) {
		String s = "";
		if (global_id == GENERAL_CLINIC_ID) {
			s = "全科";
		}
		return s;

	}

    /**
     * Ids 1 to the table length map to index id - 1, so clinic 3 uses the third icon. Ids 111 and
     * -1 get clinic_00_icon. Any other id, including 0 and ids past the table, returns 0, which is
     * not a valid resource id.
     */
    public int getClinicIconRes() {
        if ( mClinicId > 0 && mClinicId <= ClinicListManager.clinicIcons.length ) {
            return ClinicListManager.clinicIcons[mClinicId - 1];
        } else if ( mClinicId == ClinicInfo.GENERAL_CLINIC_ID || mClinicId == -1 ) {
            return AppConstants.ClinicIcons.clinic_00_icon;
        }
        return 0;
    }

    /**
     * Same mapping as getClinicIconRes, but over the true-colour table; the fallback for 111 and
     * -1 is still clinic_00_icon.
     */
    public int getClinicIconResTrueColor() {
        if ( mClinicId > 0 && mClinicId <= ClinicListManager.clinicIconsTrueColor.length ) {
            return ClinicListManager.clinicIconsTrueColor[mClinicId - 1];
        } else if ( mClinicId == ClinicInfo.GENERAL_CLINIC_ID || mClinicId == -1 ) {
            return AppConstants.ClinicIcons.clinic_00_icon;
        }
        return 0;
    }

	public ArrayList<TagKeywords> getTagKeywordsList() {
		return mTagKeywordsList;
	}

	/**
	 * Returns false for a null list as well as an empty one.
	 */
	public boolean hasDocRecommends() {
		return mDocRecommendsList != null && mDocRecommendsList.size() > 0;
	}

	public ArrayList<String> getDocRecommendsList() {
		return mDocRecommendsList;
	}

    /**
     * Builds the pseudo-clinic with id -1, whose name comes from a string resource. Its other
     * strings, including the icon name, stay null, and its tag list stays empty.
     */
    public static ClinicInfo getAllClinicInfo(Context context) {
        int all_clinic = AppConstants.QQConstants.consultation_all_clinics;
        return new ClinicInfo(-1, context.getString(all_clinic), null, null, null, null, null);
    }

}
