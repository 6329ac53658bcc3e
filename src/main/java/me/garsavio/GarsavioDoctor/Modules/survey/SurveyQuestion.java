package me.garsavio.GarsavioDoctor.Modules.survey;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One question of the first-run survey and its answers; result holds the id of the answer the
 * user picked.
 */
public class SurveyQuestion extends JSONableObject {

    @JSONDict(key = "id")
    public String id;

    @JSONDict(key = "text")
    public String text;

    @JSONDict(key = "answer_list")
    public ArrayList<Answer> answerList;

    public String result;

    public static class Answer extends JSONableObject {
        @JSONDict(key = "id")
        public String id;

        @JSONDict(key = "text")
        public String text;
    }
}
