package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The fields every doctor record carries: id, name, title and portrait. Detail classes extend it.
 */
public class Doctor extends JSONableObject {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = {"id", "doctor_id", "doc_id"})
    public String mDoctorId;

    @JSONDict(key = {"name", "doc_name"})
    public String mName;

    @JSONDict(key = {"title", "doc_title"})
    public String mTitle;

    @JSONDict(key = {"image", "doc_image"})
    public String mImage;
}
