/*
 * The "data" key holds a list of DataEntity, one per reward: the problem it belongs to, the user's
 * name and image, the price, the time as server text and the words sent.
 */
package me.garsavio.GarsavioDoctor.hospital.models.infos;

import java.util.List;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Answer of the cloud hospital's thanks-mail request: users' rewards to doctors.
 */
public class ThanksMailInfo extends JSONableObject {

    @JSONDict(key = {"data"})
    public List<DataEntity> data;

    public static class DataEntity extends JSONableObject {
        @JSONDict(key = {"problem_id"})
        public String problem_id;
        @JSONDict(key = {"username"})
        public String username;
        @JSONDict(key = {"user_image"})
        public String user_image;
        /**
         * price is an int, unlike the problem_id string next to it.
         */
        @JSONDict(key = {"price"})
        public int price;
        @JSONDict(key = {"created_time_text"})
        public String created_time_text;
        @JSONDict(key = {"reward_words"})
        public String reward_words;
    }
}
