/*
 * Holds one assessment tag: the JSON key it came from and the text shown for it.
 */
package me.garsavio.GarsavioDoctor.Activities.UserCenter;

public class ProblemAssessActivity$AssessDetail$AssessItem {
    public String mKey;
    public String mTag;
}
