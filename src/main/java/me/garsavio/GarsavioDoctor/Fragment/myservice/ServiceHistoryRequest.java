/*
 * Parses a service-history response made of an error code, a message and a data array whose items
 * each carry a service_type. After the base parse fills the annotated fields, fromJSONObject walks
 * the items and parses each again from its raw JSON so the matching detail object is built. Each
 * item keeps its payload in one typed field chosen by service_type, and the other payload fields
 * stay null.
 */
package me.garsavio.GarsavioDoctor.Fragment.myservice;

import java.util.ArrayList;

import me.garsavio.askdoc.DoctorService.AddReg.AddRegDetail;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.SeeDoctorData;
import me.garsavio.askdoc.DoctorService.AskDoctor.History.ServiceCardData;
import me.garsavio.askdoc.DoctorService.HospitalGuide.data.HospGuideData;
import me.garsavio.askdoc.DoctorService.PhoneService.PhoneHistory;
import me.garsavio.askdoc.DoctorService.video.VideoServiceDetail;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.UserProblem;
import me.garsavio.model.data.askdoctor.SpecialServiceData;

import org.json.JSONObject;

public class ServiceHistoryRequest extends JSONableObject {
    @JSONDict(key = "error_code")
    public int errorCode;

    @JSONDict(key = "error_msg")
    public String errorMsg;

    @JSONDict(key = "data")
    public ArrayList<ServiceHistoryItem> items;

    public static class ServiceHistoryItem extends JSONableObject {
        @JSONDict(key = "service_type")
        public String serviceType;

        public PhoneHistory phoneHistory;
        public UserProblem textHistory;
        public HospGuideData hospitalGuide;
        public AddRegDetail addRegDetail;
        public VideoServiceDetail videoServiceDetail;
        public SeeDoctorData seeDoctorData;
        public ServiceCardData serviceCard;
        public SpecialServiceData mSpecialServiceData;

        /**
         * serviceType is read right after the base parse. If it is still null, the first equals
         * throws NullPointerException.
         */
        @Override
        public Object fromJSONObject(JSONObject obj) {
            super.fromJSONObject(obj);
            if (serviceType.equals("inquiry")) {
                phoneHistory = (PhoneHistory) (new PhoneHistory().fromJSONObject(obj));
            }else if (serviceType.equals("graph")){
                // graph is the only type converted through JsonValueConverter.j2o instead of a new
                // object's fromJSONObject.
                textHistory = (UserProblem) JsonValueConverter.j2o(obj, UserProblem.class);
            } else if (serviceType.equals("hospital_guide")) {
                hospitalGuide = (HospGuideData) (new HospGuideData().fromJSONObject(obj));
            }else if(serviceType.equals("family_doctor") || serviceType.equals("personal_doctor")){
                // Both doctor types share ServiceCardData. An unmatched type leaves every payload
                // field null and still returns this.
                serviceCard = (ServiceCardData) (new ServiceCardData().fromJSONObject(obj));
            } else if (serviceType.equals("register_apply")) {
                addRegDetail = (AddRegDetail) (new AddRegDetail().fromJSONObject(obj));
            } else if (serviceType.equals("video")) {
                videoServiceDetail = (VideoServiceDetail) (new VideoServiceDetail().fromJSONObject(obj));
            } else if (serviceType.equals("personal_appointment")) {
                seeDoctorData = (SeeDoctorData) (new SeeDoctorData().fromJSONObject(obj));
            } else if (serviceType.equals("special_service")) {
                mSpecialServiceData = (SpecialServiceData) (new SpecialServiceData().fromJSONObject(obj));
            }
            return this;
        }
    }

    @Override
    public Object fromJSONObject(JSONObject obj) {
        Object ret = super.fromJSONObject(obj);
        // Items are matched to the raw array by index, so this relies on items keeping the order
        // and count of the data array. An absent or empty list skips this pass.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // Each item is parsed again from its own raw object so that its service_type
                // branch can build the typed payload.
                items.get(i).fromJSONObject(obj.optJSONArray("data").optJSONObject(i));
            }
        }
        return ret;
    }
}
