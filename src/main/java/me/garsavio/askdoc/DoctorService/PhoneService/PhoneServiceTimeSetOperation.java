/*
 * Fetches the times a doctor is already occupied for phone consultations of a given duration,
 * using a GET that follows redirects. The reply is parsed into TimeSet, which holds a list of time
 * strings, the per-day inquiry hours, whether direct calls are available and the most recent
 * available time.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.PhoneHour;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.weboperations.GetOperation;

public class PhoneServiceTimeSetOperation extends GetOperation {
    
    private String mDoctorId;
    private int mDuration = 0;

    public PhoneServiceTimeSetOperation(String doctorId, int duration,
            NetworkOperation.OperationCallback callback) {
        
        super(callback);
        mDoctorId = doctorId;
        mDuration = duration;
    }

    @Override
    public String buildUrlQuery() {
        // For example, doctor id "42" and duration 15 give
        // /telephone/patient_occupied_time/?doctor_id=42&duration=15.
        return String.format("/telephone/patient_occupied_time/?doctor_id=%s&duration=%d",
                mDoctorId, mDuration);
    }

    @Override
    protected JSONableObject prepareResultObject() {
        return new TimeSet();
    }

    public static class TimeSet extends JSONableObject {

        @JSONDict(key = "time_set")
        public ArrayList<String> timeList = new ArrayList<String>();
        @JSONDict(key = "inquiry_hour")
        public ArrayList<PhoneHour> mClinicHours = new ArrayList<PhoneHour>();
        @JSONDict(key = "is_direct_available")
        public boolean mIsDirectAvailable;
        @JSONDict(key = "recent_available_time")
        public String recentAvailableTime = "";

        public TimeSet() {
        }
    }

    @Override
    protected boolean followRedirects() {
        return true;
    }
}
