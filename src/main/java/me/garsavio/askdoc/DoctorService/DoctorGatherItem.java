package me.garsavio.askdoc.DoctorService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One promotion slot of the doctor-service home: an image that opens a page.
 */
public class DoctorGatherItem extends JSONableObject {
    @JSONDict(key = "image")
    public String doctorGatherImageUrl;

    @JSONDict(key = "url")
    public String url;

    @JSONDict(key = "title")
    public String title;
}
