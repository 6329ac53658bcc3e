/*
 * Lets Request2 report read progress through the inherited publishProgress.
 */
package me.garsavio.g7network;

public abstract class RequestTask extends BaseAsyncTask<Object, Integer, NetworkResponse> {
	public void setProgress(Integer... progress) {
		this.publishProgress(progress);
	}
}
