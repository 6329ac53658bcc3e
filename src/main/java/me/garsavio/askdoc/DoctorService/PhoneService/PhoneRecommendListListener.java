/*
 * Lets a caller learn whether a recommendation list is empty or shown.
 */
package me.garsavio.askdoc.DoctorService.PhoneService;

public interface PhoneRecommendListListener {
	public void onRecommendListEmpty();

	public void onRecommendListShow();
}
