/*
 * Models a baby's history as four nested groups, each a JSONableObject read from or posted as JSON
 * under its annotated key; every leaf value is a string, even measurements such as birth weight
 * and height.
 */
package me.garsavio.ehr.emr;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * A baby's birth, feeding, growth and vaccination history (/ehr/v2/ehr_pregnancy_history/). The
 * field names are the keys that the screen posts back.
 */
public class PregnancyHistory extends JSONableObject {
    /**
     * No group has a default value, so each one is null until it is filled, and callers must check
     * for null before reading its fields.
     */
    @JSONDict(key = "birth_history")
    public BirthHistory birthHistory;
    @JSONDict(key = "feed_history")
    public FeedHistory feedHistory;
    @JSONDict(key = "growth_history")
    public GrowthHistory growthHistory;
    @JSONDict(key = "vaccination_history")
    public VaccinationHistory vaccinationHistory;

    /**
     * The field names in the nested groups copy the JSON keys exactly, unlike the camel-case names
     * of the outer class.
     */
    public static class BirthHistory extends JSONableObject {
        @JSONDict(key = "give_birth_way")
        public String give_birth_way;
        @JSONDict(key = "give_birth_duration")
        public String give_birth_duration;
        @JSONDict(key = "suffocation")
        public String suffocation;
        @JSONDict(key = "mother_health")
        public String mother_health;
        @JSONDict(key = "birth_weight")
        public String birth_weight;
        @JSONDict(key = "birth_height")
        public String birth_height;
    }

    /**
     * Both fields are plain text, so any unit in a duration stays inside the string.
     */
    public static class FeedHistory extends JSONableObject {
        @JSONDict(key = "feeding")
        public String feeding;
        @JSONDict(key = "feed_duration")
        public String feed_duration;
    }

    public static class GrowthHistory extends JSONableObject {
        @JSONDict(key = "look_up")
        public String look_up;
        @JSONDict(key = "turn_over")
        public String turn_over;
        @JSONDict(key = "teeth")
        public String teeth;
        @JSONDict(key = "sit")
        public String sit;
        @JSONDict(key = "climb")
        public String climb;
        @JSONDict(key = "stand")
        public String stand;
        @JSONDict(key = "speek")
        public String speek;
    }

    public static class VaccinationHistory extends JSONableObject {
        @JSONDict(key = "vaccine")
        public String vaccine;
        @JSONDict(key = "after_vaccine")
        public String after_vaccine;
    }
}
