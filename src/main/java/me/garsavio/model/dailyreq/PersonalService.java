package me.garsavio.model.dailyreq;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One personal doctor service type (daily request's personal_services).
 */
public class PersonalService extends JSONableObject {
    @JSONDict(key = "service_type")
    public String serviceType;

    @JSONDict(key = "short_name")
    public String shortName;
}
