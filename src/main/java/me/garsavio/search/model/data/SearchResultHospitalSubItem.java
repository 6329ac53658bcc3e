/*
 * Search sub-item for a hospital, holding icon, name, level, address, description and detail URL
 * as public strings tied to hospital_-prefixed JSON keys, with no accessors.
 */
package me.garsavio.search.model.data;

import me.garsavio.g7json.annotation.JSONDict;

public class SearchResultHospitalSubItem extends SearchResultSubItem {
    @JSONDict(key = "hospital_icon")
    public String imageUrl;
    @JSONDict(key = "hospital_name")
    public String name;
    @JSONDict(key = "hospital_level")
    public String level;
    @JSONDict(key = "hospital_address")
    public String address;
    @JSONDict(key = "hospital_desc")
    public String desc;
    @JSONDict(key = "hospital_detail_url")
    public String url;
}
