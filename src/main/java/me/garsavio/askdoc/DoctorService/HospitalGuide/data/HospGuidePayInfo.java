package me.garsavio.askdoc.DoctorService.HospitalGuide.data;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * What the user fills in before paying for a hospital guide: the doctor, the number of days and
 * the patient's details. Its JSON text is the goods info of the payment, and is kept between
 * visits of the pre-pay screen.
 */
public class HospGuidePayInfo extends JSONableObject {
    @JSONDict(key = "doctor_id")
    public String mDocId;

    @JSONDict(key = "days")
    public int mPayDays;

    @JSONDict(key = "patient_info")
    public PatientProfile mPatientProfile = new PatientProfile();

    public static class PatientProfile extends JSONableObject {
        @JSONDict(key = "name")
        public String mName;

        @JSONDict(key = "gender")
        public String mGender;

        @JSONDict(key = "phone")
        public String mPhone;

        @JSONDict(key = "hospital_name")
        public String mHospitalName;

        @JSONDict(key = "clinic_name")
        public String mClinicName;

        @JSONDict(key = "bed_no")
        public String mBedNo;

        @JSONDict(key = "diagnosis")
        public String mDiagnosis;

        @JSONDict(key = "description")
        public String mDesc;

        @JSONDict(key = "images")
        public ArrayList<String> mImgList = new ArrayList<String>();
    }
}
