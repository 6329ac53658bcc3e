package me.garsavio.askdoc.DoctorService.askcard.services.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * The answer to a card's "did this help" feedback, and whether the card takes feedback still.
 */
public class HelpInfo extends JSONableObject {

    @JSONDict(key = {"success"})
    public boolean success;

    @JSONDict(key = {"can_feedback"})
    public boolean can_feedback;

    @JSONDict(key = {"feedback"})
    public String feedback = "";
}
