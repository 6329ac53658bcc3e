/*
 * Wraps the server's "question_list" key as a list of SurveyQuestion objects, each carrying its
 * own answers.
 */
package me.garsavio.GarsavioDoctor.Modules.survey;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One page of survey questions (/product_operation/dna_survey/get_question_list/).
 */
public class SurveyQuestionList extends JSONableObject {

    @JSONDict(key = "question_list")
    public ArrayList<SurveyQuestion> questionList;
}
