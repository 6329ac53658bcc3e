package me.garsavio.model.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A coupon (ticket) of the user: what it takes off (a fixed amount in fen or a rate), for which
 * services and doctor, and whether it is used or expired. Passed between screens as "arg_coupon".
 */
public class CouponContent extends JSONableObject {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "tag")
    public String tag;

    @JSONDict(key = "description")
    public String description;

    @JSONDict(key = "end_date")
    public String endDate;

    /** "percent_discount" for a rate, otherwise a fixed amount. */
    @JSONDict(key = "discount_type")
    public String discountType = "";

    @JSONDict(key = "discount_rate")
    public double discountRate;

    /** The fixed amount in fen. */
    @JSONDict(key = "discount")
    public int mDiscount;

    @JSONDict(key = "max_discount")
    public double maxDiscountYuan;

    @JSONDict(key = "is_used")
    public boolean isUsed;

    @JSONDict(key = "is_expired")
    public boolean isExpired;

    @JSONDict(key = "forward")
    public String forward = "";

    @JSONDict(key = "service_type")
    public String serviceType;

    @JSONDict(key = "service_list")
    public ArrayList<String> serviceList;

    @JSONDict(key = "doctor_id")
    public String mDcotorId;

    @JSONDict(key = "doctor_name")
    public String mDcotorName;

    @JSONDict(key = "pre_problem_id")
    public String mPreProblemId;

    /** The coupon's index in the list reply; set by the list screen, not parsed. */
    public int position;
}
