/*
 * Binds the fields of a login reply to public members through JSONDict keys. These cover the
 * doctor profile, inquiry and phone-price settings, the registration stage, the avatar review
 * state, a rank and a nested video plugin. Several plain fields, such as service_phone and
 * success, share their name with a key that is bound to a different member.
 */
package me.garsavio.cycommon.bean;

import java.io.Serializable;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * 登录返回的结果
 *
 */
public class LoginResult extends JSONableObject {

    @JSONDict(key = "inquiry_can_open")
    public boolean mInquiryCanOpen = false;

    @JSONDict(key = "tel_price")
    public int mTelPrice = 0;

    @JSONDict(key = "inquiry_on_ever")
    public boolean mInquiryOnEver = false;

    @JSONDict(key = "text")
    public String mWelcomeText = "";
    
    /**
     * The doc_reg_info key lands here as an int, which is initialised to stage 1.
     */
    @JSONDict(key = "doc_reg_info")
    public int mRegisterStage = 1;
    
    @JSONDict(key = "status_code")
    public int mStatusCode = 0;
    
    
    @JSONDict(key = "doc_name")
    public String mDisplayName = null;
    
    @JSONDict(key = "doc_hospital")
    public String mHospital = null;
    
    @JSONDict(key = "doc_title")
    public String mDocTitle = null;
    
    @JSONDict(key = "clinic_name")
    public String mClinicName = "";
    
    @JSONDict(key = "first_clinic_name")
    public String mOneLevelClinicName = "";
    
    @JSONDict(key = "doc_image")
    public String mDoctorImage;
    
    @JSONDict(key = "doc_id")
    public String mDocId = null;
    
    @JSONDict(key = "uid")
    public String mDocUserId = null;

    @JSONDict(key = "committee_id")
    public int mCommitteeId = -1;
    
    @JSONDict(key = "committee_name")
    public String mCommitteeName;
    
    public String service_phone = "";
    
    @JSONDict(key = "service_phone")
    public String mServicePhone = "";
    
    @JSONDict(key = "is_apply_garsavio")
    public boolean mIsApplyGarsavio;
    
    public boolean success = true;

    public boolean is_apply_garsavio;

    /**
     * The success key is bound to isSuccess, not to the success field above, and both start as
     * true.
     */
    @JSONDict(key = { "success" })
    public boolean isSuccess = true;


    @JSONDict(key = "has_speciality")
    public boolean mHasSpeciality;

    public boolean has_speciality;


    public String portait_msg;
    public String portait_status;


    /**
     *头像审核后的消息,使字符串
     */
    @JSONDict(key = "portait_msg")
    public String mPortaitMsg;
    /**
     * 头像的审核 状态预审核
     */
    @JSONDict(key = "portait_status")
    public String mPortaitStatus;

    @JSONDict(key = "doc_rank")
    public int mClinicRank;

    /**
     * Nested object with plain fields download_url, version and is_on; it has no initialiser, so
     * it is null until something assigns it.
     */
    @JSONDict(key = "video_plugin")
    public VideoPlugin mVideoPlugin;

    /**
     * 处理VideoPlugin的Json
     */
    public static class VideoPlugin implements Serializable {
        public String download_url = "";
        public int version = 0;
        public boolean is_on = false;
    }

    /**
     * These three strings are the expected values of mPortaitStatus and are compared as strings;
     * this one marks an avatar that is still under review.
     */
    public static String AVATAR_STATUS_REVIEW = "r";
    /**
     * 头像审核成功.
     */
    public static String AVATAR_STATUS_SUCCESS = "s";
    /**
     * 禁用头像.
     */
    public static String AVATAR_STATUS_FORBIDDEN = "f";
}
