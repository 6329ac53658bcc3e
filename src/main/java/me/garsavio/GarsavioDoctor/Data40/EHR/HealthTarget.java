/*
 * Health goal entry from the profile JSON: an ID, a type text, a free-form extend object and a
 * flag that starts at 1. getTargetName turns the four known type strings into localized names
 * taken from the app's string resources.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import android.content.Context;
import android.content.res.Resources;

import me.garsavio.GarsavioDoctor.R;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class HealthTarget extends JSONableObject {

	public static final String KEY_ID = "id";
	public static final String KEY_TYPE = "type";
	public static final String KEY_EXTEND = "extend";
	public static final String KEY_FLAG = "flag";

	public static final String TYPE_BLOOD_PRESSURE = "blood_pressure_manager";
	public static final String TYPE_SLIM = "slim";
	public static final String TYPE_PARENTING = "raise_children";
	public static final String TYPE_GLUCOSE = "glucose_manager";

	@JSONDict(key = KEY_ID)
	public int id;
	@JSONDict(key = KEY_TYPE)
	public String type;
	@JSONDict(key = KEY_EXTEND)
	public JSONableObject extend;
	@JSONDict(key = KEY_FLAG)
	public int flag;

	public HealthTarget() {
		super();
		flag = 1;
	}

	/**
	 * Compares type against each constant in turn; an unknown or null type returns the empty
	 * string instead of throwing.
	 */
	public String getTargetName(Context context) {
		Resources res = context.getResources();
		return TYPE_SLIM.equals(type) ? res
				.getString(R.string.ehr_target_name_slim) : TYPE_PARENTING
				.equals(type) ? res
				.getString(R.string.ehr_target_name_parenting)
				: TYPE_GLUCOSE.equals(type) ? res
						.getString(R.string.ehr_target_name_glucose)
						: TYPE_BLOOD_PRESSURE.equals(type) ? res
								.getString(R.string.ehr_target_name_blood_pressure)
								: "";
	}

}
