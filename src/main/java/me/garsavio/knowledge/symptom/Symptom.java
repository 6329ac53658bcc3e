package me.garsavio.knowledge.symptom;

import java.io.Serializable;

/**
 * 症状: a symptom the self-check starts from, passed between screens as an extra.
 */
public class Symptom implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;

    public Symptom() {
    }

    public Symptom(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
