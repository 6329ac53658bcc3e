package me.garsavio.askdoc.DoctorService.AskDoctor.History;

import android.content.Context;

import me.garsavio.askdoc.R;
import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.UserProblem;

/**
 * One card of "my services": a question, a family or personal doctor, a phone or video service,
 * an appointment or a hospital guide. type names the service; status is the server's state of it.
 */
public class ServiceCardData extends JSONableObject {

    @JSONDict(key = {"service_id", "id"})
    public String serviceId;

    @JSONDict(key = {"type"})
    public String type;

    @JSONDict(key = {"status"})
    public String status;

    @JSONDict(key = {"badge"})
    public boolean badge;

    @JSONDict(key = {"title"})
    public String title;

    @JSONDict(key = {"content"})
    public String content;

    @JSONDict(key = {"doctor_id"})
    public String doctorId;

    @JSONDict(key = {"name", "doctor_name"})
    public String name;

    @JSONDict(key = {"image", "doctor_image"})
    public String image;

    @JSONDict(key = {"clinic", "clinic_name"})
    public String clinic;

    @JSONDict(key = {"hospital", "hospital_name"})
    public String hospital;

    @JSONDict(key = {"vertical_type"})
    public String verticalType;

    @JSONDict(key = {"vertical_type_text"})
    public String verticalTypeText;

    @JSONDict(key = {"time_left"})
    public String timeLeft;

    @JSONDict(key = {"time"})
    public String time;

    @JSONDict(key = {"address"})
    public String address;

    /**
     * Below 0 when the card shows no price.
     */
    @JSONDict(key = {"price"})
    public double price = -1;

    @JSONDict(key = {"url"})
    public String url;

    @JSONDict(key = {"h5_title"})
    public String mH5Title;

    @JSONDict(key = {"offline_clinic_name"})
    public String mOfflineClinicName;

    @JSONDict(key = {"clinic_no"})
    public String mClinicNo;

    @JSONDict(key = {"extra_info"})
    public UserProblem.ExtraInfo extraInfo;

    /**
     * Set by the list request on the first card of the personal and family doctor sections.
     */
    public boolean isFirstPersonalDoc;
    public boolean isFirstFamilyDoc;

    /**
     * A question card comes with the problem's one-letter state; the card shows it as words:
     * "n"/"z" waiting for a doctor, "a" replied, "c" closed, "s" failed.
     */
    public void parseStatus(Context context, ServiceCardData cardData) {
        String s = cardData.status;
        if ("n".equals(s) || "z".equals(s)) {
            cardData.status = context.getString(R.string.current_service_status_waitting_access);
        } else if ("a".equals(s)) {
            cardData.status = "已回复";
        } else if ("c".equals(s)) {
            cardData.status = "已关闭";
        } else if ("s".equals(s)) {
            cardData.status = "提问失败";
        }
    }
}
