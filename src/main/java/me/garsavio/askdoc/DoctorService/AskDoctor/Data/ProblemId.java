package me.garsavio.askdoc.DoctorService.AskDoctor.Data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The problem id that the server gives for a famous doctor's phone inquiry.
 */
public class ProblemId extends JSONableObject {

    @JSONDict(key = {"problem_id"})
    public String problemId;
}
