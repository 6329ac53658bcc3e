/*
 * One entry of a doctor's service_list, holding its type, name, descriptions, prices and open
 * flag. It reuses ClinicDoctorDetail.VolunteerInfo for volunteer pricing.
 */
package me.garsavio.model.data.clinic;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class DoctorHomeServiceListItem extends JSONableObject {

    @JSONDict(key = {"service_type"})
    public String serviceType;

    @JSONDict(key = {"name"})
    public String name;

    @JSONDict(key = {"description"})
    public String description;

    @JSONDict(key = {"price_str"})
    public String priceStr;

    /**
     * A double with no default, so it starts at 0.0, unlike ClinicService's price, which starts at
     * -1.
     */
    @JSONDict(key = {"price"})
    public double price;

    @JSONDict(key = {"volunteer_info"})
    public ClinicDoctorDetail.VolunteerInfo volunteerInfo;

    @JSONDict(key = {"more_desc"})
    public String moreDesc;

    @JSONDict(key={"is_service_open"})
    public boolean isServiceOpen;
}
