package me.garsavio.knowledge.data.lab;

import java.io.Serializable;

/**
 * 化验项: one line of a lab report as the user typed it, and the interpreter's verdict.
 */
public class LabItem implements Serializable {
    public String englishName;
    public String chineseName;
    public String value;
    public String unit;
    /**
     * Set by the interpreter ("偏低", "偏高", ...); null while the value is normal.
     */
    public String healthy;
}
