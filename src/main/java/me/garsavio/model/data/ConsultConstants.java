/*
 * Groups consult constants: a three-value doctor favorite state, plus the alert type codes, with
 * ALERT_TYPE_LIST holding all three codes in their declared order.
 */
package me.garsavio.model.data;

public class ConsultConstants {
    public static enum DoctorFavorState {
        forbid, favor, unfavor
    }

    public static class AlertType {
        public static final String TYPE_RECOMMEND_DOCTOR = "recommend_doctor";
        public static final String TYPE_EMERGENCY_TIP = "emergency_tip";
        public static final String TYPE_FAMOUS_DOCTOR = "famous_doctor";

        public static final String[] ALERT_TYPE_LIST = new String[]{
                TYPE_RECOMMEND_DOCTOR,
                TYPE_EMERGENCY_TIP,
                TYPE_FAMOUS_DOCTOR
        };
    }
}
