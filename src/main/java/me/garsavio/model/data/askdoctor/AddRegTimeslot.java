/*
 * Holds one date and its list of timeslots, each with an availability flag and a slot code, all
 * read from the JSON keys named by @JSONDict. A static helper turns a slot code into its display
 * label.
 */
package me.garsavio.model.data.askdoctor;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class AddRegTimeslot extends JSONableObject {

    @JSONDict(key = { "date" })
    public String mDate;

    @JSONDict(key = { "timeslots" })
    public ArrayList<Timeslot> mTimeslots;

    public static class Timeslot extends JSONableObject {
        public static final String SLOT_AM = "a";
        public static final String SLOT_PM = "p";
        public static final String SLOT_NIGHT = "n";

        @JSONDict(key = { "available" })
        public boolean mAvailable;

        @JSONDict(key = { "slot" })
        public String mSlot;

        public Timeslot() {
            super();
        }

        /**
         * Compares the code with each constant in turn, e.g. "p" gives "下午". A null or unknown
         * code gives "", because equals on a constant never matches null.
         */
        public static String getSlotDesc(String slot) {
            if (SLOT_AM.equals(slot)) {
                return "上午";
            } else if (SLOT_PM.equals(slot)) {
                return "下午";
            } else if (SLOT_NIGHT.equals(slot)) {
                return "晚上";
            } else {
                return "";
            }
        }
    }
}
