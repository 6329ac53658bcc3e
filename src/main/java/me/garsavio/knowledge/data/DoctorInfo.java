/*
 * Carries one doctor record that the JSONableObject base fills from JSON, one field per annotated
 * key. The id field is the only one that accepts more than one key name.
 */
package me.garsavio.knowledge.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One entry of the "doctor_related" array read by KnowledgeRelatedInfo: a doctor to ask about the
 * symptom.
 */
public class DoctorInfo extends JSONableObject {

    /**
     * Two keys are listed, so the id can be found whether the JSON calls it id or doctor_id.
     */
    @JSONDict(key = {"id", "doctor_id"})
    public String mDoctorId;

    @JSONDict(key = {"name"})
    public String name;

    @JSONDict(key = {"image"})
    public String image;

    @JSONDict(key = {"title"})
    public String mTitle;

    @JSONDict(key = {"hospital"})
    public String mHospital;

    @JSONDict(key = {"clinic"})
    public String mClinic;

    @JSONDict(key = {"good_at"})
    public String mGoodAt;

    @JSONDict(key = {"hospital_tag"})
    public String mHospitalTag;

    /**
     * The special-service flag is a boolean, the price is kept as display text and the purchase
     * count as an int, so no amount parsing happens here.
     */
    @JSONDict(key = {"special_service"})
    public boolean specialService;

    @JSONDict(key = {"price_str"})
    public String mPriceStr;

    @JSONDict(key = {"purchase_num"})
    public int mPurchaseNum;
}
