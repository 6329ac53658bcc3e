package me.garsavio.knowledge.data.lab;

/**
 * 化验单解析: marks each item of a report and adds the diseases it suggests.
 */
public abstract class LabInterpreter {

    public abstract LabReport interprete(LabReport labReport);
}
