package me.garsavio.wear.model;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The wear data the server holds for the user: one entry per kind of data that the bound device
 * reported, and the number of reports. A device that reported nothing gives an empty type list.
 */
public class WearInfo extends JSONableObject {

    @JSONDict(key = {"type_list"})
    public ArrayList<WearType> typeList = new ArrayList<WearType>();

    @JSONDict(key = {"report_index_num"})
    public int reportIndexNum = 0;

    @JSONDict(key = {"report_record_num"})
    public int reportRecordNum = 0;

    /**
     * One kind of wear data (steps, sleep, heart rate ...): its pages on the detail screen.
     */
    public static class WearType extends JSONableObject {

        @JSONDict(key = {"id"})
        public int id = -1;

        @JSONDict(key = {"name"})
        public String name = "";

        @JSONDict(key = {"index_num"})
        public int indexNum = 1;

        @JSONDict(key = {"record_num"})
        public int recordNum = 0;

        @Override
        public String toString() {
            return name;
        }
    }
}
