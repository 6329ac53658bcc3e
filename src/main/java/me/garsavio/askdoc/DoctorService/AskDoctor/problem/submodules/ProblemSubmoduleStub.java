/*
 * Declares an empty public class with no fields or methods.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

public class ProblemSubmoduleStub {
}
