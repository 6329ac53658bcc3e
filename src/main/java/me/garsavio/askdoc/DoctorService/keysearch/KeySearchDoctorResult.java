/*
 * Parsed answer of a doctor search. The doctors sit one level down, under items and then doctors,
 * so a reader must pass through two objects to reach the list, and either may be null. Each doctor
 * carries its own optional sample question as a nested Problem.
 */
package me.garsavio.askdoc.DoctorService.keysearch;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Doctors found for a search key, each with a sample question they answered.
 */
public class KeySearchDoctorResult extends JSONableObject {
    @JSONDict(key = "items")
    public Items items;

    public static class Items extends JSONableObject {
        @JSONDict(key = "doctors")
        public ArrayList<KeySearchDoctorItem> doctors;
    }

    public static class Problem extends JSONableObject {
        @JSONDict(key = "id")
        public String id;

        @JSONDict(key = "ask")
        public String ask;

        @JSONDict(key = "answer")
        public String answer;
    }

    public static class KeySearchDoctorItem extends JSONableObject {
        @JSONDict(key = "id")
        public String id;

        @JSONDict(key = "name")
        public String name;

        @JSONDict(key = "image")
        public String image;

        @JSONDict(key = "clinic")
        public String clinic;

        @JSONDict(key = "title")
        public String title;

        @JSONDict(key = "hospital")
        public String hospital;

        @JSONDict(key = "good_at")
        public String goodAt;

        /**
         * The two counts are ints while price stays a string. The view holder therefore formats
         * the counts and shows the price text as given.
         */
        @JSONDict(key = "prize_count")
        public int prizeCount;

        @JSONDict(key = "serve_count")
        public int serveCount;

        @JSONDict(key = "price")
        public String price;

        @JSONDict(key = "problem")
        public Problem problem;
    }
}
