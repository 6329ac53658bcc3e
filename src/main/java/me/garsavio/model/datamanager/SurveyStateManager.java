/*
 * Remembers, in the survey_pref SharedPreferences file, which app version last completed each of
 * three detail-page surveys, plus the content of one pending daily survey. The constructor loads
 * all values once into fields. Each mark method updates its field and writes it back with a
 * synchronous commit, so later reads come from memory.
 */
package me.garsavio.model.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import me.garsavio.cyutil.os.AppUtils;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.data.Survey;

public class SurveyStateManager {
	public static final int DAILY_SURVEY = 1;
	public static final int GENERAL_SURVEY = 2;
	
	private static final String PREF_NAME = "survey_pref";
	private static final String PROBLEM_SURVEY_KEY = "prob";// 医生问答详情问卷调查
	private static final String NEWS_SURVEY_KEY = "news";// 资讯详情问卷调查
	private static final String DISEASE_SURVEY_KEY = "disease";// 病情分析引导问卷调查
	private static final String DAILY_SURVEY_CONTENT_KEY = "survey_content";// 日常问卷调查内容
	
	/**
	 * Created on first request from whichever context is passed at that time; later contexts are
	 * ignored.
	 */
	private static SurveyStateManager manager = null;
	public static SurveyStateManager getInstance(Context context) {
		if (manager == null) {
			manager = new SurveyStateManager(context);
		}
		return manager;
	}
	
	private String problemSurveyTaken;
	private String newsSurveyTaken;
	private String diseaseSurveyTaken;
	private Survey dailySurvey = new Survey();
	
	private SharedPreferences pref;
	
	private SurveyStateManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// The default 0.0.0 makes a never-taken survey compare below the current version, so it
		// reports not taken.
		problemSurveyTaken = pref.getString(PROBLEM_SURVEY_KEY, "0.0.0");
		newsSurveyTaken = pref.getString(NEWS_SURVEY_KEY, "0.0.0");
		diseaseSurveyTaken = pref.getString(DISEASE_SURVEY_KEY, "0.0.0");
		String surveyContent = pref.getString(DAILY_SURVEY_CONTENT_KEY, "{}");
		// {} is also what dailySurveyTaken writes when clearing the stored survey.
		dailySurvey.fromString(surveyContent);
	}
	
	/*
	 * 医生问答详情问卷调查，如果在当前版本以上（包括当前版本）完成过，就不再弹出
	 */
	public boolean isProblemDetailSurveyTaken() {
		// Versions are compared numerically, part by part. The survey counts as taken when the
		// stored version sorts at or after the current one.
		return AppUtils.compareVersion(problemSurveyTaken, AppInfo.getShortApiVersion()) >= 0;
	}
	
	public void problemDetailSurveyTaken() {
		// Recording the current version means the survey stays taken until the app version moves
		// past it.
		problemSurveyTaken = AppInfo.getShortApiVersion();
		pref.edit().putString(PROBLEM_SURVEY_KEY, problemSurveyTaken).commit();
	}

	/*
	 * 资讯详情问卷调查，如果在当前版本以上（包括当前版本）完成过，就不再弹出
	 */
	public boolean isNewsDetailSurveyTaken() {
		return AppUtils.compareVersion(newsSurveyTaken, AppInfo.getShortApiVersion()) >= 0;
	}
	
	public void newsDetailSurveyTaken() {
		newsSurveyTaken = AppInfo.getShortApiVersion();
		pref.edit().putString(NEWS_SURVEY_KEY, newsSurveyTaken).commit();
	}
	
	/*
	 * 病情分析引导问卷调查，如果在当前版本以上（包括当前版本）完成过，就不再弹出
	 */
	public boolean isDiseaseDetailSurveyTaken() {
		return AppUtils.compareVersion(diseaseSurveyTaken, AppInfo.getShortApiVersion()) >= 0;
	}
	
	public void diseaseDetailSurveyTaken() {
		diseaseSurveyTaken = AppInfo.getShortApiVersion();
		pref.edit().putString(DISEASE_SURVEY_KEY, diseaseSurveyTaken).commit();
	}
	
	public Survey getDailySurvey() {
		// Returns null instead of an empty survey, so callers only need a null check.
		if (dailySurvey != null && !dailySurvey.isEmpty()) {
			return dailySurvey;
		}
		return null;
	}
	
	public void dailySurveyTaken() {
		// Clears both memory and storage, so the same survey is not offered again after a restart.
		dailySurvey = new Survey();
		pref.edit().putString(DAILY_SURVEY_CONTENT_KEY, "{}").commit();
	}
	
	public void setDailySurvey(Survey survey) {
		dailySurvey = survey;
		// Stored in the survey's toString form, which the constructor reads back through
		// fromString.
		pref.edit().putString(DAILY_SURVEY_CONTENT_KEY, dailySurvey.toString()).commit();
	}
}
