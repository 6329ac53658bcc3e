/*
 * Holds one drug's detail parsed from JSON by the JSONableObject base. Each private field takes
 * the value under its JSONDict key and is exposed only through a getter, with no setters. Every
 * field is a string, including the price and the two addresses, so no value is parsed further
 * here.
 */
package me.garsavio.knowledge.data.drug;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 药品详情: a drug as /api/drugdetail/{id}/ returns it.
 */
public class DrugDetailData extends JSONableObject {

    @JSONDict(key = "id")
    private String mId;

    @JSONDict(key = "chinese_name")
    private String mChineseName;

    /**
     * The price is text as served, so a currency sign or a range passes through untouched.
     */
    @JSONDict(key = "price")
    private String mPrice;

    /**
     * Both the product address and the image address are kept as strings; this class neither
     * checks nor loads them.
     */
    @JSONDict(key = "product_url")
    private String mProductUrl;

    @JSONDict(key = "image")
    private String mImageUrl;

    /**
     * Each of the descriptive sections from here down is free text taken whole from its key.
     * Showing one means reading its getter and deciding what to do when it is null or empty.
     */
    @JSONDict(key = "effects")
    private String mEffecets;

    @JSONDict(key = "chemicals")
    private String mChemicals;

    @JSONDict(key = "pharmacology")
    private String mPharmacology;

    @JSONDict(key = "interaction")
    private String mInteraction;

    @JSONDict(key = "side_effect")
    private String mSideEffect;

    @JSONDict(key = "contraindication")
    private String mContrindiction;

    @JSONDict(key = "storage")
    private String mStorage;

    @JSONDict(key = "precautions")
    private String mPrecautions;

    /**
     * Getters hand back the stored references as they are, so a key missing from the JSON reaches
     * the caller as whatever the parser left in the field.
     */
    public String getId() {
        return mId;
    }

    public String getChineseName() {
        return mChineseName;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getProductUrl() {
        return mProductUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getEffecets() {
        return mEffecets;
    }

    public String getChemicals() {
        return mChemicals;
    }

    public String getPharmacology() {
        return mPharmacology;
    }

    public String getInteraction() {
        return mInteraction;
    }

    public String getSideEffect() {
        return mSideEffect;
    }

    public String getContrindiction() {
        return mContrindiction;
    }

    public String getStorage() {
        return mStorage;
    }

    public String getPrecautions() {
        return mPrecautions;
    }
}
