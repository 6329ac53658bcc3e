package me.garsavio.knowledge.model.symptom;

import java.util.ArrayList;

import me.garsavio.knowledge.symptom.Symptom;

/**
 * 身体部位: a body part (its id indexes GenderSymptomLoader.BodyPart) and its symptoms.
 */
public class BodyPartData {
    public int id;
    public String name;
    public ArrayList<Symptom> symptoms;
}
