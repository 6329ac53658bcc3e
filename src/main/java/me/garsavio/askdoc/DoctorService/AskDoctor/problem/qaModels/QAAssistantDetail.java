package me.garsavio.askdoc.DoctorService.AskDoctor.problem.qaModels;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The assistant conversation that the server opens for a problem.
 */
public class QAAssistantDetail extends JSONableObject {

    @JSONDict(key = {"conversation_id"})
    public String mAssistantConversationId;
}
