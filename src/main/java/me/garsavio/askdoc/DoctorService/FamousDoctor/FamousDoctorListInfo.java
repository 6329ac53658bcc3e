package me.garsavio.askdoc.DoctorService.FamousDoctor;

import android.content.Context;

import java.util.ArrayList;

import me.garsavio.askdoc.R;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A page of famous doctors and, when asked for, the cities and clinics they can be filtered by.
 */
public class FamousDoctorListInfo extends JSONableObject {
    @JSONDict(key = "doctors")
    public ArrayList<FamousDoctorDetail> doctorList;

    @JSONDict(key = "cities")
    public ArrayList<String> cityList;

    @JSONDict(key = "clinics")
    public ArrayList<FamousClinicInfo> clinicList;

    public static class FamousClinicInfo extends JSONableObject {
        @JSONDict(key = "clinic_no")
        public String mClinicId;

        @JSONDict(key = "clinic_name")
        public String mClinicName;

        public String getClinicId() {
            return mClinicId;
        }

        public String getClinicName() {
            return mClinicName;
        }

        /**
         * The "all clinics" entry: no clinic number.
         */
        public static FamousClinicInfo getAllClinicInfo(Context context) {
            FamousClinicInfo info = new FamousClinicInfo();
            info.mClinicId = "";
            info.mClinicName = context.getString(R.string.famous_doctor_all_clinic);
            return info;
        }
    }
}
