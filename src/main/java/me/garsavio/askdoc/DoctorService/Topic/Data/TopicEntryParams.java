/*
 * Holds where a topic screen was opened from, plus a query string and a doctor id. All three are
 * set once in the constructor and then only read through the getters.
 */
package me.garsavio.askdoc.DoctorService.Topic.Data;

public class TopicEntryParams {

    private String mFrom;
    private String mQueryStr;
    private String mDoctorId;

    /**
     * Known values for the from argument. The constructor does not check that from is one of them.
     */
    public static final String FROM_DOCTOR_HOME = "doctor_home";
    public static final String FROM_SELF_CHECK = "self_check";
    public static final String FROM_SEARCH = "search";
    public static final String FROM_MY_SERVICE = "my_service";

    public TopicEntryParams(String from, String queryStr, String doctorId) {
        mFrom = from;
        mQueryStr = queryStr;
        mDoctorId = doctorId;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getQueryStr() {
        return mQueryStr;
    }

    public String getDoctorId() {
        return mDoctorId;
    }
}
