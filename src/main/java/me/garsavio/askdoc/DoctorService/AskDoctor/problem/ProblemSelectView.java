/*
 * Declares two view callbacks: showSelectEntry and setAlreadyUriList.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem;

public interface ProblemSelectView {
    void showSelectEntry();
    void setAlreadyUriList();
}
