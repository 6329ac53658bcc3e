/*
 * Holds the self-test entries parsed from the "list" array of the questionnaire list reply.
 */
package me.garsavio.questionnaire;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.questionnaire.model.SelfTestItem;

/**
 * The self-tests that /api/questionnaire/list/ returns.
 */
public class QuestionnaireList extends JSONableObject {

    @JSONDict(key = "list")
    public ArrayList<SelfTestItem> list;
}
