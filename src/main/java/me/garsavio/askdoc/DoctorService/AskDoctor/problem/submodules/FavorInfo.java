/*
 * Holds a single public favorite flag, which is false until set.
 */
package me.garsavio.askdoc.DoctorService.AskDoctor.problem.submodules;

public class FavorInfo {
    public boolean isFavor;
}
