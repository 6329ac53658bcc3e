/*
 * An empty marker event; TriageModifyFragment posts it when dismissed without a clinic change.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

public class DismissEvent {
}
