package me.garsavio.askdoc.DoctorService.AskDoctor.Experts.SearchPage;

/**
 * Told the words the user searched the experts for.
 */
public interface SearchDialogListener {
    void startSearch(String text);
}
