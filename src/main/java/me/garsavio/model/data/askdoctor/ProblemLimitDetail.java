/*
 * Two lines of text, a header and a subheader, bound to JSON keys of the same names.
 */
package me.garsavio.model.data.askdoctor;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class ProblemLimitDetail extends JSONableObject {

    @JSONDict(key = {"header"})
    public String header;

    @JSONDict(key = {"subheader"})
    public String subheader;
}
