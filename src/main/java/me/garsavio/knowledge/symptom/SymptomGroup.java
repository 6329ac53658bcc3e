/*
 * A symptom group: a numeric id and the names of its symptoms.
 */
package me.garsavio.knowledge.symptom;

import java.util.ArrayList;

public class SymptomGroup {

    public int id;
    public ArrayList<String> nameList;

}
