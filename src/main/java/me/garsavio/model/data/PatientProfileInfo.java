/*
 * Holds one health profile that the user manages: id, avatar URL, relation to the user, name, age
 * in two forms, gender, birthday, type and a selection flag. It is parsed from JSON by @JSONDict
 * keys and can be edited through setters. Static helpers define the fixed set of relation labels,
 * check a relation against it, and tell whether a list already has the user's own profile.
 */
package me.garsavio.model.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 用户健康档案的基本信息
 */
public class PatientProfileInfo extends JSONableObject implements Serializable {
	
	private static final long serialVersionUID = 282329659973056938L;

	/**
	 * Values for the type field; COMMON, PARENT and KID match codes 1 to 3 in its comment, and
	 * FAKE is a fourth value outside that list.
	 */
	public static final int COMMON  = 1;
	public static final int PARENT = 2;
	public static final int KID = 3;
	
	public static final int FAKE = 4;

	/**
	 * Stays -1 until a server id is parsed or set.
	 */
	@JSONDict(key = "id")
	private int mPatientId = -1; // 病人ID
	@JSONDict(key = "image")
	private String mImageUrl; // 头像Url
	@JSONDict(key = "relation")
	private String mRelation; // 和用户关系
	@JSONDict(key = "patient_name")
	private String mName; // 名字
	@JSONDict(key = "age")
	private String mPatientAge; // 年龄
	@JSONDict(key = "new_age")
	private NewAge mNewAge;	// 新的年龄
	@JSONDict(key = "sex")
	private String mGender; // 性别
	@JSONDict(key = "birthday")
	private String mBirthday; // 生日

	@JSONDict(key = "type")
	private int mInfoType = COMMON; // 选择的类型：1-普通 2-大人 3-孩子

	@JSONDict(key = "selected", defValue = "false")
	private boolean mIsSelected = false; // 是否被选中
	
	
	/**
	 * Relation labels in display order. noSelfRelation is the same list without its first entry,
	 * which is the label hasProfileSelf looks for.
	 */
	private static final String[] allRelation = new String[] { "自己", "父母", "子女", "爱人", "其他" };

	private static final String[] noSelfRelation = new String[] { "父母", "子女", "爱人", "其他" };

	public int getPatientId() {
		return mPatientId;
	}

	public void setPatientId(int patientId) {
		mPatientId = patientId;
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public String getRelation() {
		return mRelation;
	}

	public void setRelation(String relation) {
		mRelation = relation;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPatientAge() {
		return mPatientAge;
	}

	public void setPatientAge(String age) {
		mPatientAge = age;
	}

	public String getGender() {
		return mGender;
	}

	public void setGender(String gender) {
		mGender = gender;
	}

	public String getBirthday() {
		return mBirthday;
	}

	public void setBirthday(String birthday) {
		mBirthday = birthday;
	}

	public int getInfoType() {
		return mInfoType;
	}

	public void setInfoType(int mType) {
		mInfoType = mType;
	}

	public boolean isIsSelected() {
		return mIsSelected;
	}

	public void setIsSelected(boolean mIsSelected) {
		this.mIsSelected = mIsSelected;
	}
	
	public void setAge(NewAge age) {
		mNewAge = age;
	}
	
	public NewAge getAge() {
		return mNewAge;
	}
	
	/**
	 * Arrays.asList returns a fixed-size view over the shared static array. Adding or removing
	 * throws, and setting an entry would change the list for every caller.
	 */
	public static List<String> getRelationList(boolean excludeSelf) {
		if(excludeSelf) {
			return Arrays.asList(noSelfRelation);
		} else {
			return Arrays.asList(allRelation);
		}

	}

	/**
	 * Checks against the full list, so the self label counts as legal. Matching is exact, and null
	 * gives false.
	 */
	public static boolean isRelationLegal(String relation) {
		return getRelationList(false).contains(relation);
	}

	/**
	 * Returns true at the first profile whose relation equals the self label. Null or empty lists
	 * give false, and null relations are skipped because equals is called on the constant.
	 */
	public static boolean hasProfileSelf(List<PatientProfileInfo> profileList) {
		if (profileList == null || profileList.size() == 0) {
			return false;
		}

		for (PatientProfileInfo profileInfo : profileList) {
			if ("自己".equals(profileInfo.getRelation())) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Age as a type string plus an integer value, parsed from the new_age entry.
	 */
	public static class NewAge extends JSONableObject {
		@JSONDict(key="type")
		public String mAgeType;
		@JSONDict(key="value")
		public int mValue;
	}

}
