package me.garsavio.payment.data;

/**
 * The kinds of order the older pay screens (PaymentFragment44 and its hosts) name by number, and
 * the name each goes by on the server.
 */
public class OrderTypes {

    public static class PaymentOrderTypes {
        public static final int ORDER_TYPE_PROBLEM = 1;
        public static final int ORDER_TYPE_VIP = 2;
        public static final int ORDER_TYPE_TELEPHONE = 3;
    }

    public static String getOrderType(int orderType) {
        switch (orderType) {
            case PaymentOrderTypes.ORDER_TYPE_VIP:
                return "vip";
            case PaymentOrderTypes.ORDER_TYPE_TELEPHONE:
                return "inquiry";
            default:
                return "ask";
        }
    }
}
