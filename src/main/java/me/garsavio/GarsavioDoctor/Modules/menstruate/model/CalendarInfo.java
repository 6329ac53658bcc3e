/*
 * Holds one date range read from JSON, with yyyy-MM-dd start and end strings;
 * MenstruateCalendarManager splits, files and parses these records.
 */
package me.garsavio.GarsavioDoctor.Modules.menstruate.model;

import java.util.ArrayList;

import me.garsavio.g7json.annotation.JSONDict;

public class CalendarInfo {

    @JSONDict(key = "first_date")
    public String startDate;

    @JSONDict(key = "last_date")
    public String endDate;

    @JSONDict(key = "ovulation_date")
    public String ovulationDate; // 排卵日

    @JSONDict(key = "type")
    public String type;

    @JSONDict(key = "id")
    public String id;

    /**
     * Wraps the list of records delivered under a single JSON key.
     */
    public static class CalendarInfoResponse {
        @JSONDict(key = "menstruate_calendar_infos")
        public ArrayList<CalendarInfo> infoList;
    }

}
