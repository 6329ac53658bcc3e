/*
 * Search sub-item for a recommended hospital: display strings, insurance and registration flags,
 * and a list of recommended clinic names, all public with no accessors.
 */
package me.garsavio.search.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class SearchResultRecommendHospitalSubItem extends SearchResultSubItem {
	@JSONDict(key = "image")
	public String imageUrl;
	@JSONDict(key = "name")
	public String name;
	@JSONDict(key = "grade")
	public String grade;
	@JSONDict(key = "address")
	public String address;
	@JSONDict(key = "direct_url")
	public String directUrl;
	@JSONDict(key = "is_insurance")
	public boolean isInsurance;
	@JSONDict(key = "can_register")
	public boolean canRegister;
	@JSONDict(key = "recommend_clinics")
	public ArrayList<String> recommendClinicList;
}
