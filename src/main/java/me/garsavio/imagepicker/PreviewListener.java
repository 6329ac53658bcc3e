/*
 * Receives a tapped image's grid position to open its preview.
 */
package me.garsavio.imagepicker;

public interface PreviewListener {
    public void goToPreview(int index);
}
