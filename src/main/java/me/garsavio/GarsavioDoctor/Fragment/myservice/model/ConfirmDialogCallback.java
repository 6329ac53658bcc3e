package me.garsavio.GarsavioDoctor.Fragment.myservice.model;

/**
 * The buttons of the first delete dialog.
 */
public interface ConfirmDialogCallback {
    void onConfirmButton();

    void onCancelButton();
}
