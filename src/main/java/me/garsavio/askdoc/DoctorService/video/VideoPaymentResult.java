package me.garsavio.askdoc.DoctorService.video;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Whether paying a video order succeeded, and the service it created.
 */
public class VideoPaymentResult extends JSONableObject {
    @JSONDict(key = "success")
    public boolean success;

    @JSONDict(key = "service_id")
    public String serviceId;
}
