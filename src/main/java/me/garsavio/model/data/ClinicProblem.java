/*
 * Holds one problem of a clinic's problem list, parsed from JSON and read only through getters.
 * Each field's annotation names two keys, so either spelling maps here.
 */
package me.garsavio.model.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * One problem of a clinic's problem list (ClinicProblemListOperation).
 */
public class ClinicProblem extends JSONableObject {

    private static final long serialVersionUID = 1L;

    @JSONDict(key = {"id", "problem_id"})
    private String mProblemId;

    @JSONDict(key = {"title", "ask"})
    private String mTitle;

    public String getProblemId() {
        return mProblemId;
    }

    public String getTitle() {
        return mTitle;
    }
}
