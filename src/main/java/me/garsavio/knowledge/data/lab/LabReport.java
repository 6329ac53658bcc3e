/*
 * Holds one lab report: its name, the patient profile, the measured items and the diseases that
 * interpreters append.
 */
package me.garsavio.knowledge.data.lab;

import java.io.Serializable;
import java.util.ArrayList;

public class LabReport implements Serializable {
    public String name;
    public PatientProfile profile;
    public ArrayList<LabItem> items = new ArrayList<LabItem>();
    public ArrayList<Disease> diseases = new ArrayList<Disease>();
}
