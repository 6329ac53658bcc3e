/*
 * Callback that receives the count chosen when the dialog's submit button is pressed.
 */
package me.garsavio.askdoc.DoctorService.CloudPharmacy;

public interface UpdateSubmitListener {

    public void onUpdateSubmit(int value);
}
