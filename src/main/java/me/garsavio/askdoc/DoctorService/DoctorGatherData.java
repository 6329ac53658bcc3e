package me.garsavio.askdoc.DoctorService;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The promotion slots of the doctor-service home, as two columns.
 */
public class DoctorGatherData extends JSONableObject {
    @JSONDict(key = "list1")
    public ArrayList<DoctorGatherItem> doctorGatherList1;

    @JSONDict(key = "list2")
    public ArrayList<DoctorGatherItem> doctorGatherList2;
}
