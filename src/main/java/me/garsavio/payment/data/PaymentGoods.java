/*
 * Base for goods that can be paid for. Subclasses supply a type, a title and a flat key-value
 * array of their own info, and getGoodsJSONInfo turns that array plus any coupon id into a JSON
 * string for requests. Coupon details travel separately in CouponArgs. Both classes are
 * Serializable, so they can be passed in serialized form.
 */
package me.garsavio.payment.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentGoods implements Serializable {

    protected CouponArgs mCouponArgs;

    public int couponId;

    public abstract String getGoodsType();

    public abstract String getGoodsTitle();

    protected abstract Object[] getGoodsInfo();

    /**
     * Returns the same string as getGoodsJSONInfo; a subclass can override it to send a different
     * query.
     */
    public String getQueryJSONInfo() {
        return getGoodsJSONInfo();
    }

    public String getGoodsJSONInfo() {
        Object[] info = getGoodsInfo();
        JSONObject json = new JSONObject();
        // Pairs are read at index 1, 3, 5 and so on: for {"id","42"} the loop puts "id" -> "42"
        // once, and an odd trailing key with no value is skipped.
        if (info != null && info.length > 0) {
            // goods info is laid out as key, value pairs
            for (int index = 1; index < info.length; index += 2) {
                try {
                    json.put(info[index - 1].toString(), info[index]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only a positive coupon id is added, so the default 0 means no coupon. With the pair
        // above and couponId 7, the result is {"id":"42","coupon_id":7}.
        if (couponId > 0) {
            try {
                json.put("coupon_id", couponId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns null rather than "{}" when there are no pairs and no coupon.
        if (json.length() > 0) {
            return json.toString();
        } else {
            return null;
        }
    }

    public CouponArgs getCouponArgs() {
        return mCouponArgs;
    }

    public void setCouponArgs(CouponArgs args) {
        mCouponArgs = args;
    }

    public static class CouponArgs implements java.io.Serializable {

        public int fromRequestCode;
        public double price;
        public String serviceType;
        public String couponTitle;
        public String doctorId;
        public boolean isReCheckUp;

        public CouponArgs(int requestCode, double price, String serviceType) {
            this(requestCode, price, serviceType, null);
        }

        public CouponArgs(int requestCode, double price, String serviceType, String doctorId) {
            this.fromRequestCode = requestCode;
            this.price = price;
            this.serviceType = serviceType;
            this.doctorId = doctorId;
        }

        public void setReCheckUp(boolean isReCheckUp) {
            this.isReCheckUp = isReCheckUp;
        }
    }
}
