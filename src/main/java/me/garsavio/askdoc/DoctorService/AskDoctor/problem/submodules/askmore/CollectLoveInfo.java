/*
 * Holds activity_info; AskMoreDialog shows title and content in its tip dialog.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules.askmore;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class CollectLoveInfo extends JSONableObject {
    @JSONDict(key = {"title"})
    public String title;
    @JSONDict(key = {"content"})
    public String content;
    @JSONDict(key = {"label_text"})
    public String labelText;

}
