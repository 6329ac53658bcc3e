/*
 * The JSON shape of a medical forum list response: an error number, an error message and a "data"
 * array mapped to TopicDetail items.
 */
package me.garsavio.media.main;

import java.util.ArrayList;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;
import me.garsavio.model.data.TopicDetail;

public class MedicalForumMoreDetail extends JSONableObject {

    @JSONDict(key = "error_no")
    public int errorNo;

    @JSONDict(key = "error_msg")
    public String errorMsg;

    /**
     * These type strings are not referenced by any field mapping in this class.
     */
    public static final String TYPE_DOCTOR_TOPIC = "doctor_topic";
    public static final String TYPE_FAMOUS_DOC_NEWS = "famous_doc_news";
    @JSONDict(key = "data")
    public ArrayList<TopicDetail> dataList;
}
