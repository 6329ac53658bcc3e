/*
 * Holds membership offer data as a serializable bean. It carries payment choices in alipay_info, a
 * phone-bill option in tel_cost_info, description items in vip_desc, and a balance and several
 * counts. No setters are declared, so the getters only return what was filled in elsewhere. The
 * nested types hold one description, one payment plan and the phone-bill plan.
 */
package me.garsavio.cycommon.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipIntro implements Serializable {
    /**
     * Of these four constants, only PHONE_TYPE_TELECOM is compared against phone_type in this
     * class, and only by isTelecom.
     */
    public static final String PHONE_TYPE_TELECOM = "telecom";
    public static final String PHONE_TYPE_UNICOM = "unicom";
    public static final String PHONE_TYPE_MOBILE = "mobile";
    public static final String PHONE_TYPE_OTHER = "other";

    protected String queue_problem_rate_info;
    private ArrayList<VipDesc> vip_desc;
    /**
     * Stays zero if nothing sets it, and both phone-bill flags below stay false the same way.
     */
    private double balance = 0;
    private boolean can_use_tel_cost = false;
    private boolean can_use_unicom = false;
    private String phone_type;
    private TelCostInfo tel_cost_info;
    private List<AlipayInfo> alipay_info;
    private int problem_num;
    private int problem_subsidy;
    private int delay_time;
    private int service_num;

    public static class VipDesc implements Serializable {

        private String title;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static class AlipayInfo implements Serializable {
        /**
         * price is an int while old_price and diff_price are strings, so callers read these three
         * prices with different types.
         */
        private int price;
        private String old_price;
        private String desc;
        private boolean is_selected;
        private String month_num;
        private String diff_price;

        public String getDesc() {
            return desc;
        }

        public String getOldPrice() {
            return old_price;
        }

        public int getPrice() {
            return price;
        }

        public String getMonthNum() {
            return month_num;
        }

        public String getDiffPrice() {
            return diff_price;
        }

        public boolean getIsSelected() {
            return is_selected;
        }
    }

    public static class TelCostInfo implements Serializable {
        private int price;
        private String old_price;
        private String desc;
        private String diff_price;

        public String getDesc() {
            return desc;
        }

        public String getOldPrice() {
            return old_price;
        }

        public int getPrice() {
            return price;
        }

        public String getDiffPrice() {
            return diff_price;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object; it returns null if vip_desc was never set.
     */
    public ArrayList<VipDesc> getDescList() {
        return vip_desc;
    }

    public double getBalance() {
        return balance;
    }

    public boolean isCanUseTelCost() {
        return can_use_tel_cost;
    }

    public TelCostInfo getTelCostInfo() {
        return tel_cost_info;
    }

    public List<AlipayInfo> getAlipayInfoList() {
        return alipay_info;
    }

    public boolean isTelecom() {
        // The empty check runs first, so a null phone_type gives false instead of throwing. The
        // comparison is case-sensitive, so "Telecom" also gives false.
        return !TextUtils.isEmpty(phone_type) && phone_type.equals(PHONE_TYPE_TELECOM);
    }

    public boolean canUseUnicom() {
        return can_use_unicom;
    }

    public String getQueueProblemRateInfo() {
        return queue_problem_rate_info;
    }

    public int getProblemNum() {
        return problem_num;
    }

    public int getProblemSubsidy() {
        return problem_subsidy;
    }

    public int getDelayTime() {
        return delay_time;
    }

    public int getServiceNum() {
        return service_num;
    }
}
