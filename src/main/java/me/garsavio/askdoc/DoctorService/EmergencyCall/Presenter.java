package me.garsavio.askdoc.DoctorService.EmergencyCall;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What the emergency-call publish screen shows before a call is made.
 */
public class Presenter {

    /**
     * How many doctors of each clinic are online to take an emergency call.
     */
    public static class OnlineDoctorCounts extends JSONableObject {
        @JSONDict(key = "clinics")
        public ArrayList<ClinicOnline> mClinics = new ArrayList<ClinicOnline>();

        /**
         * 0 for a clinic the server did not list.
         */
        public int getOnlineDoctor(int clinicId) {
            for (ClinicOnline clinic : mClinics) {
                if (clinic.mClinicId == clinicId) {
                    return clinic.mOnlineNum;
                }
            }
            return 0;
        }

        public int getTotalNumbers() {
            int total = 0;
            for (ClinicOnline clinic : mClinics) {
                total += clinic.mOnlineNum;
            }
            return total;
        }
    }

    public static class ClinicOnline extends JSONableObject {
        @JSONDict(key = "clinic_no")
        public int mClinicId;

        @JSONDict(key = "online_num")
        public int mOnlineNum;
    }
}
