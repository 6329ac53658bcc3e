/*
 * Profile answer for one EHR: its ID, default flag, drink and smoke text, height, weight, age,
 * gender text, and lists of health targets and health tools, each read from the JSON key named in
 * its @JSONDict. The gender field is private and exposed only through isMale.
 */
package me.garsavio.GarsavioDoctor.Data40.EHR;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.g7json.JSONableObject;

public class GetEHRProfileResponse extends JSONableObject {

	public static final String KEY_EHR_ID = "ehr_id";
	public static final String KEY_DRINKS = "drink";
	public static final String KEY_SMOKES = "smoke";
	public static final String KEY_HEALTH_TOOL = "health_tool";
	public static final String KEY_HEALTH_TARGET = "health_target";
	public static final String KEY_IS_DEFAULT = "default";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_WEIGHT = "weight";
	public static final String KEY_GENDER = "sex";
	public static final String KEY_AGE = "age";

	@JSONDict(key = KEY_IS_DEFAULT)
	public boolean isDefault;
	@JSONDict(key = KEY_EHR_ID)
	public int ehrID;
	@JSONDict(key = KEY_DRINKS)
	public String drinks;
	@JSONDict(key = KEY_SMOKES)
	public String smokes;
	@JSONDict(key = KEY_HEIGHT)
	public double height;
	@JSONDict(key = KEY_WEIGHT)
	public double weight;
	@JSONDict(key = KEY_AGE)
	public int age;
	@JSONDict(key = KEY_HEALTH_TARGET)
	public ArrayList<HealthTarget> healthTargets;
	@JSONDict(key = KEY_HEALTH_TOOL)
	public ArrayList<HealthTool> healthTools;
	@JSONDict(key = KEY_GENDER)
	private String mGender;

	/**
	 * True only for the exact text "m"; null, "f" or any other value gives false, and null does
	 * not throw.
	 */
	public boolean isMale() {
		return "m".equals(mGender);
	}
}
