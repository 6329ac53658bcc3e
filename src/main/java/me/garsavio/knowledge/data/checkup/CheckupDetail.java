/*
 * Holds one checkup or lab test parsed from JSON by the JSONableObject base. Each private field is
 * filled from its JSONDict key and read back through a getter; there are no setters, so other code
 * can only read the object.
 */
package me.garsavio.knowledge.data.checkup;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 检查/化验详情: a checkup or lab test as /api/checkup/{id}/ returns it.
 */
public class CheckupDetail extends JSONableObject {

    @JSONDict(key = "id")
    private String mId;

    @JSONDict(key = "name")
    private String mName;

    /**
     * The price is a string as the JSON gives it, not a number, so any currency sign or range text
     * passes through unchanged.
     */
    @JSONDict(key = "price")
    private String mPrice;

    @JSONDict(key = "introduction")
    private String mIntroduction;

    /**
     * The normal range is free text, not bounds, so nothing in this class can compare a value
     * against it.
     */
    @JSONDict(key = "normal_value")
    private String mNormalValue;

    @JSONDict(key = "process")
    private String mProcess;

    @JSONDict(key = "notice")
    private String mNotice;

    @JSONDict(key = "clinic_guide")
    private String mClinicGuide;

    /**
     * Getters return the parsed fields directly. A field whose key was absent is left as the
     * parser set it, so callers should handle null before showing it.
     */
    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public String getNormalValue() {
        return mNormalValue;
    }

    public String getProcess() {
        return mProcess;
    }

    public String getNotice() {
        return mNotice;
    }

    public String getClinicGuide() {
        return mClinicGuide;
    }
}
