/*
 * Patient data mapped from JSON keys; age is kept as text, and clinic stays -1 until it is set.
 */
package me.garsavio.knowledge.data.lab;

import java.io.Serializable;

import me.garsavio.g7json.annotation.JSONDict;

public class PatientProfile implements Serializable {
    @JSONDict(key = "age")
    public String age;
    @JSONDict(key = "sex")
    public int sex;

    @JSONDict(key = "clinic")
    public int clinic = -1;
    @JSONDict(key = "clinic_name")
    public String clinicName;
}
