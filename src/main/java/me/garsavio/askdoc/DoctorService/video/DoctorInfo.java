/*
 * Parsed record of the doctor in a video consultation: id, name, portrait, title, expertise and
 * clinic name. All are strings with no initial value.
 */
package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The doctor of a video consultation.
 */
public class DoctorInfo extends JSONableObject {
    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "name")
    public String name;

    @JSONDict(key = "image")
    public String image;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "good_at")
    public String goodAt;

    @JSONDict(key = "clinic_name")
    public String clinic;
}
