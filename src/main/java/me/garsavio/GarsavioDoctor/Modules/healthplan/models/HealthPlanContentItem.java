/*
 * Holds one health plan content entry's id and text, plus a mutable shared LOCAL_ID value.
 */
package me.garsavio.GarsavioDoctor.Modules.healthplan.models;

public class HealthPlanContentItem {
    public String         id;
    public String         content;

    public static String LOCAL_ID = "local";
}
