package me.garsavio.family.appoint;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The days a doctor can be booked on, as the time-list requests answer them.
 */
public class AppointTimeList extends JSONableObject {

    @JSONDict(key = {"date_time_list"})
    public ArrayList<AppointDateTime> dateTimeList;
}
