/*
 * Turns one server JSON object for a health-record member into a ProfileRecord and a HealthTool,
 * both stamped with the member id from ehr_id and marked as uploaded. parseFromJson fills the
 * static profile, this instance's member and tools, and the static pregnancy-history map.
 * parseMarried and getToolIdBy normalise the married value and the tool type strings along the
 * way. Most fields are optional and fall back to org.json defaults. A JSONException is printed and
 * stops the parse where it happened, leaving whatever was already assigned.
 */
package me.garsavio.ehr.profile;

import java.util.HashMap;

import me.garsavio.cyutil.os.DateTimeUtils;
import me.garsavio.ehr.tool.HealthTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileJsonParser {

	/**
	 * The relation field is stored in profile.name, while the person's own name field goes to
	 * realname through KEY_REALNAME.
	 */
	public static final String KEY_NAME = "relation";
	public static final String KEY_REALNAME = "name";
	public static final String KEY_IS_DEFAULT = "default";
	public static final String KEY_GENDER = "sex";
	public static final String KEY_BIRTH = "born_time";
	public static final String KEY_AGE = "age";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_WEIGHT = "weight";

	public static final String KEY_MARRIED = "married";
	public static final String KEY_HAS_CHILD = "has_child";
	public static final String KEY_PREGNANT = "pregnant";
	public static final String KEY_DUE_DATE = "due_date";
	public static final String KEY_LAST_MENSES = "last_menstruation_time";
	public static final String KEY_MENSES_CYCLE = "menstrual_cycle";
	public static final String KEY_MENSES_DURATION = "menstrual_duration";

	public static final String KEY_IS_ALLERGIC = "is_allergic";
	public static final String KEY_ALLERGIC_HISTORY = "allergic_history";
	public static final String KEY_AVATAR = "image";

	public static final String KEY_SMOKE = "smoke";
	public static final String KEY_SMOKE_PER_DAY = "smoke_per_day";
	public static final String KEY_SMOKE_START = "smoke_start_date";
	public static final String KEY_SMOKE_STOP = "smoke_stop_date";
	public static final String KEY_DRINK = "drink";
	public static final String KEY_DRUG = "use_drugs";
	public static final String KEY_DIET = "diet_regularity";
	public static final String KEY_SLEEP = "sleep_regularity";
	public static final String KEY_EXCRETE = "excrete_regularity";

	public static final String KEY_HEALTH_TOOL = "health_tool";
	
	public static final String KEY_PARTURITON = "last_delivery_date";
	public static final String KEY_EHR_ID = "ehr_id";
	public static final String KEY_CELLPHONE = "cellphone";
	public static final String KEY_ID_NO = "identity_card";
	
	public static final String KEY_SHOW_PREGNANCY_HISTORY = "show_pregnancy_history";
	
	public int member;
	/**
	 * Shared by every parser instance: each parse that gets past ehr_id replaces it, so the last
	 * call wins. It stays null until then.
	 */
	public static ProfileRecord profile = null;
	public HealthTool tools;
	
	/**
	 * Keyed by member id across all parses; a later parse of the same member overwrites its entry
	 * and nothing here removes entries.
	 */
	public static HashMap<Integer, Boolean> mIsShowPregnancy = new HashMap<Integer, Boolean>();

	public void parseFromJson(JSONObject json) {
		try {
			
			// getInt throws when ehr_id is missing or not numeric, and that happens before profile
			// is replaced, so the previous static profile is kept.
			member = json.getInt(KEY_EHR_ID);
			profile = new ProfileRecord();
			profile.member = member;
			profile.uploaded = true;

			profile.isDefault = json.optBoolean(KEY_IS_DEFAULT);
			if (json.has(KEY_NAME)) {
				profile.name = json.getString(KEY_NAME);
			}
			profile.realname = json.optString(KEY_REALNAME, "");
			profile.idNo = json.optString(KEY_ID_NO, "");
			profile.cellphone = json.optString(KEY_CELLPHONE, "");
			// Only the exact string "m" gives 1; any other value, including a missing key, gives
			// 0.
			profile.gender = json.optString(KEY_GENDER, "").equals("m") ? 1 : 0;
			profile.setBirth(json.optString(KEY_BIRTH, ""));
			profile.height = json.optInt(KEY_HEIGHT);
			// optDouble returns NaN for a missing or non-numeric weight, so weight becomes
			// Float.NaN rather than 0.
			profile.weight = (float) json.optDouble(KEY_WEIGHT);
			profile.avatar = json.optString(KEY_AVATAR, "");

			profile.married = parseMarried(json.optString(KEY_MARRIED));
			// Assigned only when the key exists, so ProfileRecord's own initial value survives
			// when the field is absent.
			if (json.has(KEY_IS_ALLERGIC)) {
				profile.isAllergic = json.optInt(KEY_IS_ALLERGIC);
				}
			profile.allergicHistory = json.optString(KEY_ALLERGIC_HISTORY);
				
			profile.hasChild = json.optInt(KEY_HAS_CHILD);
			profile.parturitionDate = json.optString(KEY_PARTURITON);
			//---用于标记孕育返回是否显示孕产史
			mIsShowPregnancy.put(member, json.optBoolean(KEY_SHOW_PREGNANCY_HISTORY, false));
			// The -1 default keeps an absent pregnancy state apart from 0, unlike the other int
			// fields, which default to 0.
			profile.pregnant = json.optInt(KEY_PREGNANT, -1);
			profile.dueDate = json.optString(KEY_DUE_DATE, "");
			profile.lastMensesTime = json.optString(KEY_LAST_MENSES, "");
			profile.mensesCycle = json.optInt(KEY_MENSES_CYCLE);
			profile.mensesDuration = json.optInt(KEY_MENSES_DURATION);

			profile.smoke = json.optInt(KEY_SMOKE);
			profile.smokeStartDate = DateTimeUtils.getCalendarFromYMD(json.optString(KEY_SMOKE_START, ""));
			profile.smokeStopDate = DateTimeUtils.getCalendarFromYMD(json.optString(KEY_SMOKE_STOP, ""));
			profile.smokePerDay = json.optInt(KEY_SMOKE_PER_DAY);
			profile.drink = json.optInt(KEY_DRINK);
			profile.diet = json.optInt(KEY_DIET);
			profile.sleep = json.optInt(KEY_SLEEP);
			profile.excrete = json.optInt(KEY_EXCRETE);
			profile.useDrugs = json.optInt(KEY_DRUG);

			tools = new HealthTool();
			tools.member = member;
			tools.uploaded = true;
			JSONArray jTools = json.optJSONArray(KEY_HEALTH_TOOL);
			// When the array is present, every flag is cleared first so that only the listed types
			// end up true. When it is absent, HealthTool's initial flags are kept.
			if (jTools != null) {
				int jLen = tools.tools.length;
				for (int i = 0; i < jLen; i++) {
					tools.tools[i] = false;
				}

				for (int i = 0; i < jTools.length(); i++) {
					// A non-object entry or a missing type throws here and is caught below,
					// leaving the flags set so far.
					JSONObject jTool = jTools.getJSONObject(i);
					tools.tools[getToolIdBy(jTool.getString("type"))] = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accepts either the label itself or "1"/"0" and returns the matching married or unmarried
	 * label; any other value, including a missing one, yields an empty string.
	 */
	private String parseMarried(String value) {
		if ("已婚".equals(value) || "1".equals(value)) {
			return "已婚";
		} else if ("未婚".equals(value) || "0".equals(value)) {
			return "未婚";
		}
		return "";
	}

	/**
	 * Exact, case-sensitive match to a flag index, for example "glucose" maps to 6; every unlisted
	 * type maps to 8.
	 */
	private int getToolIdBy(String type) {
		if (type.equals("pedometer"))
			return 0;
		else if (type.equals("weight"))
			return 1;
		else if (type.equals("diet"))
			return 2;
		else if (type.equals("sport"))
			return 3;
		else if (type.equals("body_temperature"))
			return 4;
		else if (type.equals("blood_pressure"))
			return 5;
		else if (type.equals("glucose"))
			return 6;
		else if (type.equals("heart_rate"))
			return 7;
		return 8;
	}
}
