package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.emergency.EmergencyCall;

/**
 * One phone consultation of the history: a booked call with a chosen doctor ("general"), or a
 * quick call ("emergency").
 */
public class PhoneHistory extends JSONableObject {
    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "inquiry")
    public PhoneOrder phoneOrder;

    @JSONDict(key = "emergency_call")
    public EmergencyCall emergencyCall;

    /**
     * Set by the list for its last row.
     */
    public boolean isLast;

    public String getType() {
        return type;
    }

    public PhoneOrder getPhoneOrder() {
        return phoneOrder;
    }

    public EmergencyCall getEmergencyCall() {
        return emergencyCall;
    }
}
