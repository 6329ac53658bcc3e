/*
 * Callbacks for the stages of a request: start, progress, return and cancel.
 */
package me.garsavio.g7network;

public interface RequestListener {
	void onRequestStart();
	void onRequestProgress(Integer... progress);
	void onRequestReturn(NetworkResponse result);
	void onRequestCancelled(NetworkResponse result);
}
