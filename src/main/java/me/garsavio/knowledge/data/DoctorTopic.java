/*
 * Doctor topic entry whose id and title are read from the JSON keys "id" and "title".
 */
package me.garsavio.knowledge.data;

import me.garsavio.g7json.JSONableObject;
import me.garsavio.g7json.annotation.JSONDict;

public class DoctorTopic extends JSONableObject {
    @JSONDict(key = "id")
    public int id;

    @JSONDict(key = "title")
    public String title;
}
