package me.garsavio.payment.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

/**
 * Label, title and body text, held by PaymentInfo as activityInfo.
 */
public class PayTipInfo extends JSONableObject {

    @JSONDict(key = "label_text")
    public String labelText;

    @JSONDict(key = "title")
    public String title;

    @JSONDict(key = "content")
    public String content;

}
