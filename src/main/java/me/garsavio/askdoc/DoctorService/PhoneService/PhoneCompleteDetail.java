/*
 * Holds the completed phone order fields read from JSON. PhoneCompleteActivity picks the title by
 * serviceType, decides whether to stay on the page by status, and sets the buttons by subStatus.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class PhoneCompleteDetail extends JSONableObject{
    @JSONDict(key = "service_type")
    public String serviceType;
    @JSONDict(key = "status")
    public String status;
    @JSONDict(key = "sub_status")
    public String subStatus;
    @JSONDict(key = "tip")
    public String tip;
}
