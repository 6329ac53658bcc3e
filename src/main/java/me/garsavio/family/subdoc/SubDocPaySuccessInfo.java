package me.garsavio.family.subdoc;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What the sub-doctor payment success page shows: the coupon the purchase earned, if any.
 */
public class SubDocPaySuccessInfo extends JSONableObject {
    @JSONDict(key = "coupon_info")
    public CouponInfo couponInfo;

    public static class CouponInfo extends JSONableObject {
        @JSONDict(key = "title")
        public String couponTitle;

        @JSONDict(key = "expire_date")
        public String expireDate;
    }
}
